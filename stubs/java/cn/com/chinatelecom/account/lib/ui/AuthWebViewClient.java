// Stand-in for the China Telecom account SDK (not served): keeps links inside the login web
// view; a main page that fails to load ends the sign-in with -8000.
package cn.com.chinatelecom.account.lib.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class AuthWebViewClient extends WebViewClient {
    private final AuthActivity activity;

    public AuthWebViewClient(AuthActivity activity, LinearLayout rootLayout) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            AuthActivity.access$6400(activity, -8000);
        }
    }
}
