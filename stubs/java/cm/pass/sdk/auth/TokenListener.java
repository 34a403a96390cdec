// Stand-in for the China Mobile sign-in SDK (not served): hears the token answer as JSON
// ("resultcode" "000" would be success; this stand-in never gives it).
package cm.pass.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
