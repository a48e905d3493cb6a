/*
 * Reads the status bar height from the platform's own dimension resource and uses it to push a
 * view's content below the bar.
 */
package com.velvarel.agent.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class StatusBarUtils {

    /**
     * Height of the system status bar in pixels, 0 when the system doesn't say.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform defines no status_bar_height, so the height is then 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Adds the status-bar height to the view's top padding, so its content starts below the bar.
     */
    public static void setStatusBarPadding(Activity activity, View view) {
        // The height is added to the current padding, so calling this twice on the same view moves
        // the content down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
