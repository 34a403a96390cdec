/*
 * Runs the app-wide session steps. After login it opens the home screen and stores the token, the
 * user JSON and the bound phone in shared preferences. It then reports the push client id and
 * sends the user's profile to the Unicorn customer-service SDK. Logout clears the stored user JSON
 * and token and opens the login screen in a new task. The class also copies text to the clipboard
 * with a toast and checks whether a package owns the top activity of a recent task.
 */
package com.garvavik.datapandora.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.model.CustomerInfo;
import com.garvavik.datapandora.model.LoginInfoModel;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.service.PandoraIntentService;
import com.prirovio.lib.base.schema.SchemeManager;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理公用的事情
 */
public class AppCommon {

    /**
     * 登录成功后处理
     */
    public static void onLoginSuccess(@NonNull Activity activity,
            @NonNull LoginInfoModel loginInfo) {
        // The home screen is requested before the session is saved. loginInfo.userInfo must be
        // non-null here, because its bind_bill is read directly two steps below.
        SchemeManager.getInstance().startView(activity, "garvavik://home", null);
        SharePrefUtils.setLoginUser(loginInfo.token);
        SharePrefUtils.setUserInfoJson(GsonUtils.getGson().toJson(loginInfo.userInfo));
        SharePrefUtils.setUserPhone(loginInfo.userInfo.bind_bill);
        // 更新clientid
        PandoraIntentService
                .reportClientId(PushManager.getInstance().getClientid(activity));
        // 更新用户信息到七鱼
        updateUnicornUserInfo(loginInfo.userInfo);

    }

    //更新用户自定义
    public static void updateUnicornUserInfo(UserInfoBean userInfo) {
        // A null user is skipped, so nothing is sent to Unicorn. The bound phone number also
        // serves as the Unicorn user id.
        if (userInfo != null) {
            YSFUserInfo ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = userInfo.bind_bill;
            ysfUserInfo.data = buildCustomerInfo(userInfo.nick_name,
                    userInfo.bind_bill, userInfo.carrier_name);
            Unicorn.setUserInfo(ysfUserInfo);
        }
    }

    /**
     * Builds the Unicorn custom data as a JSON array of four CustomerInfo entries in a fixed
     * order: name, mobile, the carrier name passed as order info, and app info.
     */
    private static String buildCustomerInfo(String nickName, String mobile,
            String carrierName) {
        ArrayList<CustomerInfo> list = new ArrayList<>();
        list.add(CustomerInfo.addName(nickName));
        list.add(CustomerInfo.addMobile(mobile));
        list.add(CustomerInfo.addOrderInfo(carrierName));
        list.add(CustomerInfo.addAppInfo());
        return GsonUtils.toJson(list);
    }

    // 退出登录
    public static void logout() {
        Unicorn.logout();
        SharePrefUtils.setUserInfoJson("");
        SharePrefUtils.setLoginUser("");
        // The login screen is started from the application context rather than an activity, so it
        // is launched as a new task.
        SchemeManager.getInstance()
                .startViewNewTask(BaseApplication.getInstance(), "garvavik://login", null);

    }

    /**
     * 复制到粘贴板
     */
    public static void copyToClipboard(Activity activity, String content) {
        ClipboardManager cmb = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces whatever is on the clipboard with the content as plain text.
        cmb.setText(content);
        ToastUtil.showMessage(activity, "复制成功");
    }

    /**
     * 检测android应用程序运行状态
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.getRunningAppProcesses();
        // Only the 20 most recent tasks are checked, each by the package of its top activity. On
        // newer Android releases getRunningTasks returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        for (int i = 0; i < list.size(); i++) {
            if (packageName.equals(list.get(i).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
