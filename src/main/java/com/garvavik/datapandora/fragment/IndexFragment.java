/*
 * Builds the home screen: after attach, and on each pull-to-refresh, it requests an AppHomeModel,
 * stores it in homeModel and, once the request completes while the fragment is visible, renderHome
 * rebuilds the content column from the model's ordered section list. Section positions recorded
 * during rendering let the shared item-click handler map an adapter position back to its model
 * entry and then open a scheme or a charge dialog. Tapping the avatar starts a photo flow: a
 * bottom picker dialog drives the lazily built TakePhoto proxy, and the resulting image is
 * JPEG-encoded, Base64-encoded and uploaded, after which the stored user info and the avatar are
 * refreshed. getTakePhoto must run, as onCreateView does, before the picker handlers use the
 * takePhoto field directly.
 */
package com.garvavik.datapandora.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.adapter.IndexFreeDataAdapter;
import com.garvavik.datapandora.adapter.IndexGameAdapter;
import com.garvavik.datapandora.adapter.IndexProdAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.model.AboutInfo;
import com.garvavik.datapandora.model.AppHomeModel;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.SummaryModel;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.AppDefaultApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.FileProviderUtils;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.garvavik.datapandora.view.AllRoundDialog;
import com.garvavik.datapandora.view.FixLinearLayout;
import com.garvavik.datapandora.view.FixRecyclerView;
import com.garvavik.datapandora.view.FixScrollView;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;
import com.garvavik.datapandora.view.IndexItemDecoration;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.Base64Utils;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.smtt.utils.Apn;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 首页;
 */
