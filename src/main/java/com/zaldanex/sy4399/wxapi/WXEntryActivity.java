package com.zaldanex.sy4399.wxapi;

import com.ssjjsy.sdk.wxapi.WXEventHandlerActivity;

/**
 * 微信回调入口
 */
public class WXEntryActivity extends WXEventHandlerActivity {

}
