/*
 * Compares the running device's API level with a given one; KITKAT is API level 19.
 */
package com.velvarel.agent.view.handygridview.util;

import android.os.Build;

/**
 * 版本工具
 */
public class VersionUtil {

    /**
     * 判断当前版本
     * @param version 制定的版本
     * @return 大于等于返回true
     */
    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

   public static boolean isKitKatOrLater() {
       return isSdkAtLeast(Build.VERSION_CODES.KITKAT);
   }

}
