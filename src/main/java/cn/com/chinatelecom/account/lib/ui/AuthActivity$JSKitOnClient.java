/*
 * Exposes methods to the login page's JavaScript through the WebView bridge, reading and writing
 * fields of the owning AuthActivity. Page calls arrive on the bridge thread, so WebView focus is
 * posted to the UI thread and gateway login runs on its own thread. Each ending path goes through
 * the activity's access$6400 or access$6800, which finish it and pass a model to
 * CtAuth.onAuthResult.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.core.LoginReporter;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.net.SecretKeyHelper;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoHelper;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.ScreenUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;
import cn.com.chinatelecom.account.lib.utils.ToastUtil2;

import org.json.JSONObject;

class AuthActivity$JSKitOnClient {
    final AuthActivity activity;

    AuthActivity$JSKitOnClient(AuthActivity activity) {
        this.activity = activity;
    }

    // 自登录00 js交互 错误回调
    @JavascriptInterface
    public void methodWithJsonPara(String value) {
        try {
            JSONObject result = new JSONObject(value);
            if (result != null) {
                // -5000 only shows the page's msg as a toast and keeps the activity open; any
                // other code, including 0 when result is missing, finishes with that code as an
                // error.
                if (-5000 == result.optInt("result")) {
                    if (!TextUtils.isEmpty(result.optString("msg"))) {
                        ToastUtil2.show(this.activity.context, result.optString("msg"));
                    }
                } else {
                    AuthActivity.access$6400(this.activity, result.optInt("result"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取客户端初始化登录所需的参数数据 js交互
    @JavascriptInterface
    public String getClientInitData() {
        // The key is derived on every call and returned to the page together with appId and
        // hasAtFlag.
        String secretKey = SecretKeyHelper.getSecretKey(this.activity.context, this.activity.appSecret);
        return AuthActivityUtils.buildClientInitData(this.activity.context, this.activity.appId, this.activity.hasAtFlag, secretKey);
    }

    // 网关登录
    @JavascriptInterface
    public void gatewayLogin() {
        // A new thread lets the bridge call return at once.
        new Thread(new GatewayLoginTask(this)).start();
    }

    // 自登录00 成功回调
    @JavascriptInterface
    public void autoLoginSuccess() {
        // A stored pendingResult is delivered and the activity finishes; otherwise the page
        // receives code -71001 through gatewayLoginCallBack after 300 ms and the activity stays
        // open.
        if (this.activity.pendingResult != null) {
            AuthActivity.access$6800(this.activity, this.activity.pendingResult);
        } else {
            int result = -71001;
            JSONObject jsonData = AuthActivityUtils.buildCallbackData(result, "", "",
                    StateCodeDescription.getDescription(result), NetworkUtil.getNetworkType(this.activity.context), false, DeviceInfoHelper.getOperatorType(this.activity.context));
            String jsStr = "javascript:autoLogin.gatewayLoginCallBack('" + ((jsonData != null) ? jsonData.toString() : "") + "')";
            AuthActivityUtils.loadUrlDelayed(this.activity.context, jsStr, this.activity.webView, 300L);
        }
        // Cleared in both branches so the same result is never delivered twice.
        this.activity.pendingResult = null;
    }

    // 自登录00 loginWay  js交互
    @JavascriptInterface
    public void loginWay(String value) {
        try {
            JSONObject loginWayObj = new JSONObject(value);
            if (loginWayObj != null) {
                // Written to a static field that loginSuccess reads to choose the report type.
                AuthActivity.loginWay = loginWayObj.optString("loginWay");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 二级登录成功回调
    @JavascriptInterface
    public void loginSuccess(String bodyEncryptStr) {

        boolean needFinish = true;
        AuthResultModel authResultModel = null;

        String type = "";
        if (TextUtils.equals(AuthActivity.loginWay, "sms")) {
            type = "4";
        }
        if (TextUtils.equals(AuthActivity.loginWay, "account")) {
            type = "3";
        }

        JSONObject bodyDecryptObj = null;
        if (!TextUtils.isEmpty(bodyEncryptStr)) {
            bodyDecryptObj = AuthActivityUtils.decryptBody(bodyEncryptStr, this.activity.appSecret);
        }

        // There are three outcomes. An undecryptable body reports -7005 and finishes with that
        // error. A code-0 result whose accessToken passes isLoginValid against loginList calls
        // checkUserLogin('true') and keeps the activity open. Any other decrypted result is
        // reported with code 0 and delivered as it is.
        if (bodyDecryptObj != null) {
            authResultModel = AuthActivityUtils.parseAuthResult(bodyDecryptObj);

            // 二级登录结果响应给接入方之前，需要判断结果。
            if (authResultModel != null
                    && authResultModel.resultCode == 0
                    && AuthActivityUtils.isLoginValid(this.activity.loginList, authResultModel.accessToken)) { // 成功
                // 执行二级登录成功js回调接口
                AuthActivityUtils.loadUrlDelayed(this.activity.context, "javascript:checkUserLogin('true')", this.activity.webView, 300L);
                needFinish = false;
            }
        } else {
            LoginReporter.report(this.activity.context, this.activity.appId, this.activity.appSecret, "loginSuccess", type, Integer.toString(-7005), "", "", "", "", "", "", "", "", "1");
            AuthActivity.access$6400(this.activity, -7005);
            needFinish = false;
        }

        if (needFinish) {
            // A null model reports an empty phone and is delivered as null.
            String phoneStr = authResultModel == null ? "" : authResultModel.desenPhone;
            LoginReporter.report(this.activity.context, this.activity.appId, this.activity.appSecret, "loginSuccess", type, "0", "", phoneStr, "", "", "", "", "", "", "1");
            AuthActivity.access$6800(this.activity, authResultModel);
        }
    }

    @JavascriptInterface
    public String isNetworkAvailable(String condition) {
        // The condition argument is ignored; the page gets the text true or false.
        return NetworkUtil.isNetworkAvailable(this.activity.context) ? "true" : "false";
    }

    // 相对地址解析为完整地址
    @JavascriptInterface
    public void redirectJs(String value) {
        try {
            JSONObject redirectObj = new JSONObject(value);
            String url = redirectObj.getString("toUrl");
            // Relative targets are resolved against the directory of loginUrl, e.g.
            // .../a/login.html with toUrl sms_login.html loads .../a/sms_login.html; a missing
            // toUrl throws and nothing is loaded.
            if (url != null && !url.startsWith("http") && !TextUtils.isEmpty(AuthActivity.loginUrl)) {
                url = AuthActivity.loginUrl.substring(0, AuthActivity.loginUrl.lastIndexOf('/') + 1) + url;
            }
            AuthActivityUtils.loadUrlDelayed(this.activity.context, url, this.activity.webView, 200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getClassName() {
        return "JSKitOnClient";
    }

    @JavascriptInterface
    public void callClientKeyBoard(String condition) {

        // Focus must be requested on the UI thread, so it is posted; the keyboard toggle then runs
        // at once on the bridge thread without waiting for it.
        this.activity.runOnUiThread(() -> this.activity.webView.requestFocus(View.FOCUS_DOWN));
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            inputMethodManager.isActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void hideClientKeyBoard() {
        ScreenUtil.hideKeyboard(this.activity.context);
    }

    @JavascriptInterface
    public int getScreenHeight() {
        // Keyboard height is estimated as screen height minus visible height, then converted from
        // pixels to dp.
        int keyBoardHeight = (ScreenUtil.getScreenHeight(this.activity) - ScreenUtil.getVisibleHeight(this.activity));
        return (int) ScreenUtil.px2dp(this.activity.context, keyBoardHeight);
    }

    @JavascriptInterface
    public void basicLoginCallBack() {
        // Finishes and reports a null result, unlike the error paths, which pass a model.
        activity.finish();
        CtAuth.onAuthResult(null);
    }
}
