// Stand-in for the China Telecom account SDK (not served): the key the login page uses, derived
// from the app secret (MD5 hex); empty without a secret.
package cn.com.chinatelecom.account.lib.net;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;

public class SecretKeyHelper {
    public static String getSecretKey(Context context, String appSecret) {
        if (TextUtils.isEmpty(appSecret)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(appSecret.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
