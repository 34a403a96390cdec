/*
 * Shows a web page inside a fragment and lets that page call native code for payment, sharing,
 * server requests, phone-number checks and order creation. The same object is registered with the
 * WebView under four JavaScript names. Each bridge method parses its JSON argument with Gson, then
 * starts an Rx request or opens a dialog or scheme screen. It answers later by loading a
 * "javascript:callback(...)" URL into the same WebView. Several paths read the shared jsCallback
 * field when the answer arrives, so the answer goes to whichever callback name was stored last.
 * The page URL comes from MainActivity when the view is created, and every in-page navigation is
 * passed on to SchemeManager instead of loading here.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.MainActivity;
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

import retrofit2.Response;

/**
 * Implements ShareDialog.WebViewInterface so a share dialog built here can call refresh, copyUrl
 * and setShareTypeName on this fragment; the OnDismissListener callback is left empty.
 */
public class WebTwoFragment extends BaseFragment implements ShareDialog.WebViewInterface, OnDismissListener {
   
    /**
     * Bound by ButterKnife in onCreateView; every JavaScript answer and reload in this class goes
     * through this view.
     */
    @BindView(R.id.wv_content)
    public WebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.fmlyt_title_content)
    FrameLayout mFmlytTitleContent;
    @BindView(R.id.tv_title_page)
    TextView tvTitlePage;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    /**
     * A new dialog is created on every choosePayV1 call, and this field holds only the latest one.
     */
    private ChargeDialog chargeDialog;
    private IUiListener uiListener;
    /**
     * Filled by showTool and read by the right toolbar button, which does nothing while this is
     * still null.
     */
    WebMoreModel moreModel;
    /**
     * Static, so the flag is shared by every instance; choosePay and showChargeDialog set it to
     * true, and nothing in this class sets it back.
     */
    public static boolean payInProgress = false;
    /**
     * Set to 1 before share dialogs and 3 before the charge dialog, and written to preferences
     * each time through saveShareType.
     */
    private Integer pendingShareType = 0;
    /**
     * Written by the share dialog through setShareTypeName.
     */
    private String shareTypeName = "";
    /**
     * Decoded form of MainActivity's returnUrlTwo; it stays null when no URL was passed.
     */
    private String returnUrl = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_web_fragment, container, false);
        // Binding must come before initWebView, which uses mWebView, and the bridges and settings
        // must be in place before loadPageUrl so the first page already sees them.
        ButterKnife.bind(this, rootView);
        initWebView();
        ViewUtil.adjustChildById(rootView, R.id.layout_root);

        loadPageUrl();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the view and its JavaScript timers while the fragment is hidden stops background
        // page work; onResume restores both.
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    private void loadPageUrl() {
        MainActivity activity = (MainActivity) getActivity();
        tvTitlePage.setText(activity.getUrlTitleTwo());
        if(activity.returnUrlTwo()!=null){
            try {
                returnUrl = URLDecoder.decode(activity.returnUrlTwo(),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] split = returnUrl.split("url=");
            if (WebFragment.isOwnPage(split[1])) {
                mWebView.loadUrl(split[1]+"?openId=LLQB:"+ BaseApi.getToken());
            } else {
                WebFragment.removeBridges(mWebView);
                mWebView.loadUrl(split[1]);
            }
        }

    }

    private void initWebView() {
        // One object under four names means every @JavascriptInterface method below can be reached
        // as api.x, app.x, pay.x or act.x from the page.
        mWebView.addJavascriptInterface(this, "api");
        mWebView.addJavascriptInterface(this, "app");
        mWebView.addJavascriptInterface(this, "pay");
        mWebView.addJavascriptInterface(this, "act");
        mWebView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                SchemeManager.getInstance().startView(getActivity(), "garvavik://web?url="+url, null);
                return true;
            }
        });//设置Web视图
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears as soon as the next load reports less, so it
                // shows again for every later page load.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE)
                        mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title replaces the one set from MainActivity in loadPageUrl.
                setTitle(title);

            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Long.MAX_VALUE puts no size cap on the app cache; both cache and database paths are
        // app-private directories from getDir.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getActivity().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());

        // createInstance must run before getInstance, which relies on an existing instance.
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();

        // The file-URL access switches exist from API 16, which is why the check is "greater than"
        // API 15.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // The cache, including disk files, is cleared each time the view is set up, and remote
            // debugging of its contents is switched off; both calls need API 19.
            mWebView.clearCache(true);
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }



    /**
     * Shared by choosePay, share, ajax and validMobile, and read later by callJsWithEmpty and the
     * login answers.
     */
    String jsCallback = "";

    /**
     * Stores the callback, answers the page at once with an empty string through callJsWithEmpty,
     * and only then opens the pay screen. Request code 3001 is what onActivityResult matches to
     * reload the page after a successful payment. The pay info travels in the Bundle under the key
     * "Serializable".
     */
    @JavascriptInterface
    public void choosePay(String params, final String callback) {
        GamePayInfo payInfo = GsonUtils.getGson().fromJson(params, GamePayInfo.class);

        payInProgress = true;

        Bundle data = new Bundle();
        jsCallback = callback;
        data.putSerializable("Serializable", payInfo);
        callJsWithEmpty();
        SchemeManager.getInstance().openForResult(getActivity(), "garvavik://game/pay", data, 3001);
    }

    /**
     * Expects params such as {"id":"..."} and reads only "id". The page callback gets the result
     * data as a JSON value, followed by code and msg as quoted strings. Example: data {"a":1},
     * code 0 and msg ok give cb({"a":1},"0","ok"). No answer is sent when mBaseResult, kept by
     * ResponseObserver, stays null.
     */
    @JavascriptInterface
    public void getActInfo(String params, final String callback) {
        Type type = new TypeToken<LinkedTreeMap<String, String>>() {
        }.getType();
        LinkedTreeMap<String, String> map = GsonUtils.getGson().fromJson(params, type);
        ActApi.getActInfo(map.get("id"))
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(
                        new ResponseObserver<Object>(getActivity()) {

                            @Override
                            public void onDoNext(Object result) {

                            }

                            @Override
                            public void onComplete() {
                                if (mBaseResult != null) {
                                    mWebView.loadUrl("javascript:" + callback + "(" + GsonUtils.toJson(mBaseResult.data) + "," + jsString(mBaseResult.code) + "," + jsString(mBaseResult.msg) + ")");
                                }
                            }
                        }
                );
    }

    /**
     * The share type is saved as 1 before the dialog opens, so the value is already stored when
     * the dialog runs; the callback is only stored, not called here.
     */
    @JavascriptInterface
    public void share(String params, final String callback) {
        pendingShareType = 1;
        saveShareType(pendingShareType);
        jsCallback = callback;
        ShareInfoBean shareInfoBean = GsonUtils.getGson().fromJson(params, ShareInfoBean.class);
        new ShareDialog(getActivity(), shareInfoBean, uiListener).setWebViewInterface(this);
    }

    /**
     * JavaScript bridge calls arrive off the UI thread, so the dialog is built through
     * runOnUiThread. The callback argument is not used, and the share type is saved as 3.
     */
    @JavascriptInterface
    public void choosePayV1(String params, String callback) {
        pendingShareType = 3;
        saveShareType(pendingShareType);
        getActivity().runOnUiThread(() -> this.showChargeDialog(params));
        PandoraLog.logMessage(params);
    }

    /**
     * Builds the charge dialog from the order JSON and the saved user phone, anchored at the
     * WebView's top-left corner with no gravity.
     */
    final void showChargeDialog(String params) {
        payInProgress = true;
        ActOrderModel chargeModel = GsonUtils.getGson().fromJson(params, ActOrderModel.class);

        chargeDialog = new ChargeDialog(getActivity(), SharePrefUtils.getUserPhone(), chargeModel);
        chargeDialog.showAtLocation(mWebView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Expects a JSON object with a "p" entry giving the request address. A missing "p" or bad JSON
     * ends in the catch block, and no request or answer follows.
     */
    @JavascriptInterface
    public void ajax(String parameter, String callback) {
        jsCallback = callback;
        showProgress(R.string.loading);
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            String requestAddress = jsonObject.getString("p");

            AppDefaultApi.ajax(requestAddress)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(
                            new ResponseObserver<Object>(getActivity()) {

                                @Override
                                public void onDoNext(Object data) {
                                }

                                @Override
                                public void onComplete() {
                                    dismissProgress();
                                    if (mBaseResult != null) {
                                        // The whole BaseResult is serialized and then quoted, so
                                        // the page receives one JSON string to parse, not an
                                        // object. Example: {"code":0} arrives as
                                        // cb("{\"code\":0}").
                                        mWebView.loadUrl("javascript:" + callback + "(" + jsString(GsonUtils.toJson(mBaseResult)) + ")");
                                    }
                                }

                                @Override
                                public void onNext(Response<BaseResult<Object>> response) {
                                    if (response.code() == 200 && response.body() != null) {
                                        mBaseResult = response.body();
                                        if (response.body().code < 200 && response.body().code > 0) {
                                            HandlerError.handleError(getActivity(), response.body().code, response.body().msg);
                                        } else if (getActivity() != null && getActivity().isFinishing()) {
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgress();
                                }
                            }
                    );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showTool(String params, String callback) {
        // The menu setup changes toolbar views, so it is posted to the UI thread.
        getActivity().runOnUiThread(() -> {
            setupMoreMenu(params);
        });
    }

    private void setupMoreMenu(String params) {
        // A non-empty share list shows the share icon text, and a share entry with a null or empty
        // list shows the more icon. With no share entry the right text is left as it was. The
        // current URL is then passed to PandoraBox.
        moreModel = GsonUtils.getGson().fromJson(params, WebMoreModel.class);
        if (moreModel != null) {
            if (moreModel.share != null) {
                if (moreModel.share.list != null && moreModel.share.list.size() > 0) {
                    setRightText(R.string.txt_iconfont_share);

                } else {
                    setRightText(R.string.txt_iconfont_more);
                }
            }

            // Activity.runOnUiThread runs the action at once when already on the UI thread, as it
            // is here.
            getActivity().runOnUiThread(this::shareWebUrl);
        }
    }

    final void shareWebUrl() {
        PandoraBox.readyShareWeb(mWebView.getUrl());
    }

    /**
     * For "onekey", the network is checked first and the CmsdkUtils token goes to
     * checkOneKeyLogin. For any other type, a token for the saved phone is requested and
     * checkLocalLogin checks the network afterwards.
     */
    @JavascriptInterface
    public void validMobile(String type, final String callback) {
        showProgress(R.string.loading);
        jsCallback = callback;
        if (type.equals("onekey")) {
            if (InternetUtil.hasNetworkConnection(getActivity())) {
                CmsdkUtils.getInstance(getActivity()).requestToken(object -> checkOneKeyLogin(object));
            } else {
                dismissProgress();
                getActivity().runOnUiThread(this::showOneKeyLoginNetworkTip);
            }
        } else {
            CmsdkUtils.requestTokenForNumber(getActivity(), SharePrefUtils.getUserPhone(),
                    object -> checkLocalLogin(object));
        }
    }

    /**
     * Missing "uniqueid" or "accessToken" become empty strings through optString. The answer goes
     * to jsCallback as read on completion, with a bare numeric code and a quoted msg, e.g.
     * cb(0,"ok").
     */
    private void checkOneKeyLogin(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        map.put("openid", object.optString("uniqueid"));
        map.put("accessToken", object.optString("accessToken"));

        UserApi.check("onekey", GsonUtils.toJson(map))
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(
                        new ResponseObserver<Object>(getActivity()) {
                            // Each observer keeps its own body, so overlapping checks do not mix
                            // results; it stays null when no response arrived.
                            BaseResult result;

                            @Override
                            public void onDoNext(Object data) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                dismissProgress();
                            }

                            @Override
                            public void onNext(Response<BaseResult<Object>> response) {
                                super.onNext(response);
                                result = response.body();
                            }

                            @Override
                            public void onComplete() {
                                dismissProgress();
                                if (result != null)
                                    mWebView.loadUrl("javascript:" + jsCallback + "(" + result.code + "," + jsString(result.msg) + ")");
                            }
                        }
                );
    }

    final void showOneKeyLoginNetworkTip() {
        // A fixed answer with code 9 and a tip text, used when there is no network connection.
        mWebView.loadUrl("javascript:" + jsCallback + "(9,'请将手机切换至2/3/4G网络')");
    }

    private void checkLocalLogin(JSONObject object) {
        if (InternetUtil.hasNetworkConnection(getActivity())) {
            // Sends the whole token object as its JSON text under the "local" type, unlike the
            // onekey path, which builds a two-field map.
            UserApi.check("local", object.toString())
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(
                            new ResponseObserver<Object>(getActivity()) {
                                BaseResult result;

                                @Override
                                public void onDoNext(Object data) {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgress();
                                }

                                @Override
                                public void onNext(Response<BaseResult<Object>> response) {
                                    super.onNext(response);
                                    result = response.body();
                                }

                                @Override
                                public void onComplete() {
                                    dismissProgress();
                                    if (result != null)
                                        mWebView.loadUrl("javascript:" + jsCallback + "(" + result.code + "," + jsString(result.msg) + ")");
                                }
                            }
                    );
        } else {
            dismissProgress();
            getActivity().runOnUiThread(this::showLocalLoginNetworkTip);
        }
    }

    final void showLocalLoginNetworkTip() {
        // Same fixed answer as the onekey path, code 9 and the tip text.
        mWebView.loadUrl("javascript:" + jsCallback + "(9,'请将手机切换至2/3/4G网络')");
    }

    /**
     * Expects JSON with object.id. Parse errors or a missing object are caught by the outer catch,
     * which closes the progress and logs the parameter. Request failures arrive in onError
     * instead.
     */
    @JavascriptInterface
    public void createOrder(String parameter, final String callback) {
        showProgress(R.string.loading);
        try {
            PandoraLog.logMessage(parameter);
            WebChargeModel model = GsonUtils.getGson().fromJson(parameter, WebChargeModel.class);
            ActApi.createOrder(model.object.id)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(
                            new ResponseObserver<ActOrderModel>(getActivity()) {
                                // The response is stored in onNext before super.onNext, so
                                // onComplete can check the body code. orderModel is set when
                                // ResponseObserver hands data to onDoNext.
                                Response<BaseResult<ActOrderModel>> response;
                                ActOrderModel orderModel;

                                @Override
                                public void onDoNext(ActOrderModel orderModel) {
                                    setOrderModel(orderModel);
                                }

                                public void setOrderModel(ActOrderModel orderModel) {
                                    this.orderModel = orderModel;
                                }

                                @Override
                                public void onComplete() {
                                    dismissProgress();
                                    // Success needs body code 0 and a non-null order. The callback
                                    // then gets payTypes as JSON, followed by eight quoted strings
                                    // in this fixed order, which the page must read by position.
                                    // Otherwise the page is reloaded and the error goes to
                                    // HandlerError.
                                    if (response.body() != null && response.body().code == 0 && orderModel != null) {
                                        mWebView.loadUrl("javascript:" + callback + "(" + GsonUtils.toJson(orderModel.payTypes) + "," +
                                                jsString(orderModel.orderNo) + "," +
                                                jsString(orderModel.prodName) + "," +
                                                jsString(orderModel.prodDesc) + "," +
                                                jsString(orderModel.prodNum) + "," +
                                                jsString(orderModel.coin) + "," +
                                                jsString(orderModel.price) + "," +
                                                jsString(orderModel.userCoin) + "," +
                                                jsString(orderModel.extra) + ")");
                                    } else {
                                        mWebView.reload();
                                        if (response.body() != null) HandlerError.handleError(getActivity(), response.body().code, response.body().msg);
                                    }
                                }

                                @Override
                                public void onNext(Response<BaseResult<ActOrderModel>> response) {
                                    this.response = response;

                                    super.onNext(response);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    dismissProgress();
                                    // A failed request also reloads the page, so the page gets no
                                    // callback and starts over.
                                    mWebView.reload();
                                }
                            }
                    );
        } catch (Exception e) {
            dismissProgress();
            PandoraLog.logMessage("Params Error : " + parameter);
        }
    }

    /**
     * Turns any value into a quoted JavaScript string literal with JSON escaping so it can be
     * inlined in a javascript: URL; for example 5 becomes "5", a null value becomes "null", and He
     * said "hi" gets its inner quotes escaped.
     */
    private static String jsString(Object value) {
        return JSONObject.quote(String.valueOf(value));
    }

    private void callJsWithEmpty() {
        // Does nothing when no callback has been stored. The load is posted to the UI thread
        // because bridge methods run on another thread.
        if (!StringUtils.isEmpty(jsCallback)) {
            String script = "javascript:" + jsCallback + "('')";
            getActivity().runOnUiThread(() -> mWebView.loadUrl(script));
        }
    }

    @OnClick({R.id.btn_tv_right, R.id.btn_back, R.id.iv_news})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tv_right:
                // Share items come first in the dialog list and the tool items follow; the share
                // type is saved as 1 before the dialog opens.
                pendingShareType = 1;
                saveShareType(pendingShareType);
                if (moreModel != null) {
                    List<String> dataArray;
                    if (moreModel.share != null && moreModel.share.list != null) {
                        dataArray = new ArrayList<>(moreModel.share.list);
                    } else {
                        dataArray = new ArrayList<>();
                    }
                    dataArray.addAll(moreModel.tool);

                    new ShareDialog(getActivity(), moreModel.share, dataArray, uiListener)
                            .setWebViewInterface(this);
                }
                break;
            case R.id.iv_news:
                // Opens the message screen through its scheme route.
                SchemeManager.getInstance().startView(activity, "garvavik://message", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the game pay this page asked for (choosePay) is paid: the page shows the new state
        if (requestCode == 3001 && resultCode == android.app.Activity.RESULT_OK) refresh();
    }

    @Override
    public void refresh() {
        getActivity().runOnUiThread(this::reloadWebView);
    }

    final void reloadWebView() {
        mWebView.reload();
    }

    @Override
    public void copyUrl() {
        AppCommon.copyToClipboard(getActivity(), mWebView.getUrl());
    }

    @Override
    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }

    @Override
    public void onDismiss(Object isOutside) {

    }

    /**
     * Stores the type in shared preferences so it is kept after this fragment is gone.
     */
    private void saveShareType(final Integer pendingShareType) {
        SharePrefUtils.setShareType(pendingShareType);
    }

}
