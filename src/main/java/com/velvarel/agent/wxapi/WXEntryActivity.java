/*
 * Receives requests from WeChat through the ShareSDK handler base class; a non-null request
 * message brings up this app's launcher activity.
 */
package com.velvarel.agent.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    /**
     * 获取从微信发来的请求响应
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req) {
        if (req != null) {
            // Resolves the launcher entry of this app's own package, so the request simply opens
            // the app at its start screen.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launchIntent);
        }
    }

    /**
     * 处理微信发来的分享内容
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage req) {
        if (req != null && req.mediaObject != null
                && (req.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) req.mediaObject;
        }
    }
}
