/*
 * Bridge object added to a WebView so page scripts can open app screens, start sharing, dial, and
 * read user and device data. Methods marked @JavascriptInterface run on the WebView's script
 * thread, so toMain routes its launch through a static Handler, passing the context as the message
 * object and the index in a Bundle. The back listener and action callback are static, so the last
 * setter call applies to every instance. Token values are returned only when the page address set
 * through setPageUrl belongs to the app's own domain.
 */
package com.velvarel.agent.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.entity.IphoneInfoBean;
import com.velvarel.agent.nethttp.UrlManager;
import com.velvarel.agent.utils.DeviceUtils;
import com.velvarel.agent.view.ShareDialog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暴露给js的接口
 */
public class JSConfirm implements Serializable {

    public interface H5ActionCallback {

    }

    /**
     * Created when the class loads, so it binds to that thread's looper; for TO_MAIN it casts
     * msg.obj back to a Context and reads the index from the message Bundle.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case TO_SHARE:


                    break;
                case TO_MAIN:
                    ActivityLauncher.startMainActivityWithIndex((Context) msg.obj, data.getInt("index"));
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * 返回界面
     */
    private static H5BackListener back;

    /**
     * 进入app首页并指定页
     */
    private static final int TO_MAIN = 4;

    private static final int TO_QRCODE = 9;

    private static final int TO_USERCENTER = 8;

    private static final int TO_TICKET_LIST = 7;


    private static H5ActionCallback h5ActionCallBack;

    private static final String TAG = "JSConfirm";

    public static final int TO_OPEN_BANK_ACCOUNT = 0x00000011;

    public static final int TO_IDCARD = 0x00000012;

    public static final int TO_APPLY_RESULT = 0x00000013;

    public static final int TO_SHARE_WEIXIN = 0x00000010;

    private Context context;

    public void setH5BackFinish(H5BackListener back) {
        JSConfirm.back = back;
    }

    public void setH5ActionCallBack(H5ActionCallback listener) {
        JSConfirm.h5ActionCallBack = listener;
    }

    private String noteId;

    public void setNoteId(String id) {
        noteId = id;
    }

    /**
     * Address of the page shown in the web view; the session token goes only to the app's own pages.
     */
    private volatile String pageUrl;

    public void setPageUrl(String url) {
        pageUrl = url;
    }

    /**
     * The app's own pages are on the host of UrlManager.DETAILS_URL or on another host of its domain.
     */
    private boolean isOwnPage() {
        // A null page address gives no host and so never counts as an own page.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        String own = Uri.parse(UrlManager.DETAILS_URL).getHost();
        // Accepts an exact host match, or any host ending with the own host's text from its first
        // dot: for own host a.b.c the suffix is .b.c, so x.b.c passes and x.c does not.
        return host != null && (host.equals(own) || host.endsWith(own.substring(own.indexOf('.'))));
    }

    public interface H5BackListener {
        void onBack();
    }

    public JSConfirm(Context context) {
        this.context = context;
    }

    private static final int TO_TOAST = 3;


    /**
     * 设置分享
     */
    public static final int TO_SHARE = 2;
    /**
     * 设置分享信息
     */
    private static final int TO_SET_SHARE_CONTENT = 11;

    public static final int TO_SAVE_PIC = 12;
    public static final String CLIKE_BEAUTY_AUTH = "CLIKE_BEAUTY_AUTH";

    @JavascriptInterface
    public void toshare(String fcontent) {
        JSONObject contentObject = null;
        String title = "";
        String content = "";
        String skipUrl = "";
        String imgUrl = "";
        try {
            // Each getString throws if its key is missing. The fields read before that keep their
            // values and the rest stay empty, so JSON without skipurl still shares title and
            // content, with an empty URL and image.
            contentObject = new JSONObject(fcontent);
            title = contentObject.getString("title");
            content = contentObject.getString("content");
            skipUrl = contentObject.getString("skipurl");
            imgUrl = contentObject.getString("imgUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareDialog shareDialog = new ShareDialog(context, 4);
        shareDialog.setShareTitle(title);
        shareDialog.setShareText(content);
        shareDialog.setShareUrl(skipUrl);
        shareDialog.setShareImageUrl(imgUrl);
        shareDialog.setMode(1);
        // noteId must be set through setNoteId before the script calls this; otherwise the dialog
        // gets a null target.
        shareDialog.setTargetId(noteId);
        shareDialog.show();
        VdsAgent.showDialog(shareDialog);
    }

    @JavascriptInterface
    public String getIphoneInfo() {
        IphoneInfoBean bean = new IphoneInfoBean();
        bean.deviceid = DeviceUtils.getDeviceId(AgentApp.getInstance());
        bean.uid = UserSession.getUserId() + "";
        // The token is blanked for pages outside the app's domain; all other fields are sent
        // whatever the page.
        bean.token = isOwnPage() ? UserSession.getToken() : "";
        bean.usertype = "1";
        bean.mobile = UserSession.getPhone();
        bean.consumerUserType = UserSession.getConsumerUserType();
        try {
            return new GsonBuilder()
                    .create()
                    .toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public void toAppSign(int id) {
        ActivityLauncher.startSignDetailsActivity(context, id);
    }

    @JavascriptInterface
    public void toLogin() {
        ActivityLauncher.startLoginActivity(context);
    }

    @JavascriptInterface
    public void toAppPersonCenter(int userId) {
        // getUserId returns a long, so the int from the script is widened before comparing; a
        // match opens main tab 3 instead of the other user's screen.
        if (UserSession.getUserId() == userId)
            ActivityLauncher.startMainActivityWithIndex(context, 3);
        else
            ActivityLauncher.startOthersPersonalCenterActivity(context, userId + "");
    }

    @JavascriptInterface
    public void toCallIphone(String content) {
        // Uses the telephone stored in UserSession; ACTION_DIAL opens the dialer with the number
        // filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + UserSession.getTelephone()));
        context.startActivity(intent);
    }


    @JavascriptInterface
    public String getMobile() {
        return UserSession.getPhone();
    }


    @JavascriptInterface
    public void toBindPhoneActivity() {
        ActivityLauncher.startBindPhoneActivity(context);
    }

    /**
     * 返回上一页
     */
    @JavascriptInterface
    public void goBackHistory() {
        // Calls the listener from the most recent setH5BackFinish on any instance, since the field
        // is static.
        back.onBack();
    }

    @JavascriptInterface
    public String getData() {
        return isOwnPage() ? UserSession.getToken() : "";
    }

    @JavascriptInterface
    public void toMain(int index) {
        // obtainMessage stores the context as msg.obj; the launch runs when the handler's looper
        // processes the message, not on the script thread.
        Message msg = handler.obtainMessage(TO_MAIN, context);
        Bundle data = new Bundle();
        data.putInt("index", index);
        msg.setData(data);
        msg.sendToTarget();
        Log.i("WebPowerfullFragment", index + "toMain");
    }

    @JavascriptInterface
    public void openBankAccount() {
        Message msg = handler.obtainMessage(TO_OPEN_BANK_ACCOUNT, context);
        msg.setData(new Bundle());
        msg.sendToTarget();
    }
}
