/*
 * Turns server error codes into feedback for the user. Most codes show a toast. The forced-logout
 * codes also clear the session through AppCommon.logout, and the verification and authorisation
 * codes open dialogs on the given activity. Retrofit network failures are handled separately, and
 * only unknown-host and SSL handshake errors lead to a no-connection dialog.
 */
package com.garvavik.datapandora.utils;

import android.app.Activity;

import com.garvavik.datapandora.dialog.AuthDialog;
import com.garvavik.datapandora.dialog.VerfiyCodeDialog;
import com.garvavik.datapandora.view.AllRoundDialog;

import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;

/**
 * 错误码的统一处理
 */
public class HandlerError {
    /**
     * Holds the most recently created auth dialog. Each new dialog replaces this reference.
     */
    private static AuthDialog authDialog;

    /**
     * Codes 104 and 110 are ignored silently. Any code not listed, such as 115, reaches the
     * default branch, which shows the server message as it is.
     */
    public static void handleError(Activity activity, int errorCode, String msg) {
        switch (errorCode) {
            case 101:
                ToastUtil.showMessage(activity, "账号在其他地方登录，您已被迫退出，请重新登录！");
                AppCommon.logout();
                break;
            case 102:
                ToastUtil.showMessage(activity, "没有权限");
                break;
            case 103:
                ToastUtil.showMessage(activity, "账号在其他地方登录，您已被迫退出，请重新登录！");
                AppCommon.logout();
                break;
            case 104:
                break;
            case 105:
                ToastUtil.showMessage(activity, "用户已经被禁");
                break;
            case 106:
                ToastUtil.showMessage(activity, "资源不存在");
                break;
            case 107:
                ToastUtil.showMessage(activity, "不合法的请求，签名错误");
                break;
            case 108:
                ToastUtil.showMessage(activity, "参数错误或者不正确");
                break;
            case 109:
                ToastUtil.showMessage(activity, "请求超时");
                break;
            case 110:
                break;
            case 111:
                ToastUtil.showMessage(activity, "不明设备");
                break;
            case 112:
                ToastUtil.showMessage(activity, "未知错误");
                break;
            case 113:
                ToastUtil.showMessage(activity, "服务器内部错误");
                break;
            case 114:
                // The dialog codes check for a null activity because they need its window. The
                // toast-only codes pass the activity on without a check.
                if (activity != null) {
                    // Unlike the auth dialogs, no show call follows construction. This dialog
                    // receives the activity's decor view instead.
                    new VerfiyCodeDialog(activity,
                            activity.getWindow().getDecorView());
                }
                break;
            case 116:
                if (activity != null) {
                    authDialog = new AuthDialog(activity, errorCode);
                    authDialog.show();
                }
                break;
            case 117:
                if (activity != null) {
                    authDialog = new AuthDialog(activity, errorCode);
                    authDialog.show();
                }
                break;
            case 118:
                if (activity != null) {
                    authDialog = new AuthDialog(activity, errorCode);
                    authDialog.show();
                }
                break;
            case 119: // 根据sim卡类型显示不同的弹框
                if (activity != null) {
                    // Carrier types 1 and 2 both get the 117 dialog and type 3 gets the 118
                    // dialog. Type 4 shows an insert-SIM toast, and any other value does nothing.
                    switch (SimUtils.getCarrierType()) {
                        case 1:
                            showAuthDialog(activity, 117);
                            break;
                        case 2:
                            showAuthDialog(activity, 117);
                            break;
                        case 3:
                            showAuthDialog(activity, 118);
                            break;
                        case 4:
                            ToastUtil.showMessage(activity, "请插入sim卡");
                            break;
                    }

                }
                break;
            default:
                ToastUtil.showMessage(activity, msg);
                break;
        }
    }

    private static void showAuthDialog(Activity activity, int errorCode) {
        authDialog = new AuthDialog(activity, errorCode);
        authDialog.show();
    }


    public static void handleNetworkFailure(Activity activity,
            Call call, Throwable t) {
        // All other failures, such as timeouts, are ignored. The dialog appears only when the
        // activity is non-null and currently has window focus.
        if (t instanceof UnknownHostException || t instanceof SSLHandshakeException) {
            if (activity != null && activity.hasWindowFocus()) {
                AllRoundDialog.noInternetConnection();
            }
        }
    }
}
