/*
 * Checks runtime permissions for two features and asks the system for any that are still missing,
 * with both checks going through the shared check helper.
 */
package com.velvarel.agent.utils.image;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * True when every permission is already granted. Otherwise the missing ones are requested with
 * request code 0 and false is returned; the caller's onRequestPermissionsResult goes on for code 0.
 */
public class PermissionChecker {

    /**
     * Camera, and storage for the photo file.
     */
    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Phone state, for the device id sent with the login.
     */
    public static boolean checkPermission(Activity activity) {
        return check(activity, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Collects only the permissions not yet granted, so a granted one is never requested again; an
     * empty argument list returns true.
     */
    private static boolean check(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The request is asynchronous, so false here means the grant is still pending, not
        // refused. The result arrives in the activity with request code 0 for both checks, so the
        // callback cannot tell which check asked.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), 0);
        return false;
    }
}
