// Stand-in for JPush (no registry serves it): push service not present, so the device is not registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
