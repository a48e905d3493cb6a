/*
 * Builds explicit intents for the app's screens, so every caller uses the same extra keys that the
 * target screens read. Each method creates an Intent for one activity class and attaches its
 * arguments as extras; lists of beans go into a Bundle as Serializable under "_DATA". It then
 * starts the screen either plainly or for a result with a request code the caller supplies. Only
 * the two MainActivity launchers add FLAG_ACTIVITY_NEW_TASK, so the rest expect a Context that is
 * an Activity.
 */
package com.velvarel.agent.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvarel.agent.activity.AccountNumberSettingActivity;
import com.velvarel.agent.activity.BindPhoneActivity;
import com.velvarel.agent.activity.DetailsWebActivity;
import com.velvarel.agent.activity.ImageDelViewPagerActivity;
import com.velvarel.agent.activity.ImageTagActivity;
import com.velvarel.agent.activity.ImageViewPagerActivity;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.activity.MessageCenterActivity;
import com.velvarel.agent.activity.MyWebViewActivity;
import com.velvarel.agent.activity.MyfansActivity;
import com.velvarel.agent.activity.MyfolllowActivity;
import com.velvarel.agent.activity.OthersPersonalCenterActivity;
import com.velvarel.agent.activity.PersionCenterActivity;
import com.velvarel.agent.activity.PushImageActivity;
import com.velvarel.agent.activity.ReportNoteActivity;
import com.velvarel.agent.activity.ReportSucessActivity;
import com.velvarel.agent.activity.SearchActivity;
import com.velvarel.agent.activity.SettingActivity;
import com.velvarel.agent.activity.SignDetailsActivity;
import com.velvarel.agent.activity.loginOtherActivity;
import com.velvarel.agent.entity.OperFileBean;
import com.velvarel.agent.entity.StartUpPageBean;

import java.util.ArrayList;

public class ActivityLauncher {

    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets this start from a context that is not an activity, such as the application
        // or the web bridge.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The index travels as a String extra, not an int: index 3 is stored as "3" under "index", so
     * the receiver must parse it.
     */
    public static void startMainActivityWithIndex(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", index + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the nick name under "_DATA" and the avatar under "headurl";
     * startPersonCenterForResult uses the same three keys.
     */
    public static void startSettingActivity(Context context, String nickName, String avatarUrl, String introduction) {


        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("_DATA", nickName);
        intent.putExtra("headurl", avatarUrl);
        intent.putExtra("introduction", introduction);
        context.startActivity(intent);
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, loginOtherActivity.class);
        context.startActivity(intent);
    }


    /**
     * Adds a fixed "type" of "skipError" besides the caller's SKIP_TYPE; startLoginActivity leaves
     * out both extras.
     */
    public static void startLoginActivityWithSkipType(Context context, int skipType) {
        Intent intent = new Intent(context, loginOtherActivity.class);
        intent.putExtra("SKIP_TYPE", skipType); // 页面跳转关键绑定标识
        intent.putExtra("type", "skipError");
        context.startActivity(intent);
    }

    public static void startPersonCenterForResult(Activity activity, String nickName, String avatarUrl, int requestCode, String introduction) {
        Intent intent = new Intent(activity, PersionCenterActivity.class);
        intent.putExtra("_DATA", nickName);
        intent.putExtra("headurl", avatarUrl);
        intent.putExtra("introduction", introduction);
        // The result comes back to activity.onActivityResult with this requestCode, so the code
        // must differ from that activity's other request codes.
        activity.startActivityForResult(intent, requestCode);


    }

    /**
     * The tag list is put into a Bundle as Serializable; ArrayList is Serializable, and every
     * element must be too or writing the extras fails.
     */
    public static void startImageTagActivityForResult(Activity activity, ArrayList<StartUpPageBean.DataBean.LabelsBean> tags, int requestCode) {
        Intent intent = new Intent(activity, ImageTagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_DATA", tags);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startPushImageActivity(Context context, ArrayList<OperFileBean> data) {
        Intent intent = new Intent(context, PushImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_DATA", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * The start position is stored under "POSTION", and the viewer has to read that exact key.
     */
    public static void startImageViewPagerActivity(Context context, int position, ArrayList<OperFileBean> data) {

        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("POSTION", position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_DATA", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as startImageViewPagerActivity plus SKIP_TYPE, started for a result under
     * requestCode.
     */
    public static void startImageViewPagerForResult(Activity activity, int type, int position, ArrayList<OperFileBean> data, int requestCode) {

        Intent intent = new Intent(activity, ImageViewPagerActivity.class);
        intent.putExtra("POSTION", position);
        intent.putExtra("SKIP_TYPE", type); // 页面跳转关键绑定标识
        Bundle bundle = new Bundle();
        bundle.putSerializable("_DATA", data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Opens ImageDelViewPagerActivity with the same POSTION and _DATA extras as the plain viewer,
     * for a result under requestCode.
     */
    public static void startImageDelViewPagerForResult(Activity activity, int position, ArrayList<OperFileBean> data, int requestCode) {

        Intent intent = new Intent(activity, ImageDelViewPagerActivity.class);
        intent.putExtra("POSTION", position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("_DATA", data);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);

    }


    /**
     * The report type is sent under "POSTION", the key the image viewers use for a position, and
     * the note under "noteCode".
     */
    public static void startReportNoteActivity(Context context, int type, String noteCode) {
        Intent intent = new Intent(context, ReportNoteActivity.class);
        intent.putExtra("POSTION", type);
        intent.putExtra("noteCode", noteCode);
        context.startActivity(intent);
    }

    public static void startReportSuccessActivity(Context context) {
        Intent intent = new Intent(context, ReportSucessActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the sign id is passed, as an int under "SIGNBEAN", not a bean object.
     */
    public static void startSignDetailsActivity(Context context, int signId) {
        Intent intent = new Intent(context, SignDetailsActivity.class);
        intent.putExtra("SIGNBEAN", signId);
        context.startActivity(intent);
    }


    public static void startMyWebViewActivity(Context context, String url) {
        Intent intent = new Intent(context, MyWebViewActivity.class);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    /**
     * Carries the page URL under "WEB_URL" like startMyWebViewActivity, plus a "noteCode" extra.
     */
    public static void startDetailsWebActivity(Context context, String url, String noteCode) {
        Intent intent = new Intent(context, DetailsWebActivity.class);
        intent.putExtra("WEB_URL", url);
        intent.putExtra("noteCode", noteCode);
        context.startActivity(intent);
    }

    /**
     * The type travels as an int under "_TYPE".
     */
    public static void startMessageCenterActivity(Context context, int type) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.putExtra("_TYPE", type);
        context.startActivity(intent);
    }

    public static void startMyFollowActivity(Context context) {
        Intent intent = new Intent(context, MyfolllowActivity.class);
        context.startActivity(intent);
    }

    public static void startMyFansActivity(Context context) {
        Intent intent = new Intent(context, MyfansActivity.class);
        context.startActivity(intent);
    }

    /**
     * The viewed user's id is sent as a String under "beLookUserId"; JSConfirm.toAppPersonCenter
     * turns its int id into text before calling this.
     */
    public static void startOthersPersonalCenterActivity(Context context, String userId) {
        Intent intent = new Intent(context, OthersPersonalCenterActivity.class);
        intent.putExtra("beLookUserId", userId);
        context.startActivity(intent);
    }


    public static void startAccountNumberSettingActivity(Context context) {
        Intent intent = new Intent(context, AccountNumberSettingActivity.class);
        context.startActivity(intent);
    }

    public static void startBindPhoneActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}
