// Stand-in for the China Telecom account SDK (not served): AES/CBC over Base64 text, keyed by the
// first 16 bytes of the app secret (also the IV). Without a secret nothing decrypts (null).
package cn.com.chinatelecom.account.lib.crypto;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class DataCrypto {
    public static String decrypt(String data, String secret) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(secret) || secret.length() < 16) {
            return null;
        }
        try {
            byte[] key = secret.substring(0, 16).getBytes("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject decryptData(JSONObject response, String secret) {
        String json = decrypt(response.optString("data"), secret);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
