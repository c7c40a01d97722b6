// Stand-in for Alibaba Baichuan (com.alibaba.baichuan): result of a finished trade (never made
// here, as no Taobao client is present).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
