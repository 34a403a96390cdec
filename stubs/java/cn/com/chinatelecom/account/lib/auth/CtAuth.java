// Stand-in for the China Telecom account SDK (not served): a(context, ip, scopes, listener) opens
// AuthActivity on its asset page; no carrier answers here, so the listener ends with onFail
// (or onCustomDeal when the page hands over to the app), never with a carrier's sign-in.
package cn.com.chinatelecom.account.lib.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.ui.AuthActivity;

import java.util.ArrayList;

public class CtAuth {
    private static CtAuth instance;
    private static AuthResultListener listener;
    private String appId;

    public static synchronized CtAuth a() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void a(Context context, String appId) {
        this.appId = appId;
    }

    public void a(Context context, String ip, ArrayList scopes, AuthResultListener resultListener) {
        listener = resultListener;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra("appId", appId);
        intent.putStringArrayListExtra("loginList", scopes);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void onAuthResult(AuthResultModel resultModel) {
        AuthResultListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        if (resultModel == null) {
            l.onCustomDeal();
        } else if (resultModel.resultCode == 0) {
            l.onSuccess(resultModel);
        } else {
            l.onFail(resultModel);
        }
    }
}
