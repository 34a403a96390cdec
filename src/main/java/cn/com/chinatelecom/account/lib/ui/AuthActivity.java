/*
 * Hosts the login flow in a full-screen WebView. onCreate reads appId, appSecret, the hasat flag
 * and the login list from the launching Intent, builds device headers, configures the WebView and
 * loads the server-provided login URL or a bundled auto_login.html page. Page scripts drive the
 * flow through the JSKitOnClient bridge, which shares this activity's fields and the static
 * loginUrl and loginWay. Every ending goes through finishWithResult or finishWithError, which
 * finish the activity and then pass a model to CtAuth.onAuthResult.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.com.chinatelecom.account.lib.R;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.core.LoginReporter;
import cn.com.chinatelecom.account.lib.core.LoginUrlProvider;
import cn.com.chinatelecom.account.lib.net.HeaderBuilder;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.utils.AuthActivityUtils;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoHelper;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;
import cn.com.chinatelecom.account.lib.utils.ToastUtil2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AuthActivity extends Activity {
    private final static String TAG = AuthActivity.class.getSimpleName();

    Context context;
    ProgressBar progressBar;
    private AuthWebChromeClient chromeClient;

    private LinearLayout rootLayout = null;
    WebView webView = null;
    String appId = null;
    String appSecret = null;
    String hasAtFlag = null;
    /**
     * 用于校验二级登录结果的列表
     */
    ArrayList loginList = null;

    UploadMessage uploadMessage = new UploadMessage();

    /**
     * 暂存的登录结果，页面调用 autoLoginSuccess 时返回
     */
    AuthResultModel pendingResult = null;

    private Map extraParams = null;

    /**
     * Static, so it is shared with the bridge, which resolves relative redirects against it.
     */
    static String loginUrl;
    /**
     * Set by the page through the bridge and read on login success; because it is static, a value
     * from an earlier session persists until the page sends a new one.
     */
    static String loginWay = "";

    /**
     * These methods let the bridge class reach the private finish helpers.
     */
    static void access$6400(AuthActivity activity, int errorCode) {
        activity.finishWithError(errorCode);
    }

    static void access$6800(AuthActivity activity, AuthResultModel authResultModel) {
        activity.finishWithResult(authResultModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootLayout = new LinearLayout(this);

        setContentView(rootLayout);

        context = this;

        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        appSecret = intent.getStringExtra("appSecret");

        hasAtFlag = intent.getStringExtra("hasat");

        // May be null when the Intent lacks the extra; it is passed unchanged to the login
        // validity check.
        loginList = intent.getStringArrayListExtra("loginList");


        // Must run before initWebView, which reads extraParams to extend the user agent.
        extraParams = HeaderBuilder.buildHeaders(context);

        initWebView(rootLayout);

        // Assigned after the WebView exists and just before loading; an empty value selects the
        // bundled page.
        loginUrl = LoginUrlProvider.getLoginUrl();
        loadLoginPage();
    }

    private void initWebView(LinearLayout rootLayout) {
        // 初始化Webview
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(Color.TRANSPARENT); // 透明色
        webView.setVerticalScrollBarEnabled(false); // 去滚条

        // 设置webview加载进度
        this.progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        try {
            this.progressBar.setIndeterminate(false);
            this.progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            this.progressBar.setProgressDrawable(getResources()
                    .getDrawable(R.drawable.ctasdk_progress_bar_gradient));
            // The bar is 7 pixels high and is attached to rootLayout's parent, which exists only
            // after setContentView; any failure is logged and the page loads without a bar.
            this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 7));
            ((ViewGroup) rootLayout.getParent()).addView(this.progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootLayout.addView(webView);

        WebSettings settings = webView.getSettings();

        // 附加到UserAgent的参数
        if (extraParams != null && extraParams.size() > 0) {
            // The suffix built from extraParams is appended to the default user agent, so those
            // values travel with every page request.
            String userAgent = settings.getUserAgentString() + AuthActivityUtils.buildUserAgentSuffix(extraParams);
            settings.setUserAgentString(userAgent);
        }

        // 不允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // file 页面不可跨域访问
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                // Below Jelly Bean the setter is looked up reflectively; if it is absent, the
                // exception is only logged and the default stays.
                Method m = settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
                if (m != null) {
                    m.invoke(settings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // 使webview可以支持双指缩放
        settings.setBuiltInZoomControls(true);

        // 支持js交互
        settings.setJavaScriptEnabled(true);

        // The name registered here is the global object that page scripts call, matching what
        // getClassName returns.
        webView.addJavascriptInterface(new AuthActivity$JSKitOnClient(this), "JSKitOnClient");

        // 设置webview chomeClient用于支持加载进度的显示
        chromeClient = new AuthWebChromeClient(this, progressBar);
        // Kept in a field because onActivityResult routes file chooser results to it.
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(new AuthWebViewClient(this, rootLayout));
    }

    private void loadLoginPage() {
        if (!TextUtils.isEmpty(loginUrl)) {
            webView.loadUrl(loginUrl);
        } else {
            // Bundled fallback page shipped in the app's assets.
            webView.loadUrl("file:///android_asset/ctares/auto_login.html");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 10000 and 10001 return single and multiple file picks; a cancelled pick or
        // missing data passes null.
        if (requestCode == 10000) {
            if (chromeClient != null) {
                chromeClient.onFileChosen((data != null && resultCode == RESULT_OK) ? data
                        .getData() : null);
            }
        } else if (requestCode == 10001) {
            if (chromeClient != null) {
                chromeClient.onFilesChosen((data != null && resultCode == RESULT_OK) ? data
                        .getData() : null);
            }
        }
    }

    /**
     * 错误页和登录页返回登录地址，自动登录页以用户取消结束，其余页面后退
     */
    @Override
    public void onBackPressed() {
        // Error, login and SMS login pages reload the start page instead of going back, while the
        // auto-login page and an empty history end the flow with -7002. A null current URL with
        // history does nothing.
        if (webView != null && webView.canGoBack()) {
            if (webView.getUrl() != null) {
                if (webView.getUrl().contains("/error.html")
                        || webView.getUrl().contains("/login.html")
                        || webView.getUrl().contains("/sms_login.html")) {
                    loadLoginPage();
                } else if(webView.getUrl().contains("/auto_login.html")){
                	finishWithError(-7002);
           		} else {
                    webView.goBack();// other goback default
                }
            }
        } else {
            finishWithError(-7002);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the storage permission; only the first permission and the first result
        // are inspected.
        if (requestCode == 1) {
            if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtil2.show(context, "权限申请成功,请点击\"选择文件\"按钮");
                } else {
                    ToastUtil2.show(context, "申请权限失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Views are detached and the WebView is destroyed before super.onDestroy; failures are
        // logged so that super still runs.
        try {
            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void finishWithResult(AuthResultModel authResultModel) {
        // finish is called before the callback, so the result is delivered while the activity is
        // already finishing.
        finish();
        CtAuth.onAuthResult(authResultModel);
    }

    private void finishWithError(int errorCode) {
        finish();
        // Example: code -7002 yields a model with that code and its description, with all token
        // fields null.
        AuthResultModel authResultModel = new AuthResultModel();
        authResultModel.resultCode = errorCode;
        authResultModel.resultMsg = StateCodeDescription.getDescription(errorCode);
        CtAuth.onAuthResult(authResultModel);
    }

    final void notifyGatewayLoginCallback(int result) {
        // Uses the same call shape the bridge uses for -71001, with the given code, sent to
        // gatewayLoginCallBack after a 300 ms delay.
        JSONObject data = AuthActivityUtils.buildCallbackData(result, "", "", StateCodeDescription.getDescription(result), NetworkUtil.getNetworkType(context), false, DeviceInfoHelper.getOperatorType(context));
        String jsStr = "javascript:autoLogin.gatewayLoginCallBack('" + ((data != null) ? data.toString() : "") + "')";
        AuthActivityUtils.loadUrlDelayed(context, jsStr, webView, 300L);
    }

    public void reportLog(Context context, String appId, String appSecret, String type, String loginWay, String clickType, String positionType, String operatorType,
                          String resultCode, String paramsType, UploadMessage detailMessage) {
        String phoneModel = "";
        String osVersion = "";
        String networkType = "";
        String sdkVersion = "";
        String deviceId = "";
        // A null detailMessage reports empty device fields; null fields inside it are passed on as
        // null.
        if (detailMessage != null) {
            phoneModel = detailMessage.phoneModel;
            osVersion = detailMessage.osVersion;
            sdkVersion = detailMessage.sdkVersion;
            networkType = detailMessage.networkType;
            deviceId = detailMessage.deviceId;

        }

        // The arguments are reordered here: the device fields sit between operatorType and
        // resultCode in the report call.
        LoginReporter.report(context, appId, appSecret, type, loginWay, clickType, positionType, operatorType,
                phoneModel, osVersion, resultCode, networkType, sdkVersion, deviceId, paramsType);

    }
}
