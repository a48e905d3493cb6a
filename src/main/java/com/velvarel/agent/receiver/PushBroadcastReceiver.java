/*
 * Receives JPush broadcasts, told apart by their intent action strings, and logs each one with a
 * dump of its extras. Only the notification-opened action does more. It parses the EXTRA JSON into
 * a PushBean and, when that bean has an actionExtra, parses that into an ActionExtraBean. The bean
 * then either runs its action directly or is handed to MainActivity as the PUSH_MESSAGE extra. Any
 * exception anywhere in this flow is caught and printed, so a malformed payload does not escape
 * onReceive.
 */
package com.velvarel.agent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velvarel.agent.AgentApp;
import com.velvarel.agent.activity.MainActivity;
import com.velvarel.agent.common.ActivityLauncher;
import com.velvarel.agent.entity.ActionExtraBean;
import com.velvarel.agent.entity.PushBean;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:极光推送消息接收器
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "JIGUANG-Example";

    private Gson gson;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // The try also covers bundle access, so a broadcast with no extras (a null bundle) ends in
        // the catch instead of escaping onReceive.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(
                    bundle));
            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + message);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                handleNotificationOpened(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG,
                        "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        // EXTRA is JSON text for PushBean, and its actionExtra field is itself JSON text that is
        // parsed a second time below.
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        System.out.println("message=" + extras);
        gson = new Gson();
        PushBean pushBean = gson.fromJson(extras, PushBean.class);
        // A missing EXTRA gives a null PushBean from Gson; that case and an empty actionExtra both
        // just open the main screen.
        if (pushBean == null || TextUtils.isEmpty(pushBean.actionExtra)) {
            ActivityLauncher.startMainActivity(context);
        } else {
            String actionExtra = pushBean.actionExtra;
            ActionExtraBean actionExtraBean = gson.fromJson(actionExtra, ActionExtraBean.class);
            MainActivity mainActivity = (MainActivity) AgentApp.findActivity(
                    MainActivity.class.getSimpleName());
            // If an activity other than MainActivity is on top, the action runs in place. With no
            // top activity, or with MainActivity on top, MainActivity is started and receives the
            // bean.
            if(AgentApp.getInstance().getTopActivity() != null && AgentApp.getInstance().getTopActivity() != mainActivity){
                actionExtraBean.doAction();
            }else{
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("PUSH_MESSAGE",actionExtraBean);
                // NEW_TASK is required because a receiver's context is not an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Adds one line per extra. NOTIFICATION_ID is read as an int and CONNECTION_CHANGE as a
        // boolean. EXTRA becomes one line per JSON key: for example, {"a":"1","b":"2"} gives lines
        // ending "[a - 1]" and "[b - 2]".
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    // An empty EXTRA adds nothing to the dump and is only noted in the log.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append(
                                "\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey)
                                        + "]");
                    }
                } catch (JSONException e) {
                    // EXTRA text that is not JSON is logged as an error and adds no lines.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key is appended using the string form of its Bundle value.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
