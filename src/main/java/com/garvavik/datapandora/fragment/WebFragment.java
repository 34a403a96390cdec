/*
 * Shows a web page in a WebView and exposes this fragment to the page's scripts under the names
 * api, app, pay and act. The start URL comes from WebActivity as is, or, under MainActivity, from
 * the "url=" part of a decoded link. Pages whose scheme, host and port differ from the base URL
 * get neither the bridges nor the token. Bridge methods parse the page's JSON with Gson, call the
 * request APIs or open pay, charge and share screens, and answer by loading a "javascript:" URL
 * that calls a function name the page supplied.
 */
package com.garvavik.datapandora.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.activity.WebActivity;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.model.ActOrderModel;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.GamePayInfo;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.model.WebChargeModel;
import com.garvavik.datapandora.model.WebMoreModel;
import com.garvavik.datapandora.request.ActApi;
import com.garvavik.datapandora.request.AppDefaultApi;
import com.garvavik.datapandora.request.BaseApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.CmsdkUtils;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.view.alertview.OnDismissListener;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.InternetUtil;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import retrofit2.Response;

/**
 * Acts as the page's bridge object and as the ShareDialog's WebViewInterface, which calls back
 * refresh, copyUrl and setShareTypeName. Several bridge methods overwrite callbackName, and later
 * answers read whatever value it holds at that time.
 */
public class WebFragment extends BaseFragment implements ShareDialog.WebViewInterface, OnDismissListener {