public class IndexFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = IndexFragment.class.getSimpleName();
    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreateView, so they are null
     * before the view exists.
     */
    @BindView(R.id.iv_user_head)
    RoundedImageView mIvUserHead;
    @BindView(R.id.iv_user_reward)
    ImageView        mIvUserReward;
    @BindView(R.id.layout_root)
    LinearLayout     layoutRoot;
    @BindView(R.id.tv_user_level)
    TextView         mTvUserLevel;
    @BindView(R.id.tv_user_phone)
    TextView         mTvUserPhone;
    @BindView(R.id.iv_index_provience_bg)
    ImageView        mIvIndexHeader;
    @BindView(R.id.scrollview)
    FixScrollView    mScrollView;
    @BindView(R.id.srlyt)
    FixSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Latest home response, written by the loadAppIndex observer and read by renderHome and
     * onItemClick; onItemClick indexes into it with positions recorded by the last render.
     */
    AppHomeModel homeModel;
    @BindView(R.id.linearlayout_content)
    LinearLayout mLinearlayoutContent;
    @BindView(R.id.tv_carrier_info)
    TextView     tvCarrierInfo;

    /**
     * Adapters of the act and game sections, replaced on every render.
     */
    IndexFreeDataAdapter freeDataAdapter;
    IndexGameAdapter gameAdapter;
    /**
     * Positions in homeModel.home of the prod, act and game sections as recorded by renderHome, -1
     * until such a section is seen. For a home list of headerBg, func, prod, act the values become
     * 2, 3 and -1.
     */
    private int prodIndex = -1;
    private int actIndex  = -1;
    private int gameIndex  = -1;

    /**
     * Y coordinate of the last ACTION_DOWN on the act list, compared against move events in
     * onTouchScroll.
     */
    private float touchStartY;
    /**
     * Unread dot inside the prod section; assigned only by renderHome, so it is null and
     * updateUnreadDot does nothing until a prod section has been rendered.
     */
    private View  unreadMsgView;

    /**
     * 拍照;
     */
    private TakePhoto takePhoto;
    /**
     * Kept only while a permission request is pending (WAIT), so onRequestPermissionsResult can
     * hand it back to PermissionManager to resume the call.
     */
    private InvokeParam invokeParam;
    /**
     * Bottom picker built by showPhotoPicker; each of its three buttons dismisses it first.
     */
    private Dialog      photoDialog;
    /**
     * Image to upload; takeSuccess or onActivityResult set it immediately before calling
     * uploadHeadIcon, which reads it.
     */
    private Bitmap      bitmap;
    /**
     * Capture target created by onTakePhotoClick; the 1882 result case crops this same file.
     */
    private File        photoFile;

    public IndexFragment() {
        // Required empty public constructor
    }

    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        // Binding must come before anything touches the annotated fields; the getTakePhoto call
        // that follows also creates the takePhoto proxy that the picker handlers later use without
        // a null check.
        ButterKnife.bind(this, rootView);
        // 获得照片
        getTakePhoto().onCreate(savedInstanceState);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh reruns loadAppIndex; the spinner is turned off by the observer's
        // onComplete or onError.
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshData);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeRefreshLayout.checkScrollView();
    }

    final void refreshData() {
        loadAppIndex();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending state into the bundle before super, and onCreateView hands
        // the same bundle back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Requests the home data, retrying on network errors through RetryWhenNetworkException.
     * onDoNext only stores the model; the page is rebuilt in onComplete, so rendering happens once
     * after the model is in place.
     */
    public void loadAppIndex() {
        // Refreshes the dot of the view from the previous render, if any, before the new request
        // starts.
        updateUnreadDot();
        AppDefaultApi.getAppIndex()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<AppHomeModel>(getActivity()) {

                    @Override
                    public void onDoNext(AppHomeModel model) {
                        setHomeModel(model);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        PandoraLog.logDebug(TAG, "onSubscribe");
                    }

                    @Override
                    public void onComplete() {
                        // When the fragment is not visible the model is stored but not drawn, and
                        // only a later load renders it, since renderHome is called only from here.
                        if (isVisible()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            renderHome();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the spinner is stopped; homeModel and the content
                        // already on screen stay as they were.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    public void setHomeModel(AppHomeModel data) {
                        homeModel = data;
                    }
                });
    }

    /**
     * 渲染页面;
     */
    private void renderHome() {
        // Rendering needs a visible fragment and a loaded model; otherwise the current content is
        // left untouched.
        if (!isVisible() || homeModel == null) {
            return;
        }
        // The user header is filled only when the response carries userInfo; otherwise the header
        // keeps its previous values.
        if (homeModel.userInfo != null) {
            Glide.with(activity)
                    .load(homeModel.userInfo.head_img)
                    .placeholder(R.mipmap.ic_default_user)
                    .dontAnimate()
                    .into(mIvUserHead);
            String phoneNum = NumberUtils.insertChar(homeModel.userInfo.bind_bill, 3, 4, ' ');
            Glide.with(activity).load(homeModel.userInfo.vip_level_img)
                    .dontAnimate().into(mIvUserReward);
            mTvUserLevel.setText(homeModel.userInfo.vip_level_name);
            mTvUserPhone.setText(phoneNum);
            // Area and carrier names are joined with no separator, so "A" and "B" show as "AB".
            tvCarrierInfo.setText(homeModel.userInfo.area_name + homeModel.userInfo.carrier_name);
        }
        // Clearing first and then adding views in list order keeps the sections in the order of
        // homeModel.home, and repeated loads do not stack duplicates.
        mLinearlayoutContent.removeAllViews();
        // idx starts at -1 and is incremented before the switch, so it equals the entry's position
        // even for entries that are skipped with continue or whose viewType matches no case.
        int idx = -1;
        for (SummaryModel homeInfo : homeModel.home) {
            idx++;
            // A viewType that matches no case adds nothing, but it still counts toward idx.
            switch (homeInfo.viewType) {
                case "prod": {
                    prodIndex = idx;
                    // The adapter shows this view when the product list is empty.
                    View emptyView = View.inflate(activity, R.layout.view_empty_index, null);
                    ViewUtil.adjustChildById(emptyView, R.id.empty_root);
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    View view = View.inflate(activity, R.layout.view_data_content, null);
                    // Both links go through onClick, which tells them apart by view id, so they
                    // also pass its network check.
                    view.findViewById(R.id.tv_qa).setOnClickListener(this::onClick);
                    view.findViewById(R.id.tv_order_list).setOnClickListener(this::onClick);
                    // The dot reference is replaced on each render and updated at once, so it
                    // reflects the current unread count.
                    unreadMsgView = view.findViewById(R.id.iv_unread_msg);
                    updateUnreadDot();
                    ViewUtil.adjustChildById(view, R.id.view_data_content);
                    FixRecyclerView recyclerView = (FixRecyclerView) view.findViewById(R.id.recyclerview_content);
                    // Vertical scrolling is turned off so vertical drags reach the outer scroll
                    // view; the list scrolls only horizontally.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(new IndexItemDecoration());
                    adapter = new IndexProdAdapter(activity, homeInfo.list);
                    view.findViewById(R.id.tv_more_prod).setOnClickListener(this::onRechargeClick);
                    recyclerView.setAdapter(adapter);
                    adapter.setEmptyView(emptyView);
                    // All three section adapters share onItemClick, which tells them apart by the
                    // clicked view's tag.
                    adapter.setOnItemClickListener(this);
                    mLinearlayoutContent.addView(view);
                }
                break;
                case "act": {
                    // 限量包/专属推荐;
                    actIndex = idx;
                    View v = View.inflate(activity, R.layout.view_acts_content, null);
                    ViewUtil.adjustChildById(v, R.id.view_acts_content);
                    mLinearlayoutContent.addView(v);
                    FixRecyclerView recyclerView = (FixRecyclerView) v.findViewById(R.id.recyclerview_content);
                    recyclerView.addItemDecoration(new IndexItemDecoration());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    v.findViewById(R.id.tv_more_act).setOnClickListener(this::onActListClick);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    // Only the act list gets the touch hook that suspends pull-to-refresh during
                    // horizontal swipes.
                    recyclerView.setOnTouchListener(this::onTouchScroll);
                    freeDataAdapter = new IndexFreeDataAdapter(activity, homeInfo.list);
                    recyclerView.setAdapter(freeDataAdapter);
                    freeDataAdapter.setOnItemClickListener(this);
                }
                break;
                case "game": {
                        // 热门游戏
                    gameIndex = idx;
                    View v = View.inflate(activity, R.layout.view_game_content, null);
                    v.findViewById(R.id.tv_more_game).setOnClickListener(this::onGameClick);
                    ViewUtil.adjustChildById(v, R.id.view_game_content);
                    mLinearlayoutContent.addView(v);
                    FixRecyclerView recyclerView = (FixRecyclerView) v.findViewById(R.id.recyclerview_content);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(new IndexItemDecoration());
                    // The list is rendered as given; onItemClick later reads the clicked item back
                    // through gameIndex.
                    gameAdapter = new IndexGameAdapter(activity, homeInfo.list);
                    recyclerView.setAdapter(gameAdapter);
                    gameAdapter.setOnItemClickListener(this);
                }
                break;
                // The ad banner is built only when the response includes userInfo.
                case "ad":
                    // 广告
                    if (homeModel.userInfo == null) {
                        // Inside the loop, continue leaves the switch and moves to the next
                        // section, so nothing is added for this entry.
                        continue;
                    }
                    // Any exception while building the banner is swallowed and the banner is left
                    // out, while the remaining sections still render.
                    try {
                        View adLayout = View.inflate(activity, R.layout.view_index_invite, null);
                        ViewUtil.adjustChildById(adLayout, R.id.llyt_root);
                        ImageView inviteImg = (ImageView) adLayout.findViewById(R.id.iv_invite_img);
                        // An empty list skips the banner; only the first item is ever shown.
                        if (homeInfo.list != null && homeInfo.list.isEmpty()) {
                            continue;
                        }
                        SummaryModel ad = homeInfo.list.get(0);
                        if (ad == null) {
                            continue;
                        }
                        Glide.with(activity).load(ad.imgUrl).into(inviteImg);
                        // The ad opens through SchemeManager.open with the item's schema, unlike
                        // the other entries, which use startView.
                        inviteImg.setOnClickListener(v -> onAdClick(ad, v));
                        mLinearlayoutContent.addView(adLayout);
                    }
                    catch (Exception e) {
                        // 忽略
                    }
                    break;
                // This entry only changes the header image and adds no view to the content column.
                case "headerBg":
                    // 首页顶部背景设置
                    if (!StringUtils.isEmpty(homeInfo.imgUrl)) {
                        Glide.with(activity).load(homeInfo.imgUrl).dontAnimate().into(mIvIndexHeader);
                    }
                    break;
                case "func": {
                    // 功能服务区块;
                    FixLinearLayout layout = (FixLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_func_content, null);
                    ViewUtil.adjustChildById(layout, R.id.view_func_content);
                    ViewGroup linearlayoutContent = (ViewGroup) layout.findViewById(R.id.linearlayout_content);
                    // Item i fills child i. Children past the end of homeInfo.list are skipped and
                    // keep their layout defaults, so four children and three items leave the
                    // fourth unbound.
                    for (int i = 0; i < linearlayoutContent.getChildCount(); i++) {
                        View btn = linearlayoutContent.getChildAt(i);
                        if (i >= homeInfo.list.size()) {
                            continue;
                        }
                        ImageView icon = (ImageView) btn.findViewById(android.R.id.icon);
                        TextView text = (TextView) btn.findViewById(android.R.id.text1);
                        ImageView supIcon = (ImageView) btn.findViewById(android.R.id.icon1);
                        SummaryModel viewInfo = homeInfo.list.get(i);
                        text.setText(viewInfo.name);
                        if (!StringUtils.isEmpty(viewInfo.imgUrl)) {
                            Glide.with(activity).load(viewInfo.imgUrl).into(icon);
                        }
                        btn.setOnClickListener(v -> onFuncItemClick(viewInfo, v));
                        // The optional corner badge comes from the item's ext map under "sup_icon"
                        // and is loaded only when that value is non-empty.
                        if (!StringUtils.isEmpty(viewInfo.ext.get("sup_icon"))) {
                            // 增加上标识;
                            Glide.with(activity).load(viewInfo.ext.get("sup_icon")).into(supIcon);
                        }
                    }
                    mLinearlayoutContent.addView(layout);
                }
                break;
                case "bannerAct": {
                    // banner活动区块;
                    FixLinearLayout bannerContent = (FixLinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_banner_content, null);
                    ViewUtil.adjustChildById(bannerContent, R.id.view_banner_content);
                    // Exactly two fixed slots are filled, from list items 0 and 1, so this section
                    // expects at least two items.
                    int[] buttons = new int[] { android.R.id.button1, android.R.id.button2 };

                    for (int i = 0; i < buttons.length; i++) {
                        View btn = bannerContent.findViewById(buttons[i]);
                        ImageView icon = (ImageView) btn.findViewById(android.R.id.icon);
                        ImageView iconSup = (ImageView) btn.findViewById(android.R.id.icon1);
                        TextView text = (TextView) btn.findViewById(android.R.id.text1);
                        TextView description = (TextView) btn.findViewById(android.R.id.text2);
                        SummaryModel viewInfo = homeInfo.list.get(i);
                        text.setText(viewInfo.name);
                        description.setText(viewInfo.desc);
                        if (!StringUtils.isEmpty(viewInfo.imgUrl)) {
                            Glide.with(activity).load(viewInfo.imgUrl).into(icon);
                        }
                        // The image stored under the "button" key of ext goes into the icon1 slot
                        // of each banner button.
                        if (!StringUtils.isEmpty(viewInfo.ext.get("button"))) {
                            Glide.with(activity).load(viewInfo.ext.get("button")).into(iconSup);
                        }
                        btn.setOnClickListener(v -> onBannerItemClick(viewInfo, v));
                    }
                    mLinearlayoutContent.addView(bannerContent);
                }
                break;
            }
        }

        // 首页底部提示;
        LayoutInflater.from(getActivity()).inflate(R.layout.view_index_bottom, mLinearlayoutContent, true);
    }

    /**
     * 充值入口;
     *
     * @param v view;
     */
    final void onRechargeClick(View v) {
        // Opens the charge page through its internal scheme; the "more" link of the prod section
        // uses this.
        SchemeManager.getInstance().startView(activity, "garvavik://prod/charge", null);
    }


    /**
     * 活动列表;
     *
     * @param v view;
     */
    final void onActListClick(View v) {
        SchemeManager.getInstance().startView(activity, "garvavik://act/list", null);
    }


    /**
     * Keeps horizontal swipes on the act list from starting pull-to-refresh. ACTION_DOWN records
     * Y, a move within 60 px of it disables the refresh layout, and ACTION_UP enables it again.
     * With a down at 200 and a move at 230 the gap is 30, so refresh is disabled; a move at 300
     * (gap 100) changes nothing. Returning false leaves the event to the list itself.
     */
    private boolean onTouchScroll(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(event.getY() - touchStartY) < 60f) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                mSwipeRefreshLayout.setEnabled(true);
            }
            break;
        }
        return false;
    }

    /**
     * 热门游戏;
     *
     * @param view view;
     */
    final void onGameClick(View view) {
        // Without a network connection a dialog is shown and the games page is not opened.
        if (!Apn.isNetworkAvailable(BaseApplication.getInstance())) {
            AllRoundDialog.noInternetConnection();
            return;
        }
        SchemeManager.getInstance().startView(activity, "garvavik://game/played", null);
    }

    final void onAdClick(SummaryModel ad, View view) {
        SchemeManager.getInstance().open(activity, ad.schema, null);
    }

    final void onFuncItemClick(SummaryModel viewInfo, View view) {
        SchemeManager.getInstance().startView(getActivity(), viewInfo.schema, null);
    }

    private void onBannerItemClick(SummaryModel viewInfo, View view) {
        SchemeManager.getInstance().startView(getActivity(), viewInfo.schema, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first home request is posted to run 150 ms after attach rather than inline; its
        // result is still drawn only after the response, subject to the isVisible check.
        new Handler().postDelayed(this::loadDataDelayed, 150);
    }

    final void loadDataDelayed() {
        loadAppIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar from stored user info, which uploadHeadIcon updates; the null check
        // covers the time before the views are bound.
        if (mIvUserHead != null && SharePrefUtils.getUserInfo() != null) {
            Glide.with(activity).load(SharePrefUtils.getUserInfo().head_img)
                    .placeholder(R.mipmap.ic_default_user)
                    .dontAnimate()
                    .into(mIvUserHead);
        }
        updateUnreadDot();
    }

    /**
     * update unread dot;
     */
    private void updateUnreadDot() {
        if (unreadMsgView == null) {
            return;
        }
        // The dot is shown whenever Unicorn reports one or more unread messages and hidden
        // otherwise.
        if (Unicorn.getUnreadCount() > 0) {
            unreadMsgView.setVisibility(View.VISIBLE);
        }
        else {
            unreadMsgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Besides the three ButterKnife ids, renderHome also routes tv_qa and tv_order_list here;
     * every branch sits behind the network check.
     */
    @OnClick({ R.id.if_iconfont_setting, R.id.iv_user_head, R.id.tv_user_level })
    public void onClick(View v) {
        if (!Apn.isNetworkAvailable(BaseApplication.getInstance())) {
            AllRoundDialog.noInternetConnection();
            return;
        }
        switch (v.getId()) {
            case R.id.iv_user_head: {
                // 获取头像权限；
                if (PermissionRequestUtils.hasCameraPermission(getActivity())) {
                    showPhotoPicker();
                }
                else {
                    PermissionRequestUtils.requestCameraPermission(getActivity());
                }
            }

            break;
            case R.id.tv_user_level: {
                // The level link opens the exp_rule scheme of AboutInfo.ABOOU_INFO and does
                // nothing while that is null.
                if (AboutInfo.ABOOU_INFO != null) {
                    SchemeManager.getInstance().startView(activity, AboutInfo.ABOOU_INFO.exp_rule, null);
                }
            }
            break;
            case R.id.if_iconfont_setting:
                SchemeManager.getInstance().startView(activity, "garvavik://setting", null);
                break;
            case R.id.tv_order_list: // 订单列表;
                SchemeManager.getInstance().startView(activity, "garvavik://order/list", null);
                break;
            case R.id.tv_qa: // 客服;
                // The dot is hidden at once when customer service is opened, without waiting for
                // the unread count to change.
                if (unreadMsgView != null) {
                    unreadMsgView.setVisibility(View.GONE);
                }
                MainActivity.consultService(getActivity(), null, null, null);
                break;
        }
    }


    /**
     * Finds the source list by comparing the clicked view's tag string with the adapter class
     * simple names, then reads the item at position from the section recorded by renderHome. Any
     * tag other than the prod or act names is treated as the game list.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!Apn.isNetworkAvailable(BaseApplication.getInstance())) {
            AllRoundDialog.noInternetConnection();
            return;
        }
        if (view.getTag().toString().equals(IndexProdAdapter.class.getSimpleName())) {
            SummaryModel viewInfo = homeModel.home.get(prodIndex).list.get(position);
            // Passes the product id and the home scheme to PandoraBox.homeProdClick before acting
            // on the click.
            PandoraBox.homeProdClick(viewInfo.id, "garvavik://home");
            // 打开快充窗口;
            if (StringUtils.isEmpty(viewInfo.schema)) {
                ProdInfoBean prodInfo = ProdInfoBean.summary2ProdInfoBean(viewInfo);
                UserInfoBean userInfo = SharePrefUtils.getUserInfo();
                if (userInfo != null) {
                    prodInfo.carrierInfo = userInfo.area_name + userInfo.carrier_name;
                }
                ChargeDialog chargeDialog = new ChargeDialog(activity, SharePrefUtils.getUserPhone(), prodInfo);
                // The charge dialog is anchored to the avatar view with no gravity and zero
                // offsets.
                chargeDialog.showAtLocation(mIvUserHead, Gravity.NO_GRAVITY, 0, 0);
            }
            else {
                SchemeManager.getInstance().startView(activity, viewInfo.schema, null);
            }
        }

        else if(view.getTag().toString().equals(IndexFreeDataAdapter.class.getSimpleName())){
            // 打开限时活动;
            SchemeManager.getInstance()
                    .startView(activity, homeModel.home.get(actIndex).list.get(position).schema, null);
        }

        else {
            // 热门游戏
            SchemeManager.getInstance()
                    .startView(activity, homeModel.home.get(gameIndex).list.get(position).schema, null);
        }

    }

    /**
     * 显示头像操作;
     */
    private void showPhotoPicker() {
        // Compression is configured before the picker appears, so takeSuccess receives a
        // compressed path whichever source is chosen.
        configureCompress();
        View pickerView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_photo, null);
        Button takeBtn = (Button) pickerView.findViewById(R.id.btn_take_photo);
        takeBtn.setOnClickListener(this::onTakePhotoClick);
        Button pickBtn = (Button) pickerView.findViewById(R.id.btn_check_from_gallery);
        pickBtn.setOnClickListener(this::onPickGalleryClick);
        Button cancelBtn = (Button) pickerView.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this::onCancelPhotoClick);
        photoDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams windowLayoutParams = photoDialog.getWindow().getAttributes();
        // Full-width, content-height window at the bottom with a 0.6 dim behind it, dismissible by
        // back or by tapping outside.
        windowLayoutParams.dimAmount = 0.6f;
        windowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.setCancelable(true);
        photoDialog.getWindow().setAttributes(windowLayoutParams);
        photoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setContentView(pickerView);
        photoDialog.getWindow().setGravity(Gravity.BOTTOM);
        photoDialog.getWindow().setWindowAnimations(R.style.bottomStyle);
        photoDialog.show();
    }

    /**
     * take photo action;
     *
     * @param view view;
     */
    final void onTakePhotoClick(View view) {
        // The capture file is created before capture starts, and the crop writes to its Uri.
        photoDialog.dismiss();
        photoFile = FileProviderUtils.createImageFile();
        takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(photoFile), buildCropOptions());
    }


    /**
     * pick photo from gallery;
     *
     * @param view view;
     */
    private void onPickGalleryClick(View view) {
        photoDialog.dismiss();
        // Gallery picking goes through the multiple-pick call with a limit of 1, cropped with the
        // same options.
        takePhoto.onPickMultipleWithCrop(1, buildCropOptions());
    }

    /**
     * cancel action;
     *
     * @param view view;
     */
    private void onCancelPhotoClick(View view) {
        photoDialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees every result first, including non-OK ones; only OK results reach the
        // request codes handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1881: {
                // 相册返回的图片
                FileProviderUtils.startPhotoZoom(activity, data.getData());
            }
            break;

            case 1882: {
                // 拍照保存的图片
                FileProviderUtils.startPhotoZoom(activity, photoFile);
            }
            break;

            case 1883: {
                // 直接返回的图片数据
                bitmap = data.getParcelableExtra("data");
                // The progress indicator shown here is dismissed by the upload observer, by
                // uploadHeadIcon's early return, or by the catch below.
                showProgress(R.string.loading);
                try {
                    uploadHeadIcon();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
            break;

            case 1884: {
                // A result without extras returns before any progress is shown.
                if (data.getExtras() == null) {
                    return;
                }
                showProgress(R.string.loading);
                try {
                    // The image is decoded from the returned Uri when there is one; otherwise the
                    // bitmap carried in the "data" extra is used.
                    if (data.getData() != null) {
                        // 返回数据不为空
                        bitmap = BitmapFactory.decodeStream(activity.getContentResolver()
                                .openInputStream(data.getData()));
                    }
                    else {
                        // 返回数据为空
                        bitmap = data.getParcelableExtra("data");
                    }
                    uploadHeadIcon();

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
            break;
        }
    }


    /**
     * Encodes bitmap as a quality-100 JPEG, turns it into Base64 through Base64Utils and sends it
     * with UserApi.setUserIcon, retrying on network errors. Callers show progress first; a null
     * encoding, completion or an error here dismisses it, and callers dismiss it themselves when
     * this method throws.
     */
    private void uploadHeadIcon() throws Exception {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();//io流

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] result = outputStream.toByteArray();
        String imgBase64Data = Base64Utils.encode(result);
        // A null encoding stops the upload and only hides the progress.
        if (imgBase64Data == null) {
            dismissProgress();
            return;
        }

        UserApi.setUserIcon(imgBase64Data)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<String>(activity) {
                    @Override
                    public void onDoNext(String headUrl) {
                        // The server returns the new avatar URL, which is written into the stored
                        // user info.
                        setHeadImg(headUrl);
                    }
                    public void setHeadImg(String headUrl) {
                        ToastUtil.showMessage(activity, "修改成功");
                        UserInfoBean userInfoBean = SharePrefUtils.getUserInfo();
                        userInfoBean.head_img = headUrl;
                        SharePrefUtils.setUserInfo(userInfoBean);
                    }
                    @Override public void onComplete() {
                        dismissProgress();
                        // The avatar is reloaded from the stored user info, so it shows the URL
                        // that onDoNext just saved.
                        Glide.with(activity).load(SharePrefUtils.getUserInfo().head_img)
                                .placeholder(R.mipmap.ic_default_user)
                                .dontAnimate()
                                .into(mIvUserHead);
                    }
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the progress is hidden; the stored avatar URL is
                        // unchanged.
                        dismissProgress();
                    }

                });
    }

    /**
     * Crops to a 400 by 400 output with scaling enabled; both the capture and the gallery paths
     * use these options.
     */
    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(400).setOutputY(400);
        builder.setScale(true);
        return builder.create();
    }


    private void configureCompress() {
        // The compression limit passed to TakePhoto is 10 * 1024 = 10240.
        CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(10 * 1024).create();
        takePhoto.onEnableCompress(compressConfig, false);
    }


    /**
     * Creates the TakePhotoImpl once and wraps it with TakePhotoInvocationHandler, with this as
     * the listener, so each TakePhoto call first passes through invoke for a permission check;
     * later calls reuse the same proxy.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // 获取单张或多张图片的路径
        bitmap = BitmapFactory.decodeFile(result.getImage().getCompressPath());
        // Decodes the compressed file set up by configureCompress and uploads it under the same
        // progress handling as the activity result path.
        showProgress(R.string.loading);
        try {
            uploadHeadIcon();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }
        Log.i(TAG, "takeSuccess：" + result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the invoked TakePhoto method; while they are pending
        // (WAIT) the call is kept so it can be resumed.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant results into a permission type and lets PermissionManager resume or
        // drop the call saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }
}
