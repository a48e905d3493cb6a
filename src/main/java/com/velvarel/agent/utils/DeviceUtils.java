/*
 * Reads device identity values from NetworkInterface, Settings.Secure and Build, turns a value
 * into MD5 hex, reads manifest meta-data, opens a file in an outside app, and formats money. The
 * network readers and encodeValue swallow failures and return "", so their callers get a non-null
 * string, while getMetaDataValue returns null instead. On Android N and later, openFile takes its
 * FileProvider authority from getMetaDataValue.
 */
package com.velvarel.agent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.velvarel.agent.AgentApp;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Collections;

/**
 * Device values for the install record and the login: Wi-Fi MAC, IP address and their MD5 form.
 * Device values sent in the request headers, the manifest meta-data, and opening downloaded files.
 */
public class DeviceUtils {

    /**
     * MAC of wlan0 as "aa:bb:cc:dd:ee:ff"; "" when it can't be read, never null.
     */
    public static String getMacAddress() {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, which lands in the
            // catch and yields "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 counts, in any letter case, and an interface with
                // no hardware address is skipped. When wlan0 is absent the loop ends and "" is
                // returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // For a Byte argument, %02x prints the unsigned value, so byte -86 prints
                    // "aa". A colon goes before every byte but the first, giving 17 characters for
                    // six bytes.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * First IPv4 address of a network interface that is up and not loopback; "" when none.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4, and 16-byte IPv6 addresses are passed over.
                    // The first match wins, in the order the system lists interfaces.
                    if (address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Lower-case MD5 hex of the value; "" for a null or empty value.
     */
    public static String encodeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Hashing the UTF-8 bytes makes the result independent of the platform charset. MD5
            // gives 16 bytes, so a non-empty result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a", not "a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure of the digest or the encoding collapses to "", the same result as an
            // empty input.
            return "";
        }
    }

    /**
     * The Android id of this device; "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceType() {
        // Build.MODEL is the model name set by the device maker and can contain spaces.
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        // Build.VERSION.RELEASE is the Android version text the user sees, not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * The value of a <meta-data> entry of the application, e.g. the FileProvider authority under
     * "androidmanifest_camera"; null when there is no such entry.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            // GET_META_DATA is required; without it, metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key or for a value not stored as a
            // String.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens a downloaded file, e.g. an apk to install, with the app the system picks for its type.
     */
    public static void openFile(String path) {
        // This is the application context, which is why FLAG_ACTIVITY_NEW_TASK is added below:
        // starting an activity from a non-activity context requires it.
        Context context = AgentApp.getInstance();
        File file = new File(path);
        // The extension comes from the file URI text, e.g. a path ending "app.apk" gives "apk",
        // which MimeTypeMap maps to the package-archive MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, a file URI handed to another app raises FileUriExposedException, so a
        // content URI from FileProvider is used and read permission is granted to the receiving
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is read from the manifest meta-data so that it matches the provider
            // declared there.
            uri = FileProvider.getUriForFile(context, getMetaDataValue(context, "androidmanifest_camera"), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before N a plain file URI is accepted, and no grant is needed.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("openFile", "no app opens " + type);
        }
    }

    /**
     * The amount with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatAmount(double amount) {
        // The pattern has no grouping and rounds to two places with DecimalFormat's default
        // HALF_EVEN mode. The decimal separator follows the default locale, e.g. 3 gives "3,00"
        // where a comma is used.
        return new DecimalFormat("0.00").format(amount);
    }
}
