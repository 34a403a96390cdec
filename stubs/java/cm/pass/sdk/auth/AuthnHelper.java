// Stand-in for the China Mobile sign-in SDK (not served; names as the app calls them). No carrier
// answers here: each token request answers, on the main thread, {"resultcode":"200050",
// "desc":...}, a failure.
package cm.pass.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class AuthnHelper {
    public static final String NO_SERVICE = "200050";

    public static AuthnHelper a(Context context) {
        return new AuthnHelper();
    }

    /** One-key sign-in token for this SIM. */
    public void a(String appId, String appKey, int loginType, TokenListener listener) {
        answer(listener, "no China Mobile sign-in service");
    }

    /** Token proving that phoneNumber is this SIM's number. */
    public void a(String appId, String appKey, String phoneNumber, TokenListener listener) {
        answer(listener, "no China Mobile number check service");
    }

    private void answer(final TokenListener listener, String desc) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultcode", NO_SERVICE);
            result.put("desc", desc);
        } catch (Exception ignored) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }
}
