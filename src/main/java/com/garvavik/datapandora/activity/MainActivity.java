/*
 * Runs the app's main screen. On creation it loads ads, replays any push payload from the launch
 * intent, uploads installed-app and device details when their stored digests call for it, and
 * listens for logout and alert broadcasts. The bottom tab bar is built only after the index
 * request completes. getData stores the server's tab list, initTabBar keeps the displayed entries
 * and maps each type code to a fragment class, and setupTabs sorts them by type and adds one tab
 * per entry, tagged by position. currentTabIndex must stay aligned with the sorted visibleTabList,
 * because tab switches swap icons by index into both.
 */
package com.garvavik.datapandora.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.HomeDialog;
import com.garvavik.datapandora.fragment.GameListFragment;
import com.garvavik.datapandora.fragment.HomeFragment;
import com.garvavik.datapandora.fragment.MyCenterFragment;
import com.garvavik.datapandora.fragment.WebFragment;
import com.garvavik.datapandora.fragment.WebTwoFragment;
import com.garvavik.datapandora.model.AdModel;
import com.garvavik.datapandora.model.AppHomeModel;
import com.garvavik.datapandora.model.BarValueModel;
import com.garvavik.datapandora.model.PushModel;
import com.garvavik.datapandora.model.TabBarModel;
import com.garvavik.datapandora.request.AppDefaultApi;
import com.garvavik.datapandora.request.LogApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.service.PandoraIntentService;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.garvavik.datapandora.view.AllRoundDialog;
import com.garvavik.datapandora.view.TabFragmentHost;
import com.prirovio.lib.base.utils.Md5Utils;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.PhoneUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.utils.Apn;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 *
 * Main界面
 */
public class MainActivity extends BaseActivity {

    /**
     * Log tag used by the getData observer's debug output.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Looked up by tag "0", which is the tab with the lowest displayed type. That is the home tab
     * whenever type 11 is displayed, since 11 is the lowest mapped type.
     */
    private HomeFragment homeFragment;

    /**
     * 底部按钮FragmentHost
     */
    private TabFragmentHost tabFragmentHost;
    /**
     * Assigned in setupTabs and used by createTabView, so tab views can only be built once
     * setupTabs has started.
     */
    private LayoutInflater inflater;
    /**
     * 当前tab序号
     */
    private Integer currentTabIndex = 0;

    /**
     * 第一次返回键的时间
     */
    private long lastBackPressTime = 0;

    /**
     * Every tab entry from the index response, hidden ones included. initTabBar writes the chosen
     * fragment class into each displayed entry's value.
     */
    private List<TabBarModel> tabBarList;

    /**
     * Only entries whose isdisplay is 1, sorted ascending by type. Position i here is the tab
     * tagged String.valueOf(i) and the i-th child of the tab widget.
     */
    private List<TabBarModel> visibleTabList;

    /**
     * Set from the displayed type 12 and type 13 tabs in initTabBar. They stay null until the
     * index request completes, or if no such tab is shown.
     */
    private String urlOne;
    private String urlTwo;
    /**
     * Titles of the type 12 and type 13 tabs, filled alongside the URLs above.
     */
    private String urlTitleOne;
    private String urlTitleTwo;

    /**
     * The whole index response. It stays null until getData's onDoNext runs.
     */
    private AppHomeModel homeData;

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are only handled while
     * this activity exists.
     */
    private HomeBoardCast boardCastReceiver;
    /**
     * Filled by the ad request; only the first element is ever shown.
     */
    private List<AdModel> adList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the root view can be looked up and adjusted.
        initLayout(R.layout.activity_home);
        ViewUtil.adjustLayoutById(this,R.id.layout_root);
        SharePrefUtils.setShareType(3);
        loadAd();
        handleIntentExtras();
        syncAppLogs();
        syncDeviceDetail();
        // Registered last; the earlier calls only start asynchronous work or read the intent.
        registerBoardCast();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so a denied read-phone-state permission is asked
        // for again each time.
        super.onResume();
        if (!PermissionRequestUtils.hasReadPhoneStatePermission(activity))
            PermissionRequestUtils.requestPermissions(activity, PermissionRequestUtils.permissions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the stored user info is gone by the time the activity restarts, the main screen
        // closes instead of showing the old session.
        if (SharePrefUtils.getUserInfo() == null)
            finish();
    }

