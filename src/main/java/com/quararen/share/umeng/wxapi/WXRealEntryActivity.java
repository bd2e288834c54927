package com.quararen.share.umeng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The activity WeChat returns to (the app's wxapi.WXEntryActivity extends it); the share service
 * takes the answer.
 */
public class WXRealEntryActivity extends WXCallbackActivity {
}
