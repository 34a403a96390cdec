// Stand-in for the China Telecom account SDK (not served): the helpers AuthActivity and its JS
// bridge call (user-agent suffix, page data as JSON, delayed page loads, login-body decryption).
package cn.com.chinatelecom.account.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.com.chinatelecom.account.lib.crypto.DataCrypto;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AuthActivityUtils {
    public static String buildUserAgentSuffix(Map extraParams) {
        StringBuilder sb = new StringBuilder();
        for (Object key : extraParams.keySet()) {
            sb.append(' ').append(key).append('/').append(extraParams.get(key));
        }
        return sb.toString();
    }

    public static JSONObject buildCallbackData(int result, String accessCode, String mobile, String msg,
                                               String networkType, boolean gateway, String operatorType) {
        try {
            JSONObject data = new JSONObject();
            data.put("result", result);
            data.put("accessCode", accessCode);
            data.put("mobile", mobile);
            data.put("msg", msg);
            data.put("networkType", networkType);
            data.put("gateway", gateway);
            data.put("operatorType", operatorType);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void loadUrlDelayed(Context context, final String url, final WebView webView, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        }, delayMillis);
    }

    public static String buildClientInitData(Context context, String appId, String hasAtFlag, String secretKey) {
        try {
            JSONObject data = new JSONObject();
            data.put("appId", appId);
            data.put("hasat", hasAtFlag);
            data.put("secretKey", secretKey);
            data.put("networkType", NetworkUtil.getNetworkType(context));
            data.put("operatorType", DeviceInfoHelper.getOperatorType(context));
            return data.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONObject decryptBody(String bodyEncryptStr, String appSecret) {
        String json = DataCrypto.decrypt(bodyEncryptStr, appSecret);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }

    public static AuthResultModel parseAuthResult(JSONObject body) {
        AuthResultModel model = new AuthResultModel();
        model.resultCode = body.optInt("result", -7005);
        model.resultMsg = body.optString("msg", StateCodeDescription.getDescription(model.resultCode));
        model.accessToken = body.optString("accessToken");
        model.atExpiresIn = body.optLong("atExpiresIn");
        model.refreshToken = body.optString("refreshToken");
        model.rfExpiresIn = body.optLong("rfExpiresIn");
        model.desenPhone = body.optString("desenPhone");
        model.openId = body.optString("openId");
        model.loginMode = body.optString("loginMode");
        model.timeStamp = body.optLong("timeStamp");
        return model;
    }

    public static boolean isLoginValid(ArrayList loginList, String accessToken) {
        return !TextUtils.isEmpty(accessToken) && (loginList == null || loginList.isEmpty() || loginList.contains(accessToken));
    }
}