    @BindView(R.id.wv_content) public WebView mWebView;
    @BindView(R.id.fmlyt_title_content) FrameLayout mFmlytTitleContent;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.tv_title_page) TextView tvTitlePage;
    @BindView(R.id.iv_news) ImageView ivNews;

    /**
     * Set to 1 by share and the right button and to 3 by choosePayV1, and persisted each time
     * through saveShareType.
     */
    private Integer shareType = 0;
    public String shareTypeName = "";
    private String decodedUrl = null;
    private ChargeDialog chargeDialog;
    private IUiListener shareListener;
    /**
     * Static, so it is shared by every instance. choosePay and showChargeDialog set it to true,
     * and nothing in this class sets it back.
     */
    public static boolean payInProgress = false;
    /**
     * Holds the page function that the login checks and sendEmptyCallback call. It is read when
     * the answer is sent, not when the request starts.
     */
    public String callbackName = "";
    /**
     * Filled by setupMoreMenu and read by the right title button to build the share dialog's
     * items.
     */
    WebMoreModel moreModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife must bind before initWebView, because mWebView is injected. initWebView adds
        // the bridges first, so loadStartUrl can then remove them for a page from another site.
        rootView = inflater.inflate(R.layout.activity_web_fragment, container, false);
        ButterKnife.bind(this, rootView);
        initWebView();
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        loadStartUrl();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Pausing the view and its timers stops the page's scripts from running while the fragment
        // is not shown. onResume undoes both.
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    /**
     * Under WebActivity the page URL is loaded unchanged. Any other host is cast to MainActivity,
     * whose encoded link is decoded and split on "url=". Element 1 is the text between the first
     * and any second "url=". For example, a decoded value ending in "?url=P" yields P. An own-site
     * P gets "?openId=LLQB:" plus the token appended.
     */
    private void loadStartUrl() {
        if (getActivity() instanceof WebActivity) {
            String pageUrl = ((WebActivity) getActivity()).getPageUrl();
            if (!isOwnPage(pageUrl)) removeBridges(mWebView);
            mWebView.loadUrl(pageUrl);
            return;
        }
        MainActivity activity = (MainActivity) getActivity();
        tvTitlePage.setText(activity.getUrlTitleOne());
        // When there is no link, only the title is set and no page is loaded.
        if (activity.returnUrlOne() != null) {
            try {
                decodedUrl = URLDecoder.decode(activity.returnUrlOne(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] urlStr = decodedUrl.split("url=");
            if (isOwnPage(urlStr[1])) {
                mWebView.loadUrl(urlStr[1]+"?openId=LLQB:" + BaseApi.getToken());
            } else {
                removeBridges(mWebView);
                mWebView.loadUrl(urlStr[1]);
            }
        }
    }

    /** Whether url is a page of the app's own site: the scheme, host and port of the base URL setting. */
    static boolean isOwnPage(String url) {
        // HttpUrl.parse returns null for anything that is not an http or https URL, so such pages
        // count as foreign. Ports are compared after OkHttp fills in defaults, so an https URL
        // without a port matches a base URL ending in ":443".
        HttpUrl page = HttpUrl.parse(url);
        HttpUrl base = HttpUrl.get(BaseApi.getBaseUrl());
        return page != null && page.scheme().equals(base.scheme()) && page.host().equals(base.host())
                && page.port() == base.port();
    }

    /** Another site's page gets neither the session token nor the JS bridges. */
    static void removeBridges(WebView webView) {
        // These names must match those added in initWebView. A bridge added there but not listed
        // here would remain on another site's page.
        for (String name : new String[]{"api", "app", "pay", "act"}) webView.removeJavascriptInterface(name);
    }

    private void initWebView() {
        // A single object sits behind all four names, so every @JavascriptInterface method can be
        // reached through any of them; for example, both api.choosePay and pay.choosePay work.
        mWebView.addJavascriptInterface(this, "api");
        mWebView.addJavascriptInterface(this, "app");
        mWebView.addJavascriptInterface(this, "pay");
        mWebView.addJavascriptInterface(this, "act");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                SchemeManager.getInstance().startView(getActivity(), "garvavik://web?url=" + url, null);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar is hidden at 100. It is shown again only when a later load reports less
                // and the bar is gone, which avoids setting visibility on every tick.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else if (mProgressBar.getVisibility() == View.GONE){
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitle(title);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);

        // Long.MAX_VALUE puts no practical cap on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir creates app-private folders if they are absent, so the cache and database paths
        // always exist.
        webSettings.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);

        // createInstance must come before getInstance, because getInstance throws
        // IllegalStateException when no instance exists yet.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();

        // These two setters exist only from API 16, which is the first level above
        // ICE_CREAM_SANDWICH_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passing true clears the disk cache as well, so every new view of this fragment
            // starts without cached files.
            mWebView.clearCache(true);
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * Bridge methods run on a WebView background thread, not the UI thread. The pay screen is
     * opened with request code 3001, and onActivityResult reloads the page when it returns
     * RESULT_OK.
     */
    @JavascriptInterface
    public void choosePay(String param, String funcName) {
        GamePayInfo info = GsonUtils.getGson().fromJson(param, GamePayInfo.class);
        payInProgress = true;
        Bundle data = new Bundle();
        callbackName = funcName;
        data.putSerializable("Serializable", info);
        // sendEmptyCallback reads callbackName, so funcName must be stored first. The page gets
        // its empty callback before the pay screen opens, not after payment.
        sendEmptyCallback();
        SchemeManager.getInstance().openForResult(getActivity(), "garvavik://game/pay", data, 3001);
    }

    @JavascriptInterface
    public void getActInfo(String param, String funcName) {
        Type type = new TypeToken<LinkedTreeMap<String, String>>(){}.getType();
        LinkedTreeMap<String, String> map = GsonUtils.getGson().fromJson(param, type);
        String id = map.get("id");
        ActApi.getActInfo(id)
                .compose(new BaseTransformer())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(getActivity()) {
                    @Override
                    public void onDoNext(Object data) {}

                    @Override
                    public void onComplete() {
                        // mBaseResult is filled by ResponseObserver. When it is null, the page
                        // gets no call at all.
                        if (mBaseResult != null) {
                            mWebView.loadUrl("javascript:" + funcName + "("
                                    + GsonUtils.toJson(mBaseResult.data) + ",'" + mBaseResult.code
                                    + "','" + mBaseResult.msg + "')");
                        }
                    }
                });
    }

    @JavascriptInterface
    public void share(String param, String funcName) {
        // Records the share type and the callback before building the dialog, so ShareDialog's
        // later calls to setShareTypeName and refresh act on this page.
        shareType = 1;
        saveShareType(shareType);
        callbackName = funcName;
        final ShareInfoBean infoBean = GsonUtils.getGson().fromJson(param, ShareInfoBean.class);
        ShareDialog shareDialog = new ShareDialog(getActivity(), infoBean, shareListener);
        shareDialog.setWebViewInterface(this);
    }

    @JavascriptInterface
    public void choosePayV1(String param, String funcName) {
        shareType = 3;
        saveShareType(shareType);
        // The dialog is built on the UI thread, because this bridge method runs on a background
        // thread. The raw param is logged as well.
        getActivity().runOnUiThread(() -> showChargeDialog(param));
        PandoraLog.logMessage(param);
    }

    final void showChargeDialog(String data) {
        payInProgress = true;
        // The page's JSON must match ActOrderModel. The charge popup is prefilled with the stored
        // user phone and drawn at 0,0 over the WebView's window.
        ActOrderModel orderModel = GsonUtils.getGson().fromJson(data, ActOrderModel.class);
        chargeDialog = new ChargeDialog(getActivity(), SharePrefUtils.getUserPhone(), orderModel);
        chargeDialog.showAtLocation(mWebView, Gravity.NO_GRAVITY, 0, 0);
    }

    @JavascriptInterface
    public void ajax(String param, String funcName) {
        callbackName = funcName;
        showProgress(R.string.loading);
        try {
            // Expects {"p": ...}. A missing or non-string "p" throws JSONException, which the
            // catch only prints.
            JSONObject json = new JSONObject(param);
            AppDefaultApi.ajax(json.getString("p"))
                    .compose(new BaseTransformer())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver<Object>(getActivity()) {
                        @Override
                        public void onDoNext(Object data) {}

                        @Override
                        public void onComplete() {
                            dismissProgress();
                            if (mBaseResult == null) {
                                return;
                            }
                            // The whole BaseResult is sent as JSON inside single quotes, so the
                            // page receives a string to parse. getActInfo, by contrast, passes an
                            // object literal.
                            mWebView.loadUrl("javascript:" + funcName + "('"
                                    + GsonUtils.toJson(mBaseResult) + "')");
                        }

                        @Override
                        public void onNext(Response<BaseResult<Object>> value) {
                            // A non-200 HTTP status or an empty body leaves mBaseResult as it was.
                            if (value.code() != 200 || value.body() == null) {
                                return;
                            }
                            // The result is kept before its code is checked. A body code from 1 to
                            // 199, such as 101, goes to HandlerError and is still sent to the page
                            // in onComplete. A code of 0 or 200 is only stored.
                            mBaseResult = value.body();
                            if (value.body().code >= 200 || value.body().code <= 0) {
                                if (getActivity() != null && getActivity().isFinishing()) {
                                }
                            } else {
                                HandlerError.handleError(getActivity(), value.body().code,
                                        value.body().msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // After onError RxJava does not call onComplete, so the page gets no
                            // answer and only the progress dialog is closed.
                            super.onError(e);
                            dismissProgress();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showTool(String param, String funcName) {
        getActivity().runOnUiThread(() -> setupMoreMenu(param));
    }

    /**
     * A share block with a non-empty list shows the share icon, and one with an empty or null list
     * shows the "more" icon. A missing share block leaves the right text unchanged.
     */
    private void setupMoreMenu(String param) {
        moreModel = GsonUtils.getGson().fromJson(param, WebMoreModel.class);
        if (moreModel != null) {
            if (moreModel.share != null) {
                if (moreModel.share.list != null && moreModel.share.list.size() > 0) {
                    setRightText(R.string.txt_iconfont_share);
                } else {
                    setRightText(R.string.txt_iconfont_more);
                }
            }
            // This already runs on the UI thread, and runOnUiThread then runs readyShare at once
            // instead of queuing it.
            getActivity().runOnUiThread(() -> readyShare());
        }
    }

    final void readyShare() {
        // Passes the URL currently shown, which is the page after any redirects.
        PandoraBox.readyShareWeb(mWebView.getUrl());
    }

    @JavascriptInterface
    public void validMobile(String param, String funcName) {
        showProgress(R.string.loading);
        callbackName = funcName;
        // "onekey" checks the network first and then asks CmsdkUtils for a token. Any other value
        // requests a token for the stored phone and leaves the network check to checkLocalLogin.
        // Both paths end in a call to callbackName with a code and a message.
        if (param.equals("onekey")) {
            if (InternetUtil.hasNetworkConnection(getActivity())) {
                CmsdkUtils.getInstance(getActivity()).requestToken(jsonObject -> {
                    checkOneKeyLogin(jsonObject);
                });
            } else {
                dismissProgress();
                getActivity().runOnUiThread(() -> notifyOneKeyNoNetwork());
            }
        } else {
            String phone = SharePrefUtils.getUserPhone();
            CmsdkUtils.requestTokenForNumber(getActivity(), phone, jsonObject -> {
                checkLocalLogin(jsonObject);
            });
        }
    }

    /**
     * optString gives "" for a missing key, so a token reply without "uniqueid" still sends a
     * request with an empty openid.
     */
    private void checkOneKeyLogin(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", jsonObject.optString("uniqueid"));
        map.put("accessToken", jsonObject.optString("accessToken"));
        UserApi.check("onekey", GsonUtils.toJson(map))
                .compose(new BaseTransformer())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(getActivity()) {

                    BaseResult result;

                    @Override
                    public void onDoNext(Object data) {}

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(Response<BaseResult<Object>> value) {
                        // super.onNext is still called so the observer's own handling runs. The
                        // body is also kept here for onComplete to read.
                        super.onNext(value);
                        result = value.body();
                    }

                    @Override
                    public void onComplete() {
                        dismissProgress();
                        if (result != null) {
                            // The answer has the form callbackName(code, 'msg'). A bridge call
                            // that changes callbackName before this point sends the answer to the
                            // newer function.
                            mWebView.loadUrl("javascript:" + callbackName + "(" + result.code + ",'"
                                    + result.msg + "')");
                        }
                    }
                });
    }

    final void notifyOneKeyNoNetwork() {
        // Code 9 tells the page there is no network, together with a message asking the user to
        // switch to a mobile data network.
        mWebView.loadUrl("javascript:" + callbackName + "(9" + ",'"
                + "请将手机切换至2/3/4G网络" + "')");
    }

    private void checkLocalLogin(JSONObject jsonObject) {
        if (InternetUtil.hasNetworkConnection(getActivity())) {
            // The whole token JSON is sent as the "local" check body. The answer has the same
            // shape and the same callbackName rule as the one-key check.
            UserApi.check("local", jsonObject.toString())
                    .compose(new BaseTransformer())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver<Object>(getActivity()) {

                        BaseResult result;

                        @Override
                        public void onDoNext(Object data) {}

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgress();
                        }

                        @Override
                        public void onNext(Response<BaseResult<Object>> value) {
                            super.onNext(value);
                            result = value.body();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgress();
                            if (result != null) {
                                mWebView.loadUrl("javascript:" + callbackName + "(" + result.code + ",'"
                                        + result.msg + "')");
                            }
                        }
                    });
        } else {
            dismissProgress();

            getActivity().runOnUiThread(() -> notifyLocalNoNetwork());
        }
    }

    final void notifyLocalNoNetwork() {
        // Sends the same code 9 answer as the one-key path, for the local-number check.
        mWebView.loadUrl("javascript:" + callbackName + "(9" + ",'"
                + "请将手机切换至2/3/4G网络" + "')");
    }

    /**
     * Expects {"object":{"id":...}}. Any exception while parsing or reading object.id, including a
     * null object, is caught below, which closes the progress dialog and logs the param.
     */
    @JavascriptInterface
    public void createOrder(String param, String funcName) {
        showProgress(R.string.loading);
        try {
            PandoraLog.logMessage(param);
            WebChargeModel chargeModel = GsonUtils.getGson().fromJson(param, WebChargeModel.class);
            ActApi.createOrder(chargeModel.object.id)
                    .compose(new BaseTransformer())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver<ActOrderModel>(getActivity()) {
                        Response<BaseResult<ActOrderModel>> response;
                        ActOrderModel order;

                        @Override
                        public void onDoNext(ActOrderModel data) {
                            setOrder(data);
                        }

                        public void setOrder(ActOrderModel value) {
                            order = value;
                        }

                        @Override
                        public void onNext(Response<BaseResult<ActOrderModel>> value) {
                            // The raw response is saved before super.onNext, which in turn passes
                            // the body's data to onDoNext. onComplete then has both the response
                            // and the order.
                            response = value;
                            super.onNext(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissProgress();
                            // A failed request reloads the page, so the page starts again from its
                            // own state.
                            mWebView.reload();
                        }

                        @Override
                        public void onComplete() {
                            dismissProgress();
                            // Success needs body code 0 and an order. The page then gets nine
                            // arguments: payTypes as JSON, followed by orderNo, prodName,
                            // prodDesc, prodNum, coin, price, userCoin and extra as quoted
                            // strings.
                            if (response.body() != null && response.body().code == 0 && order != null) {
                                mWebView.loadUrl("javascript:" + funcName + "("
                                        + GsonUtils.toJson(order.payTypes) + ",'"
                                        + order.orderNo + "','"
                                        + order.prodName + "','"
                                        + order.prodDesc + "','"
                                        + order.prodNum + "','"
                                        + order.coin + "','"
                                        + order.price + "','"
                                        + order.userCoin + "','"
                                        + order.extra + "')");
                            } else {
                                mWebView.reload();
                                // Create Order Error.
                                if (response.body() != null) HandlerError.handleError(getActivity(),
                                        response.body().code, response.body().msg);
                            }
                        }
                    });

        } catch (Exception e) {
            dismissProgress();
            PandoraLog.logMessage("Params Error : " + param);
        }
    }

    private void sendEmptyCallback() {
        // With no callback name stored, nothing is sent. The load is posted to the UI thread
        // because callers run on the bridge thread.
        if (!StringUtils.isEmpty(callbackName)) {
            String script = "javascript:" + callbackName + "('')";
            getActivity().runOnUiThread(() -> mWebView.loadUrl(script));
        }
    }

    private void saveShareType(Integer type) {
        SharePrefUtils.setShareType(type);
    }

    @OnClick({R.id.btn_tv_right, R.id.btn_back, R.id.iv_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tv_right:
                // The right button always persists share type 1, even when moreModel is still null
                // and no dialog opens.
                shareType = 1;
                saveShareType(shareType);
                if (moreModel != null) {
                    List<String> items;
                    if (moreModel.share != null && moreModel.share.list != null) {
                        // Copies the share list so that adding the tool entries does not change
                        // moreModel.share.list. Share items come first, then tools.
                        items = new ArrayList<String>(moreModel.share.list);
                    } else {
                        items = new ArrayList<String>();
                    }
                    items.addAll(moreModel.tool);
                    ShareDialog shareDialog = new ShareDialog(getActivity(),
                            moreModel.share, items, shareListener);
                    shareDialog.setWebViewInterface(this);
                }
                break;
            case R.id.iv_news:
                // Uses the activity field from BaseFragment to open the message screen.
                SchemeManager.getInstance().startView(activity, "garvavik://message", null);
                break;
        }
    }

    @Override
    public void onDismiss(Object object) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the game pay this page asked for (choosePay) is paid: the page shows the new state
        if (requestCode == 3001 && resultCode == android.app.Activity.RESULT_OK) refresh();
    }

    @Override
    public void refresh() {
        // ShareDialog and onActivityResult both call this. The reload is posted to the UI thread
        // so it works from any caller's thread.
        getActivity().runOnUiThread(() -> reloadWebView());
    }

    final void reloadWebView() {
        mWebView.reload();
    }

    @Override
    public void copyUrl() {
        // Copies the URL currently shown, including any redirects, to the clipboard.
        AppCommon.copyToClipboard(getActivity(), mWebView.getUrl());
    }

    @Override
    public void setShareTypeName(String name) {
        // Stores the name chosen in the ShareDialog in a public field.
        shareTypeName = name;
    }
}
