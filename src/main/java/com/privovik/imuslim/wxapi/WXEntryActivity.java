/*
 * Empty subclass of the share library's WeChat handler activity, inheriting its behaviour.
 */
package com.privovik.imuslim.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {
}
