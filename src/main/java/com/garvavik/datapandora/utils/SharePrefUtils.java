/*
 * Stores and reads the app's login state, profile and assorted settings as key/value entries
 * through SharePreferencesUtils, all in one preferences file. Most methods take the application
 * instance from BaseApplication as context, so they need no caller context once the application
 * exists. Missing strings read back as "", missing ints and booleans as the given default. The
 * user profile is kept as JSON: setUserInfo serializes it with Gson into USER_INFO through
 * setUserInfoJson, and getUserInfo parses it back.
 */
package com.garvavik.datapandora.utils;

import android.content.Context;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.model.UserInfoBean;
import com.prirovio.lib.base.utils.StringUtils;

public class SharePrefUtils {
    public static boolean isFirstOpen(Context context) {
        // Reads true until something stores FIRST_OPEN; no method in this class writes that key.
        return SharePreferencesUtils.getBoolean(context, "FIRST_OPEN", true);
    }

    public static String getLoginUser() {
        return SharePreferencesUtils.getString(BaseApplication.getInstance(), "LOGIN_USER",
            "");
    }

    public static void setLoginUser(String userId) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "LOGIN_USER", userId);
    }

    public static boolean isLoggedIn(Context context) {
        // Logged in means LOGIN_USER holds a non-empty value, so storing "" through setLoginUser
        // reads as logged out.
        return StringUtils.isNotEmpty(SharePreferencesUtils.getString(context, "LOGIN_USER", ""));
    }

    /**
     * Same check as the Context overload, using the application instance.
     */
    public static boolean isLoggedIn() {
        Context context = BaseApplication.getInstance();
        return isLoggedIn(context);
    }

    public static String getUserPhone() {
        return SharePreferencesUtils.getString(BaseApplication.getInstance(), "USER_PHONE",
            "");
    }

    public static void setUserPhone(String phone) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "USER_PHONE", phone);
    }

    public static void setUserInfo(UserInfoBean user) {
        String userJson = GsonUtils.getGson().toJson(user);
        setUserInfoJson(userJson);
    }

    public static UserInfoBean getUserInfo() {
        // An absent USER_INFO comes back as "", and Gson returns null for empty input rather than
        // throwing, so callers can receive null here.
        String json = SharePreferencesUtils.getString(BaseApplication.getInstance(), "USER_INFO",
            "");
        UserInfoBean userInfo = null;
        try {
            userInfo = GsonUtils.getGson().fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            // Only a parse failure reaches this line, giving an empty bean instead of propagating
            // the exception.
            userInfo = new UserInfoBean();
        }

        return userInfo;
    }

    public static void setUserInfoJson(String json) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "USER_INFO", json);
    }

    public static void setShareAct(String channel) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "SHARE_ACT", channel);
    }

    /**
     * shareType is unboxed for putInt, so a null argument throws NullPointerException.
     */
    public static void setShareType(Integer shareType) {
        SharePreferencesUtils.putInt(BaseApplication.getInstance(), "SHARE_TYPE", shareType);
    }

    public static void setAppList(String appList) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "APP_LIST", appList);
    }

    public static String getAppList() {
        return SharePreferencesUtils.getString(BaseApplication.getInstance(), "APP_LIST", "");
    }

    public static void setDeviceInfo(String deviceInfo) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "DEVICE_INFO", deviceInfo);
    }

    public static String getDeviceInfo() {
        return SharePreferencesUtils.getString(BaseApplication.getInstance(), "DEVICE_INFO", "");
    }

    public static void setPayType(int payType) {
        SharePreferencesUtils.putInt(BaseApplication.getInstance(), "PAY_TYPE", payType);
    }

    public static int getPayType() {
        // Gives 0 until setPayType has been called.
        return SharePreferencesUtils.getInt(BaseApplication.getInstance(), "PAY_TYPE", 0);
    }

    public static String getOrderInfo() {
        return SharePreferencesUtils.getString(BaseApplication.getInstance(), "ORDER_INFO", "");
    }

    public static void setOrderInfo(String orderInfo) {
        SharePreferencesUtils.putString(BaseApplication.getInstance(), "ORDER_INFO", orderInfo);
    }
}
