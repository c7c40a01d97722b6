// Stand-in for Alibaba Baichuan (com.alibaba.baichuan): how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