    private void registerBoardCast() {
        // A single receiver instance handles both actions. It is kept in a field so onDestroy can
        // unregister that same object.
        boardCastReceiver = new HomeBoardCast();
        IntentFilter filter = new IntentFilter("com.garvavik.datapandora.logout");
        filter.addAction("com.garvavik.datapandora.alert");
        // Only senders holding the app's signature permission, i.e. the app itself, reach it.
        registerReceiver(boardCastReceiver, filter, "com.garvavik.datapandora.permission.BROADCAST", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // registerBoardCast always runs in onCreate, so the receiver is registered by the time
        // this runs.
        unregisterReceiver(boardCastReceiver);
    }

    @Override protected void initView() {
        // Tabs are not built here directly; the index request's completion calls initTabBar.
        getData();
    }

    private void loadAd() {
        AppDefaultApi.getAdList()
                .compose(new BaseTransformer<>())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        // The response body is cast to a list of ads. The dialog waits for
                        // onComplete so that it uses the final stored list.
                        setAdList((List<AdModel>)data);
                    }

                    private void setAdList(List<AdModel> data) {
                        adList = data;
                    }

                    @Override
                    public void onComplete() {
                        // A null or empty list shows nothing; otherwise only the first ad is shown
                        // in a HomeDialog.
                        if (adList != null && !adList.isEmpty()) {
                            new HomeDialog(activity, adList.get(0)).show();
                        }
                    }
                });
    }

    private void handleIntentExtras() {
        // Push data is only looked for when the launch intent carries extras.
        if (getIntent().getExtras() != null) {
            Beta.getUpgradeInfo();
            // The timer emits once after 500 ms and then completes. Only onComplete acts, so the
            // push dialog opens after that delay rather than during onCreate.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(new BaseTransformer<>())
                    .subscribe(new Observer<Object>() {
                        @Override public void onSubscribe(Disposable d) {

                        }

                        @Override public void onNext(Object o) {

                        }

                        @Override public void onComplete() {
                            showPushDialog(getIntent());
                        }

                        @Override public void onError(Throwable e) {

                        }
                    });
        }
    }

    private void syncAppLogs() {
        // The request runs when no app-list digest is stored yet, or when LogApi.commitFlag() is
        // true.
        if (SharePrefUtils.getAppList().equals("") || LogApi.commitFlag()) {
            LogApi.check().compose(new BaseTransformer<>())
                    .subscribe(new ResponseObserver<Object>(activity) {
                        @Override
                        public void onDoNext(Object data) {
                        }

                        @Override
                        public void onComplete() {
                            // After a completed request, stores the MD5 of the JSON form of the
                            // current installed-app list. Errors are ignored and store nothing, so
                            // an empty store triggers the request again next time.
                            SharePrefUtils.setAppList(Md5Utils.md5(GsonUtils.toJson(LogApi.scanLocalInstallAppList())));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

        // Reported on every creation, whichever branch above ran.
        PandoraIntentService.reportClientId(PushManager.getInstance().getClientid(MainActivity.this));
    }

    private void syncDeviceDetail() {
        // Follows the same pattern as syncAppLogs. The phone model is built twice: once to send,
        // and again after completion to store as an MD5 digest of its JSON.
        if (SharePrefUtils.getDeviceInfo().equals("") || LogApi.deviceFlag(this)) {
            UserApi.deviceDetail(PhoneUtils.buildPhoneModel(this))
                    .compose(new BaseTransformer<>())
                    .subscribe(new ResponseObserver<Object>(activity) {
                        @Override
                        public void onDoNext(Object data) {
                        }

                        @Override
                        public void onComplete() {
                            SharePrefUtils.setDeviceInfo(Md5Utils.md5(GsonUtils.toJson(PhoneUtils.buildPhoneModel(MainActivity.this))));
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    private void showPushDialog(Intent intent) {
        if (intent != null) {
            // Both the launch intent and the alert broadcast carry the PushModel under the "data"
            // extra. Anything else is ignored.
            Serializable data = intent.getSerializableExtra("data");
            if (data != null && data instanceof PushModel) {
                PushModel push = (PushModel) data;
                // Fetched on every push, so the refresh calls below reach the fragment attached
                // now.
                homeFragment = (HomeFragment) getSupportFragmentManager()
                        .findFragmentByTag("0");
                // The type string is parsed to an int. Values outside 1 to 6 show nothing.
                switch (Integer.valueOf(push.type)) {
                    case 1: //升级通知
                        // The dismiss listener refreshes the home data once this dialog closes.
                        AllRoundDialog.showLevelUpWindow(activity, Integer.valueOf(push.level), push.content, this::onPushDialogDismiss);
                        break;
                    case 2: //降级通知
                        // The home data is refreshed before the downgrade dialog opens, and only
                        // while the home tab is visible.
                        if (homeFragment != null && homeFragment.isVisible())
                            homeFragment.requestHomeData();
                        AllRoundDialog.showLevelDownWindow(activity, Integer.valueOf(push.level), push.content);
                        break;
                    case 3: //系统繁忙
                        AllRoundDialog.showChargeBusyDialog(activity, push.content);
                        break;
                    case 4: // 流量到账
                    case 5: // 流量到账
                        // The extra must be a LinkedHashMap holding "parValue". Any other shape
                        // shows nothing.
                        if (push.extra != null && push.extra instanceof LinkedHashMap) {
                            try {
                                // A String parValue is formatted. Any other type triggers
                                // ClassCastException, and the fallback shows its String.valueOf
                                // form instead; for example, a numeric value appears as its plain
                                // toString text.
                                AllRoundDialog.showReceiveData(activity, Integer.valueOf(push.type), StringUtils.format((String) ((LinkedHashMap) push.extra).get("parValue")));
                            } catch (ClassCastException e) {
                                AllRoundDialog.showReceiveData(activity, Integer.valueOf(push.type), String.valueOf(((LinkedHashMap) push.extra).get("parValue")));
                            }
                        }
                        break;
                    case 6: //生日礼包
                        if (push != null) {
                            // The dialog receives tabFragmentHost, which is only set once
                            // setupTabs has run.
                            AllRoundDialog.showBirthdayDialog(this, tabFragmentHost, push);
                            break;
                        }
                }
            }
        }
    }

    private void onPushDialogDismiss(DialogInterface dialogInterface) {
        // Same visibility check as the downgrade case, so a hidden home tab is not refreshed.
        if (homeFragment != null && homeFragment.isVisible())
            homeFragment.requestHomeData();
    }

    private void setupTabs(List<TabBarModel> visibleTabList) {
        // Tab views need the inflater, so it is set before any tab is added.
        inflater = LayoutInflater.from(this);
        tabFragmentHost = (TabFragmentHost) findViewById(android.R.id.tabhost);
        // Sorts in place by type, so tab order is type order. For example, displayed types 15, 11,
        // 13 become 11, 13, 15 with tags "0", "1", "2".
        Collections.sort(visibleTabList, (o1, o2) -> o1.type.compareTo(o2.type));
        tabFragmentHost.setup(this, this.getSupportFragmentManager(), R.id.fy_content);
        for (int i = 0; i < visibleTabList.size(); ++i) {
            final TabHost.TabSpec tabSpec =
                    tabFragmentHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(visibleTabList.get(i).value, visibleTabList.get(i).type));
            // Each tab is given the fragment class that initTabBar stored on its entry.
            tabFragmentHost.addTab(tabSpec, visibleTabList.get(i).value.fragment, null);
        }
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only to fragments that are visible. Null entries and fragments of
        // hidden tabs are skipped.
        for (android.support.v4.app.Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment != null && fragment.isVisible())
                fragment.onActivityResult(requestCode, resultCode, data);
    }

    private View createTabView(BarValueModel value, Integer type) {
        View view = inflater.inflate(R.layout.tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        // Type 11 starts with its selected icon, matching currentTabIndex 0 when 11 is the lowest
        // displayed type. All other tabs start with their normal icon.
        if (type == 11) {
            Glide.with(this).load(value.clickIcon).dontAnimate().into(imageView);
        }else{
            Glide.with(this).load(value.icon).dontAnimate().into(imageView);
        }
        TextView tv = (TextView) view.findViewById(R.id.textview);
        tv.setText(value.title);
        ViewUtil.adjustChildById(view,R.id.tab_item);
        return view;
    }

    public static void consultService(Context context, String sourceUrl,
                                      String sourceTitle, ProductDetail productDetail) {
        // When the customer-service SDK is unavailable, an alert dialog is shown. Only when no
        // network is detected does it get the retry message and an OK button.
        if (!Unicorn.isServiceAvailable()) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context);
            boolean networkConnected = Apn.isNetworkAvailable(context);
            if (!networkConnected) {
                builder.setMessage("网络状况不佳，请重试。");
                builder.setPositiveButton("确定", null);
            }
            builder.show();
        } else {
            // The user info is pushed to the SDK before opening the conversation. The source also
            // carries the stored phone number. Callers may pass null for the URL, title and
            // product detail.
            AppCommon.updateUnicornUserInfo(SharePrefUtils.getUserInfo());
            ConsultSource consultSource = new ConsultSource(sourceUrl, sourceTitle, SharePrefUtils.getUserPhone());
            consultSource.productDetail = productDetail;
            Unicorn.openServiceActivity(context, "流量钱包客服", consultSource);
        }
    }

    public void getData() {
        AppDefaultApi.getAppIndex()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        PandoraLog.logDebug(TAG,"onSubscribe");
                    }

                    @Override
                    public void onDoNext(Object data) {
                        setAppHomeModel((AppHomeModel) data);
                    }

                    @Override
                    public void onComplete() {
                        // Tabs are built here, after the model has been stored by onDoNext.
                        initTabBar();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    void setAppHomeModel(AppHomeModel data) {
                        // Stores both the tab list read by initTabBar and the whole model returned
                        // by returnHomeData.
                        tabBarList = data.tabbar;
                        homeData = data;
                    }
                });
    }

    /**
     * Returns null until the index request has delivered data.
     */
    public AppHomeModel returnHomeData() {
        return homeData;
    }

    public void initTabBar() {
        // With no tab data, nothing is built and tabFragmentHost stays unset.
        if (tabBarList == null || tabBarList.isEmpty()) {
            return;
        }
        visibleTabList = new ArrayList<>();
        for (int i = 0; i < tabBarList.size(); i++) {
            if (tabBarList.get(i).value.isdisplay == 1) {
                // Type codes choose the fragment. A displayed entry with a type outside 11 to 15
                // is still added, keeping whatever fragment class its value already held.
                switch (tabBarList.get(i).type) {
                    case 11:
                        tabBarList.get(i).value.fragment = HomeFragment.class;
                        break;
                    case 12:
                        // The web tabs' URL and title are copied out here, so the public getters
                        // can return them.
                        setUrlOne(tabBarList.get(i).value.url);
                        setUrlTitleOne(tabBarList.get(i).value.title);
                        tabBarList.get(i).value.fragment = WebFragment.class;
                        break;
                    case 13:
                        setUrlTwo(tabBarList.get(i).value.url);
                        setUrlTitleTwo(tabBarList.get(i).value.title);
                        tabBarList.get(i).value.fragment = WebTwoFragment.class;
                        break;
                    case 14:
                        tabBarList.get(i).value.fragment = GameListFragment.class;
                        break;
                    case 15:
                        tabBarList.get(i).value.fragment = MyCenterFragment.class;
                        break;
                }
                visibleTabList.add(tabBarList.get(i));
            }
        }
        setupTabs(visibleTabList);
        // The listener is attached only after all tabs are added, so the initial tab selection
        // does not run onTabSelected.
        tabFragmentHost.setOnTabChangedListener(tabChangeListener);
    }

    private void onTabSelected(String id) {
        // Sorting the same list again keeps the order from setupTabs, so indexes still match the
        // tab widget's children.
        Collections.sort(visibleTabList, (o1, o2) -> o1.type.compareTo(o2.type));
        ImageView fromImageView = (ImageView) tabFragmentHost.getTabWidget()
                .getChildAt(currentTabIndex).findViewById(R.id.imageview);
        ImageView toImageView = (ImageView) tabFragmentHost.getTabWidget()
                .getChildAt(Integer.parseInt(id)).findViewById(R.id.imageview);
        // The tab being left gets its normal icon and the new tab gets its selected icon. For
        // example, moving from tab 0 to id "2" resets tab 0, highlights tab 2, and sets
        // currentTabIndex to 2.
        Glide.with(this).load(visibleTabList.get(currentTabIndex).value.icon).into(fromImageView);
        Glide.with(this).load(visibleTabList.get(Integer.parseInt(id)).value.clickIcon).into(toImageView);
        currentTabIndex = Integer.parseInt(id);
    }

    /**
     * Created with the activity instance and attached in initTabBar. It forwards the tab tag,
     * which is the tab's position.
     */
    TabHost.OnTabChangeListener tabChangeListener = this::onTabSelected;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // lastBackPressTime starts at 0, so the first press always shows the hint. A press at
            // time t followed by one at t+1500 ms exits; a second press at t+2500 ms shows the
            // hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // Finishing alone would leave the process alive; System.exit ends it after
                // finishing.
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the type 12 tab's URL, or null before initTabBar has seen that tab displayed.
     */
    public String returnUrlOne() {
        return urlOne;
    }

    public String returnUrlTwo() {
        return urlTwo;
    }

    /**
     * Called by initTabBar; being public, other callers can replace the stored URLs too.
     */
    public void setUrlOne(String url) {
        urlOne = url;
    }

    public void setUrlTwo(String url) {
        urlTwo = url;
    }

    /**
     * Titles come from the same tab entries as the URLs and follow the same null rule.
     */
    public String getUrlTitleOne() {
        return urlTitleOne;
    }

    public void setUrlTitleOne(String urlTitle) {
        this.urlTitleOne = urlTitle;
    }

    public String getUrlTitleTwo() {
        return urlTitleTwo;
    }

    public void setUrlTitleTwo(String urlTitleTwo) {
        this.urlTitleTwo = urlTitleTwo;
    }

    /**
     * An inner class, so it can call this activity's finish and showPushDialog directly.
     */
    class HomeBoardCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Logout closes the screen. An alert reuses the push-dialog path, but only while the
            // activity is not finishing, so no dialog is shown on a closing window.
            if (intent.getAction().equals("com.garvavik.datapandora.logout")) {
                finish();
            } else if (intent.getAction().equals("com.garvavik.datapandora.alert")) {
                if (!activity.isFinishing()) {
                    showPushDialog(intent);
                }
            }
        }
    }
}
