/*
 * Builds the home screen from an AppHomeModel whose ordered home list of sections becomes stacked
 * views inside linearlayoutContent, with one builder method for each section viewType. The model
 * arrives two ways: onViewCreated takes the copy MainActivity already holds, and requestHomeData
 * fetches a fresh one, both after attach and on pull-to-refresh. The fetched model is stored in
 * homeModel and the page is rebuilt when the stream completes. While rendering, each section's
 * index in the home list is recorded, and onItemClick uses it to map a tapped adapter row back to
 * its model. A leading banner's height drives the title bar fade in onScrollChanged.
 */
package com.garvavik.datapandora.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.MainActivity;
import com.garvavik.datapandora.adapter.ActivityAdapter;
import com.garvavik.datapandora.adapter.IndexFreeDataAdapter;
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
import com.garvavik.datapandora.utils.GlideImageLoader;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.WindowsUtils;
import com.garvavik.datapandora.view.AllRoundDialog;
import com.garvavik.datapandora.view.FixLinearLayout;
import com.garvavik.datapandora.view.FixRecyclerView;
import com.garvavik.datapandora.view.FixScrollView;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;
import com.garvavik.datapandora.view.GridDivider;
import com.garvavik.datapandora.view.IndexItemDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.smtt.utils.Apn;
import com.tencent.tauth.Tencent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class HomeFragment extends BaseFragment implements BaseQuickAdapter
        .OnItemClickListener, FixScrollView.ScrollViewListener, OnBannerListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    @BindView(R.id.linearlayout_content)
    LinearLayout linearlayoutContent;
    @BindView(R.id.srlyt)
    FixSwipeRefreshLayout srlyt;
    @BindView(R.id.scrollview)
    FixScrollView scrollview;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    /**
     * Indexes into homeModel.home of the last section of each kind seen by renderHomeContent. They
     * stay -1 until such a section appears, and onItemClick reads them to find a tapped row's
     * list.
     */
    private int prodPosition = -1;
    private int freeDataPosition = -1;
    private int otherPosition = -1;
    private int activityPosition = -1;
    /**
     * The latest home model, read by renderHomeContent and onItemClick and replaced whole by the
     * network callback or the activity's copy.
     */
    AppHomeModel homeModel;
    /**
     * Set only when the first section of the home list is a banner; its layout listener is what
     * registers the scroll listener.
     */
    private Banner banner;
    /**
     * Height in pixels over which the title bar fades in. It is 0 until a leading banner renders,
     * is then set from the model's height, and is finally replaced by the measured banner height
     * after layout.
     */
    private int bannerHeight = 0;
    @BindView(R.id.ry_title_bar)
    RelativeLayout ryTitleBar;

    @BindView(R.id.iv_title)
    ImageView ivTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView,R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh refetches from the network; the spinner is stopped in the response
        // callbacks.
        this.srlyt.setOnRefreshListener(this::onRefreshRequested);
        srlyt.setColorSchemeResources(
                android.R.color.holo_green_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlyt.checkScrollView();
        // Shows the model MainActivity already holds, without waiting for any network response.
        loadHomeDataFromActivity();
    }

    final void onRefreshRequested() {
        requestHomeData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the Tencent SDK first, so a QQ share started from this screen reports
        // back to QQShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance(getActivity()));
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求首页数据
     */
    public void requestHomeData() {
        // Fetches the home model, retrying as RetryWhenNetworkException allows. The observer
        // stores each emitted model but renders only once the stream completes.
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
                        // The response can arrive after the fragment is hidden, so the spinner and
                        // rebuild are skipped then. homeModel is still updated and is used by the
                        // next render.
                        if (isVisible()) {
                            srlyt.setRefreshing(false);
                            renderHomeContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure homeModel and the current views are left as they were; only
                        // the spinner is stopped.
                        srlyt.setRefreshing(false);

                    }

                    public void setHomeModel(AppHomeModel model) {
                        homeModel = model;
                    }
                });
    }

    public void loadHomeDataFromActivity() {
        // Replaces homeModel with the activity's copy; if that is null, renderHomeContent draws
        // nothing.
        homeModel = ((MainActivity) getActivity()).returnHomeData();
        if (isVisible()) {
            srlyt.setRefreshing(false);
            renderHomeContent();
        }

    }

    /**
     * 渲染页面布局
     */
    private void renderHomeContent() {
        if (!isVisible()) {
            return;
        }
        if (homeModel == null) {
            return;
        }
        // Every render rebuilds from scratch, so a refresh never leaves old sections behind.
        linearlayoutContent.removeAllViews();

        // Every section is counted, including ones that add no view, so recorded positions match
        // indexes in homeModel.home. For example, sections [ad1, func, prod] give prodPosition 2.
        int viewsPositon = -1;
        for (SummaryModel model : homeModel.home) {
            viewsPositon++;
            // A view type not listed here is skipped and adds no view.
            switch (model.viewType) {
                case "prod":
                    prodPosition = viewsPositon;
                    chargePropertyChanged(model);
                    break;
                case "ad2":
                    activityPosition = viewsPositon;
                    activityPropertyChanged(model);
                    break;
                case "act":
                    // Only the position is recorded; no view is added for this type.
                    freeDataPosition = viewsPositon;
                    break;
                case "ad":
                    otherPosition = viewsPositon;
                    // The invite ad is shown only when the model carries user info, but
                    // otherPosition is still recorded.
                    if (homeModel.userInfo == null) {
                        break;
                    }
                    // Any exception while building the invite view is swallowed, so the remaining
                    // sections still render.
                    try {
                        otherPropertyChanged(model);
                    } catch (Exception e) {
                    }
                    break;
                case "func":
                    actionProperyChanged(model);
                    break;
                case "ad1":
                    // The position is passed so the banner can tell whether it is the first
                    // section.
                    bannerProperyChanged(model, viewsPositon);
                    break;
            }
        }
    }

    private void chargePropertyChanged(SummaryModel model) {

        //充值商品列表
        View view;
        View linearLayout;
        View moreView;
        FixRecyclerView recyclerView;
        LinearLayoutManager manager;

        // Empty view the adapter shows when the product list has no items.
        view = View.inflate(activity, R.layout.view_empty_index, null);
        ViewUtil.adjustChildById(view,R.id.empty_root);
        ViewGroup.LayoutParams layoutParams = new ViewGroup
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        linearLayout = View.inflate(activity, R.layout.view_preference, null);
        ViewUtil.adjustChildById(linearLayout,R.id.view_preference);
        recyclerView = (FixRecyclerView) linearLayout.findViewById(R.id.recyclerview_content);
        // Vertical scrolling is disabled so the horizontal row does not scroll on its own inside
        // the page.
        manager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new IndexItemDecoration());
        List<SummaryModel> prodList = model.list;
        // Stored in the inherited adapter field, so a later product section's adapter replaces an
        // earlier one.
        adapter = new IndexProdAdapter(activity, prodList);
        moreView = linearLayout.findViewById(R.id.tv_more_prod);
        moreView.setOnClickListener(
                (View v) -> onChargeClick(v)
        );
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(view);
        // Row taps go to onItemClick, which recognises product rows by their view tag.
        adapter.setOnItemClickListener(this);
        linearlayoutContent.addView(linearLayout);
    }

    private void onChargeClick(View v) {
        SchemeManager.getInstance().startView(activity, "garvavik://prod/charge", null);
    }

    private void otherPropertyChanged(SummaryModel model) {
        View view;
        ImageView imageView;
        SummaryModel moreAd;
        view = View.inflate(activity, R.layout.view_index_invite, null);
        ViewUtil.adjustChildById(view,R.id.llyt_root);
        imageView = (ImageView) view.findViewById(R.id.iv_invite_img);

        // An empty list adds no view, and the invite image uses only the first entry.
        if (model.list != null && model.list.isEmpty()) {
            return;
        }
        moreAd = model.list.get(0);
        if (moreAd == null) {
            return;
        }

        Glide.with(activity).load(moreAd.imgUrl).into(imageView);

        // Tapping the image opens the ad's schema through SchemeManager.
        imageView.setOnClickListener(
                (View v) ->
                        onAdClick(moreAd, v)
        );
        linearlayoutContent.addView(view);
    }

    private void onAdClick(SummaryModel moreAd, View v) {
        SchemeManager.getInstance().open(activity, moreAd.schema, null);
    }

    private void actionProperyChanged(SummaryModel model) {

        FixLinearLayout actionView;
        View itemView;
        ImageView itemIcon;
        TextView itemText;
        ViewGroup actionContainer;
        ImageView itemSupIcon;

        actionView = (FixLinearLayout) LayoutInflater.
                from(getActivity()).inflate(R.layout.view_func_content, null);
        ViewUtil.adjustChildById(actionView,R.id.view_func_content);
        actionContainer = (ViewGroup) actionView.findViewById(R.id.linearlayout_content);
        // The layout has a fixed number of slots, and slot j is filled from list entry j. Slots
        // beyond the list keep their inflated defaults, so 4 slots and 3 entries leave the fourth
        // slot untouched.
        for (int j = 0; j < actionContainer.getChildCount(); j++) {
            itemView = actionContainer.getChildAt(j);
            if (j < model.list.size()) {
                itemIcon = (ImageView) itemView.findViewById(android.R.id.icon);
                itemText = (TextView) itemView.findViewById(android.R.id.text1);
                itemSupIcon = (ImageView) itemView.findViewById(android.R.id.icon1);
                SummaryModel item = model.list.get(j);
                itemText.setText(item.name);
                // Icons load only when a URL is present; otherwise the layout's default image
                // stays.
                if (!StringUtils.isEmpty(item.imgUrl)) {
                    Glide.with(activity).load(item.imgUrl).into(itemIcon);
                }
                itemView.setOnClickListener((View v) ->
                        //跳转到item.schema
                        SchemeManager.getInstance().startView(getActivity(), item.schema, null)
                );
                // An optional sup_icon entry in ext supplies the slot's second, overlay image.
                if (!StringUtils.isEmpty(item.ext.get("sup_icon"))) {
                    Glide.with(activity).load(item.ext.get("sup_icon"))
                            .into(itemSupIcon);
                }
            }

        }
        linearlayoutContent.addView(actionView);
    }

    private void bannerProperyChanged(SummaryModel model, int viewsPositon) {
        FixLinearLayout view;
        Banner ad;
        List<Object> imgs;
        SummaryModel adModel;
        ViewGroup.LayoutParams params;
        view = (FixLinearLayout) LayoutInflater.
                from(getActivity()).inflate(R.layout.view_everyday_banner, null);
        ViewUtil.adjustChildById(view,R.id.view_banner_everyday);
        imgs = new ArrayList<>();
        // Banner images are the entries' imgUrl values in list order, so a banner position indexes
        // model.list directly.
        for (int i = 0; i < model.list.size(); i++) {
            adModel = model.list.get(i);
            imgs.add(adModel.imgUrl);
        }

        ad = (Banner) view.findViewById(R.id.banner_everyday);

        ad.setImages(imgs).setImageLoader(new GlideImageLoader()).setOnBannerListener(HomeFragment.this).start();

        params = ad.getLayoutParams();
        // The banner fills the screen width and keeps the model's aspect ratio using integer
        // arithmetic. A 1080-pixel-wide screen and a 750x300 model give 1080*300/750 = 432 pixels.
        params.width = WindowsUtils.getDisplayMetrics(getActivity()).widthPixels;
        params.height = WindowsUtils.getDisplayMetrics(getActivity()).widthPixels * model
                .height / model.width;

        ad.setLayoutParams(params);

        // A tap reports the ad through PandoraBox and then opens its schema.
        ad.setOnBannerListener((int position) ->
                onBannerItemClick(model, position)

        );
        linearlayoutContent.addView(view);

        // Only a banner at the top of the page drives the title bar fade.
        if (viewsPositon == 0) {
            banner = ad;
            addBannerLayoutListener();
            // This model height is set before layout; the layout callback later replaces it with
            // the measured height.
            bannerHeight = model.height;
        }
    }

    /**
     * position indexes model.list because banner images were built in the same order.
     */
    private void onBannerItemClick(SummaryModel model, int position) {

        PandoraBox.ad(model.list.get(position).viewType, model.list.get(position).id,
                model.list.get(position)
                        .schema);

        SchemeManager.getInstance().startView(getActivity(),
                model.list.get(position).schema, null);
    }

    private void activityPropertyChanged(SummaryModel model) {
        //活动部分
        View view;
        FixRecyclerView recyclerView;
        GridLayoutManager manager;

        view = View.inflate(activity, R.layout.view_activity, null);
        ViewUtil.adjustChildById(view,R.id.view_activity);
        recyclerView = (FixRecyclerView) view.findViewById(R.id.rv_act);
        // Two columns, with vertical scrolling turned off so the grid does not scroll on its own
        // inside the page.
        manager = new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridDivider(getActivity(), 20, getResources()
                .getColor(R.color
                        .ysf_white)));
        List<SummaryModel> actList = model.list;

        ActivityAdapter actAdapter = new ActivityAdapter(activity, actList);
        recyclerView.setAdapter(actAdapter);

        // Taps reach onItemClick, which identifies activity rows by ActivityAdapter's tag.
        actAdapter.setOnItemClickListener(this);
        linearlayoutContent.addView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The first network request is posted 150 ms after attach, through a Handler bound to the
        // current thread's looper.
        new Handler().postDelayed(this::requestHomeDataDelayed, 150);
        AboutInfo.getAboutInfo();
    }

    final void requestHomeDataDelayed() {
        requestHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @OnClick({R.id.iv_message})
    public void onClick(View view) {
        // Without a network connection a dialog is shown instead of opening the message screen.
        if (!Apn.isNetworkAvailable(BaseApplication.getInstance())) {
            AllRoundDialog.noInternetConnection();
        } else {
            switch (view.getId()) {
                case R.id.iv_message:
                    SchemeManager.getInstance().startView(activity, "garvavik://message", null);
                    break;
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shared by the product, free-data and activity adapters. The tapped view's tag holds the
        // adapter's simple class name, which selects the section, and the position recorded during
        // rendering locates that section's list.
        if (!Apn.isNetworkAvailable(BaseApplication.getInstance())) {
            AllRoundDialog.noInternetConnection();
        } else if (view.getTag().toString().equals(IndexProdAdapter.class.getSimpleName())) {
            SummaryModel prodModel;

            prodModel = homeModel.home.get(prodPosition).list.get(position);
            PandoraBox.homeProdClick(prodModel.id, "garvavik://home");
            // A product without a schema is bought in place through ChargeDialog, prefilled with
            // the saved phone number; a product with one opens its schema instead.
            if (StringUtils.isEmpty(prodModel.schema)) {
                ProdInfoBean bean = ProdInfoBean.summary2ProdInfoBean(prodModel);
                UserInfoBean userInfo = SharePrefUtils.getUserInfo();
                if (userInfo != null) {
                    // The carrier label is the area name followed directly by the carrier name,
                    // with no separator.
                    bean.carrierInfo = userInfo.area_name + userInfo.carrier_name;
                }
                ChargeDialog dialog = new ChargeDialog(activity, SharePrefUtils
                        .getUserPhone(), bean);
                dialog.showAtLocation(linearlayoutContent, Gravity.NO_GRAVITY, 0, 0);
            } else {
                SchemeManager.getInstance().startView(activity, prodModel.schema, null);
            }
        } else if (view.getTag().toString().equals(IndexFreeDataAdapter.class.getSimpleName())) {
            SummaryModel actModel = homeModel.home.get(freeDataPosition).list.get(position);
            SchemeManager.getInstance().startView(activity, actModel
                    .schema, null);
        } else if (view.getTag().toString().equals(ActivityAdapter.class.getSimpleName())) {
            // Activity taps are reported through PandoraBox before the entry's schema is opened,
            // as banner taps are.
            PandoraBox.ad(homeModel.home.get(activityPosition).list.get(position).viewType,
                    homeModel.home.get(activityPosition).list.get(position).id, homeModel.home.get
                            (activityPosition).list
                            .get(position).schema
            );

            SchemeManager.getInstance().startView(activity, homeModel.home.get(activityPosition)
                            .list.get(position)
                            .schema,
                    null);
        } else {
            // Any other tag falls back to the invite ad section at otherPosition.
            SummaryModel otherAd = homeModel.home.get(otherPosition).list.get(position);
            SchemeManager.getInstance().startView(activity, otherAd.schema, null);
        }
    }

    private void addBannerLayoutListener() {
        // The banner is measured after layout, and only then is the scroll listener registered, so
        // onScrollChanged uses the real on-screen height rather than the model's.
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ryTitleBar.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                bannerHeight = banner.getHeight();
                scrollview.setScrollViewListener(HomeFragment.this);
            }
        });
    }


    /**
     * This override has an empty body; banner taps are handled by the lambda set for each banner.
     */
    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onScrollChanged(FixScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top, the title bar is transparent and the title image is hidden.
        if (y <= 0) {
            ivTitle.setAlpha(0.0F);
            ryTitleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else if (y > 0 && y <= bannerHeight) {
            // The bar fades in linearly across the banner. With bannerHeight 400 and y 100, scale
            // is 0.25, so the title image alpha becomes 0.25 and the background alpha (int) 63.75
            // = 63 of 255.
            float scale = (float) y / bannerHeight;
            float alpha = scale * 255;
            ryTitleBar.setBackgroundColor(getResources().getColor(R.color.colorGreenDefault));
            ryTitleBar.getBackground().setAlpha((int) alpha);
            ivTitle.setAlpha(scale);
        } else {
            // Past the banner, the title image is fully shown over the solid green bar.
            ivTitle.setAlpha(1.0F);
            ryTitleBar.setBackgroundColor(getResources().getColor(R.color.colorGreenDefault));
        }
    }
}
