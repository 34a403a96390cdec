package com.garvavik.datapandora.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;

import com.garvavik.datapandora.dialog.BirthdayDialog;
import com.garvavik.datapandora.dialog.ChargeBusyDialog;
import com.garvavik.datapandora.dialog.DisconnectDialog;
import com.garvavik.datapandora.dialog.LevelDownDialog;
import com.garvavik.datapandora.dialog.LevelUpDialog;
import com.garvavik.datapandora.dialog.ReceiveDataDialog;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.utils.MyActivityManager;

/**
 * 全局弹窗入口：推送（升级、降级、系统繁忙、流量到账、生日礼包）与断网提示
 */
public class AllRoundDialog {
    private static DisconnectDialog disconnectDialog;

    public static void showLevelUpWindow(Activity activity, int level, String content,
                                         DialogInterface.OnDismissListener onDismissListener) {
        LevelUpDialog dialog = new LevelUpDialog(activity, level, content);
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    public static void showLevelDownWindow(Activity activity, int level, String content) {
        new LevelDownDialog(activity, level, content).show();
    }

    public static void showChargeBusyDialog(Activity activity, String content) {
        new ChargeBusyDialog(activity, content).show();
    }

    public static void showReceiveData(Activity activity, int type, String data) {
        new ReceiveDataDialog(activity, type, data).show();
    }

    public static void showBirthdayDialog(Activity activity, TabFragmentHost anchor, PushModel push) {
        new BirthdayDialog(activity, push).showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * 在当前页面弹出断网提示；已在显示时不重复弹出
     */
    public static void noInternetConnection() {
        Activity activity = MyActivityManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            return;
        }
        disconnectDialog = new DisconnectDialog(activity);
        disconnectDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
