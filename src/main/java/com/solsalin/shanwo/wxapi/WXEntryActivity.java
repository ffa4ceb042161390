package com.solsalin.shanwo.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * @description: 微信分享回调Activity，这是微信分享回调帮助类
 */
public class WXEntryActivity extends WXCallbackActivity {
}
