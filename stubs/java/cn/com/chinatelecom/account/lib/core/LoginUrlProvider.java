// Stand-in for the China Telecom account SDK (not served): the carrier serves no login page here,
// so there is no login URL and AuthActivity loads its asset page ctares/auto_login.html.
package cn.com.chinatelecom.account.lib.core;

public class LoginUrlProvider {
    public static String getLoginUrl() {
        return null;
    }
}
