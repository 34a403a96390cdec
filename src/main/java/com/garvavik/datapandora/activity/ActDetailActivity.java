/*
 * Shows one activity's details and offers feedback, sharing and a copy-or-open button, with the
 * activity chosen by the id query parameter of the launching Uri. initView and onNewIntent set
 * actId and call loadActDetail. Its observer stores the response's share info and detail in
 * onDoNext, then fills the views in onComplete through bindActDetail. bindActDetail passes the
 * detail's act_url to applySchemeParams, which fills schemeParams for the confirm button. Sharing
 * needs shareInfo from a finished load: the share button loads the icon into iconTarget, which
 * builds a ShareDialog with shareListener, and QQ results come back through onActivityResult to
 * that listener.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.ActStepAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.model.ActDetailModel;
import com.garvavik.datapandora.model.ActInfoModel;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.receiver.ShareBroadcastReceiver;
import com.garvavik.datapandora.request.ActApi;
import com.garvavik.datapandora.utils.AppCommon;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.garvavik.datapandora.view.SpaceItemDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 活动详情
 */
public class ActDetailActivity extends BaseActivity {

    @BindView(R.id.fmlyt_title_content)
    FrameLayout fmlytTitleContent;
    @BindView(R.id.iv_item_icon)
    ImageView ivItemIcon;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_desc)
    TextView tvItemDesc;
    @BindView(R.id.tv_item_game_join)
    TextView tvItemGameJoin;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;
    @BindView(R.id.recyclerview_content)
    RecyclerView recyclerviewContent;
    @BindView(R.id.tv_act_desc)
    TextView tvGameDesc;
    @BindView(R.id.tv_act_feedback_desc)
    TextView tvActFeedbackDesc;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    //微信点击按钮 scheme 传参
    HashMap<String, String> schemeParams;
    //点击分享的那条分享数据 bean
    ShareInfoBean shareInfo;
    /**
     * Created only on the first successful share of type 3; onDestroy unregisters it only if it
     * was created.
     */
    private ShareBroadcastReceiver shareReceiver;

    /**
     * Taken from the id query parameter of the current Uri and stays null if the parameter is
     * absent. It is sent with the detail request, the feedback Uri and the share event.
     */
    private String actId;

    ActStepAdapter stepAdapter;

    /**
     * The step adapter holds this same list instance, so bindActDetail refills it in place and
     * only has to call notifyDataSetChanged.
     */
    private List<ActDetailModel.ActFlowBean> flowItems = new ArrayList<>();
    /**
     * Set by applyActInfo. A null response leaves the value from the previous load in place.
     */
    ActDetailModel actDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is built before initLayout, whose initView starts the first load, so
        // shareListener is already set before any share or activity result can reach it.
        initShareListener();
        initLayout(R.layout.activity_act_detail);

    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_act_detail);
        // The activity must be started with a data Uri; if the Uri has no id parameter, actId is
        // null for every later request.
        actId = getIntent().getData().getQueryParameter("id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Flow steps scroll sideways, one after another.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewContent.setLayoutManager(linearLayoutManager);
        stepAdapter = new ActStepAdapter(this, flowItems);
        recyclerviewContent.setAdapter(stepAdapter);
        setRightTitleRes(R.string.btn_share);

        // The 15 passed here is scaled by ViewUtil to the screen before it becomes the gap between
        // steps.
        recyclerviewContent.addItemDecoration(new SpaceItemDecoration(ViewUtil.scaleSize(this, 15f)));

        loadActDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reusing the activity for a new Uri replaces actId and runs a full reload. The views keep
        // the old content until that load completes.
        actId = intent.getData().getQueryParameter("id");
        loadActDetail();
    }

    @OnClick({R.id.btn_back, R.id.tv_act_feedback, R.id.btn_tv_right, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_act_feedback:
                //反馈
                String url = SchemeManager.buildUrl("garvavik://act/feedback", "id", actId);
                SchemeManager.getInstance().startView(this, url, null);

                break;
            case R.id.btn_tv_right:
                //分享
                if (shareInfo != null) {
                    showLoadingRes(R.string.loading);
                    Glide.with(activity).load(shareInfo.icon)
                            .asBitmap().into(iconTarget);
                }
                break;
            case R.id.btn_confirm:
                //微信公众号复制
                if (schemeParams != null) {
                    // The two keys are optional and handled independently. When both are present,
                    // the text is copied before the Uri is opened.
                    if (schemeParams.containsKey("clipboard")) {
                        AppCommon.copyToClipboard(this, String.valueOf(schemeParams.get("clipboard")));
                    }
                    if (schemeParams.containsKey("open")) {
                        SchemeManager.getInstance().startView(this, String.valueOf(schemeParams.get("open")), null);
                    }
                }
                break;
            default:
                break;
        }
    }

    //加载并显示活动详情
    private void loadActDetail() {
        // Runs on every load, including reloads from onNewIntent.
        PandoraBox.actAttend(actId);
        // The response passes through BaseTransformer, and network failures are retried by
        // RetryWhenNetworkException before ResponseObserver sees them.
        ActApi.getActDetail(actId).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver(this) {
            @Override
            public void onDoNext(Object response) {
                applyActInfo((ActInfoModel) response);
            }

            @Override
            public void onComplete() {
                // The views are bound only after the stream completes, not on each item, so they
                // update once per load.
                bindActDetail();
            }
        });
    }

    private void applyActInfo(ActInfoModel info) {
        if (info != null) {
            shareInfo = info.shareInfo;
            actDetail = info.actInfo;
        }
    }

    private void bindActDetail() {
        if (actDetail != null) {
            // The same desc is shown twice: as plain text in tvGameDesc and rendered as HTML in
            // tvItemDesc.
            tvGameDesc.setText(actDetail.desc);
            // For example, user_num 12 is shown as "12  人参加", with two spaces before the label.
            tvItemGameJoin.setText(actDetail.user_num + "  人参加");
            tvItemDesc.setText(Html.fromHtml(actDetail.desc));
            tvItemName.setText(actDetail.act_name);
            flowItems.clear();
            flowItems.addAll(actDetail.act_flow);
            stepAdapter.notifyDataSetChanged();
            // The icon is loaded only if the window has focus when the load completes; otherwise
            // this bind leaves the icon unchanged.
            if (hasWindowFocus()) {
                Glide.with(this).load(actDetail.act_icon).dontAnimate().into(ivItemIcon);
            }
            // applySchemeParams may hide the confirm button. The label below is set either way.
            applySchemeParams(actDetail.act_url);
            btnConfirm.setText("复制微信公众号");
        }
    }

    /**
     * 处理 url 中的 scheme 数据，用户打开或复制
     */
    private void applySchemeParams(String url) {
        Uri uri = Uri.parse(url);
        String scheme_params = uri.getQueryParameter("p");

        if (StringUtils.isEmpty(scheme_params)) {
            btnConfirm.setVisibility(View.GONE);
            return;
        }

        // Gson's untyped parse turns each JSON object into a LinkedTreeMap and each number into a
        // Double. So a value of 1 is stored as "1.0" after String.valueOf.
        ArrayList list = GsonUtils.getGson().fromJson(scheme_params, ArrayList.class);
        PandoraLog.logMessage(list.toString());
        // The map is created once and only added to, so keys from an earlier load remain unless a
        // later p overwrites them. Among the objects in one list, later entries win.
        if (schemeParams == null) {
            schemeParams = new HashMap<>();
        }
        for (Object obj : list) {
            LinkedTreeMap<Object, Object> treeMap = (LinkedTreeMap) obj;
            Set<Map.Entry<Object, Object>> set = treeMap.entrySet();
            for (Map.Entry<Object, Object> entry : set) {
                schemeParams.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    //初始化分享的 listener
    private void initShareListener() {
        shareListener = new IUiListener() {

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onComplete(Object response) {
                // A missing value reads as 0, which falls to the default branch and does nothing.
                int shareType = SharePreferencesUtils.getInt(activity, "SHARE_TYPE", 0);
                switch (shareType) {
                    case 3:
                        // The receiver is registered before the broadcast is sent, so this
                        // activity's receiver gets that first broadcast as well.
                        registerShareReceiver();
                        Intent intent = new Intent("com.garvavik.datapandora.PAYSHARE");
                        activity.sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }

    private void registerShareReceiver() {
        // One receiver serves every later share; onDestroy unregisters it.
        if (shareReceiver != null) return;
        shareReceiver = new ShareBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.garvavik.datapandora.PAYSHARE");
        activity.registerReceiver(shareReceiver, myIntentFilter);
    }

    //*************************************************** Share Action
    //QQ 分享回调
    IUiListener shareListener;

    /**
     * The icon is requested at a 150 by 150 size.
     */
    private SimpleTarget iconTarget = new SimpleTarget<Bitmap>(150, 150) {
        @Override
        public void onResourceReady(Bitmap icon, GlideAnimation<? super Bitmap> glideAnimation) {
            dismissLoading();
            // The bitmap is null when this is reached from onLoadFailed.
            shareInfo.bitmap = icon;
            PandoraBox.readyShareSucc("shareAct", actId);
            // Share type 3 is recorded before the dialog is built.
            SharePrefUtils.setShareType(3);
            new ShareDialog(activity, shareInfo, shareListener);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // An icon that fails to load leaves the share without a bitmap.
            onResourceReady(null, null);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK, which reports the share outcome to shareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareInfo = null;
        // The receiver is unregistered only if it was registered, because unregistering one that
        // was never registered throws IllegalArgumentException.
        if (shareReceiver != null) unregisterReceiver(shareReceiver);
    }
}
