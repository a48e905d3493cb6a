/*
 * Keeps the logged-in user's data in static fields mirrored to SpHelper preferences. loadSession
 * fills the fields from storage, each setter updates both the field and its key, and clearSession
 * resets them on logout. Login state depends only on a non-empty token, so loadSession must run
 * before isLoggedIn, or the getters return null or zero.
 */
package com.velvarel.agent.common;

import android.text.TextUtils;

import com.velvarel.agent.utils.SpHelper;
import com.velvarel.agent.utils.Timestamp;

import java.util.HashSet;

/**
 * 用户登录后所有的用户相关数据都将持有保存在这里。
 */
public class UserSession {

    public static int statusBarHeight = 72;

    private static String phone;
    private static String token;
    private static int userId;
    private static String username;//姓名
    private static String address;
    private static String houseAddress;
    private static String clientId;
    //头像地址
    private static String headerUrl;

    private static int consumerUserType;

    /**
     * Held only in memory; unlike most fields it is never written to preferences.
     */
    private static int status;
    private static String qq;
    private static String telephone;
    private static String indexImg;
    private static boolean isFirst;


    private static SpHelper prefs = SpHelper.getInstance();

    public synchronized static void loadSession() {
        // Picks up the current SpHelper instance if it changed since this class loaded, so the
        // values come from the current store.
        if (prefs != SpHelper.getInstance()) {
            prefs = SpHelper.getInstance();
        }
        phone = prefs.get("PHONE", "");
        token = prefs.get("TOKEN", "");
        userId = prefs.get("ID", 0);
        username = prefs.get("USERNAME", "");
        address = prefs.get("ADDRESS", "");
        houseAddress = prefs.get("HOUSEADDRESS", "");
        clientId = prefs.get("CLIENTID", "");
        headerUrl = prefs.get("HEADERURL", "");
        consumerUserType = prefs.get("CONSUMERUSERTYPE", 0);
        qq = prefs.get("QQ", "");
        telephone = prefs.get("TELEPHONE", "");
        indexImg = prefs.get("INDEXIMG", "");
        // Defaults to true when nothing was stored, so a fresh install reports isFirst.
        isFirst = prefs.get("ISFIRST", true);
    }

    public static void setFirst(boolean is) {
        isFirst = is;
        prefs.put("ISFIRST", is);
    }

    public static boolean isFirst() {
        return isFirst;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public static void setPhone(String userPhone) {
        // Empty or null values are skipped, so these setters cannot clear a value: setPhone("")
        // keeps the old phone, and only clearSession blanks it.
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        phone = userPhone;
        prefs.put("PHONE", phone);
    }

    public static void setConsumerUserType(int userType) {
        consumerUserType = userType;
        prefs.put("CONSUMERUSERTYPE", consumerUserType);
    }

    public static int getConsumerUserType() {
        return consumerUserType;
    }

    public static void setTelephone(String telephone_) {
        if (TextUtils.isEmpty(telephone_)) {
            return;
        }
        telephone = telephone_;
        prefs.put("TELEPHONE", telephone);
    }

    public static String getTelephone() {
        return telephone;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setToken(String userToken) {
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        token = userToken;
        prefs.put("TOKEN", token);
    }

    public static String getToken() {
        return token;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setUserId(int userId_) {
        userId = userId_;
        prefs.put("ID", userId);
    }

    public static void setAddress(String address_) {
        address = address_;
        prefs.put("ADDRESS", address);
    }

    public static String getAddress() {
        return address;
    }


    public static int getStatus() {
        return status;
    }

    public static void setStatus(int status_) {
        status = status_;
    }


    /**
     * Resets the stored id, phone, token, user name and user type, zeroes Timestamp.value and
     * empties the recommendTitle and recommendId sets; address, telephone, QQ, header URL and
     * isFirst keep their values.
     */
    public static void clearSession() {
        prefs.put("ID", 0);
        prefs.put("PHONE", "");
        prefs.put("TOKEN", "");
        prefs.put("USERNAME", "");
        prefs.put("CONSUMERUSERTYPE", 0);
        Timestamp.value = 0;
        // The fields in memory are reset too, so isLoggedIn turns false at once without a reload.
        phone = token = username = "";
        userId = consumerUserType = 0;
        prefs.put("recommendTitle", new HashSet<>());
        prefs.put("recommendId", new HashSet<>());
    }

}
