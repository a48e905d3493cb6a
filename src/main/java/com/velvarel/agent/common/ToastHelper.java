/*
 * Shows short centered toasts through one shared Toast, replacing the text of the current one
 * instead of stacking new toasts; null messages are ignored.
 */
package com.velvarel.agent.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * <p>
 * 复用同一个Toast，避免多次弹出Toast。
 * </p>
 */

public class ToastHelper {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (msg != null) {
            if (toast == null) {
                // Uses the application context so the static Toast that is kept does not hold an
                // activity.
                toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                //设置显示位置为页面中间
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(msg);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

}
