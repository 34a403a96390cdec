/*
 * Shows the user's personal center screen, filled from one request: a profile header, a menu list,
 * an ad slot and the latest order. Every onResume repeats the request, and only onComplete
 * renders, section by section, from the model stored by onDoNext, so a failed request leaves the
 * screen as it was. The stored model and orderInfo, plus menuList and menuAdapter, are shared with
 * the click handlers. onItemClick compares against menuAdapter to tell menu taps from activity
 * tiles, and the order row sends orderInfo to its detail page. Fixed taps are routed by view id to
 * scheme links.
 */
package com.garvavik.datapandora.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvavik.datapandora.adapter.MyActAdapter;
import com.garvavik.datapandora.adapter.MyCenterMenuAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.AboutInfo;
import com.garvavik.datapandora.model.AdsLotModel;
import com.garvavik.datapandora.model.MenuModel;
import com.garvavik.datapandora.model.MyCenterModel;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.garvavik.datapandora.utils.GlideImageLoader;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.WindowsUtils;
import com.garvavik.datapandora.view.FixLinearLayout;
import com.garvavik.datapandora.view.FixRecyclerView;
import com.garvavik.datapandora.view.FixScrollView;
import com.garvavik.datapandora.view.GridDivider;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class MyCenterFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {


  @BindView(R.id.rounded_user_img) RoundedImageView roundedUserImg;
  @BindView(R.id.tv_phone) TextView tvPhone;
  @BindView(R.id.tv_nick_name) TextView tvNickName;
  @BindView(R.id.tv_vip_level_name) TextView tvVipLevelName;
  @BindView(R.id.tv_exp) TextView tvExp;
  @BindView(R.id.rv_menu) RecyclerView rvMenu;
  @BindView(R.id.tv_setting) TextView tvSetting;
  @BindView(R.id.ly_banner) LinearLayout lyBanner;
  @BindView(R.id.ry_vip_level) RelativeLayout ryVipLevel;
  @BindView(R.id.iv_bg) ImageView ivBg;
  @BindView(R.id.iv_right) ImageView ivRight;
  @BindView(R.id.tv_order_mobile) TextView tvOrderMobile;
  @BindView(R.id.ry) RelativeLayout ry;
  @BindView(R.id.scrollview) FixScrollView scrollview;
  @BindView(R.id.layout_root) LinearLayout layoutRoot;
  @BindView(R.id.tv_order_prod_name) TextView tvOrderProdName;
  @BindView(R.id.tv_pay_price) TextView tvPayPrice;
  @BindView(R.id.tv_order_time) TextView tvOrderTime;
  @BindView(R.id.ry_order) RelativeLayout ryOrder;
  @BindView(R.id.ly_my) RelativeLayout lyMy;
  @BindView(R.id.tv_give_num) TextView tvGiveNum;
  @BindView(R.id.tv_order_status) TextView tvOrderStatus;
  /**
   * Latest response from loadData; it is kept across resumes and read by onItemClick for activity
   * tiles.
   */
  private MyCenterModel model;
  /**
   * Order last passed to showOrder, null when the response had none; the order row click sends it
   * on.
   */
  private OrderInfoModel orderInfo;
  /**
   * Must stay in step with menuAdapter, because onItemClick indexes it by the adapter position.
   */
  private List<MenuModel> menuList;
  private MyCenterMenuAdapter menuAdapter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_my_center, container, false);
    ButterKnife.bind(this, rootView);
    ViewUtil.adjustChildById(rootView, R.id.layout_root);
    return rootView;
  }

  @Override public void onResume() {
    super.onResume();
    // Reloading here refreshes the page each time it returns to the foreground, not only on first
    // display.
    loadData();
  }

  private void loadData() {
    UserApi.getMyIndex().compose(new BaseTransformer<>())
        .retryWhen(new RetryWhenNetworkException())
        .subscribe(new ResponseObserver<MyCenterModel>(activity) {

          @Override public void onDoNext(MyCenterModel model) {
            setModel(model);
          }

          // The helper writes the fragment's field; assigning model inside onDoNext would hit the
          // parameter of the same name.
          private void setModel(MyCenterModel model) {
            MyCenterFragment.this.model = model;
          }

          @Override public void onComplete() {
            // Each section is guarded on its own, so a response missing one part still renders the
            // others.
            if (model != null && model.userInfo != null) showUserInfo(model.userInfo);
            if (model != null && model.menu != null) showMenu(model.menu);
            if (model != null && model.adslot != null) showAds(model.adslot);
            // The order is passed even when null, because showOrder then hides the order row.
            if (model != null) showOrder(model.order);
          }

          // Only the base handling runs; no section is rendered, so the views keep the data from
          // the last successful load.
          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  private void showOrder(OrderInfoModel orderInfo) {
    this.orderInfo = orderInfo;
    if (orderInfo == null) {
      ryOrder.setVisibility(View.GONE);
    } else {
      ryOrder.setVisibility(View.VISIBLE);
      // A status 4 order with is_comment 0 shows the give-count label instead of the status text;
      // status 4 with is_comment 1 falls to the else branch and shows the status text in green.
      if (orderInfo.order_status == 4 && orderInfo.is_comment == 0) {
        tvOrderStatus.setVisibility(View.GONE);
        tvGiveNum.setVisibility(View.VISIBLE);
      } else {
        tvOrderStatus.setVisibility(View.VISIBLE);
        tvGiveNum.setVisibility(View.GONE);
        tvOrderStatus.setText(BusinessUtils.getRechargeStatusText(orderInfo.order_status));
        int color = 0;
        // Statuses 1 and 3 share one color, 2 and any unknown code use the gray description color,
        // and 4 uses the default green.
        switch (orderInfo.order_status) {
          case 1:
            color = BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
            break;
          case 2:
            color = BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
            break;
          case 3:
            color = BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
            break;
          case 4:
            color = BaseApplication.getInstance().getResources().getColor(R.color.colorGreenDefault);
            break;
          default:
            color =
                BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
            break;
        }
        tvOrderStatus.setTextColor(color);
      }
      tvOrderMobile.setText(orderInfo.mobile);
      tvOrderProdName.setText("(" + orderInfo.prod_name + ")");
      tvOrderTime.setText(orderInfo.create_time);
      tvPayPrice.setText(NumberUtils.formatSize(orderInfo.par_value));
    }
  }

  private void showUserInfo(UserInfoBean info) {
    if (info == null) return;
    // Saved before the views are filled, so later preference reads get the same info the header
    // shows.
    SharePrefUtils.setUserInfo(info);
    Glide.with(this).load(info.home_bg).dontAnimate().into(ivBg);
    // Number first, then area and carrier names joined with no separator inside parentheses.
    tvPhone.setText(info.bind_bill + "(" + info.area_name + info.carrier_name + ")");
    tvNickName.setText(info.nick_name);
    Glide.with(this).load(info.head_img).placeholder(R.mipmap.ic_default_user).dontAnimate()
        .into(roundedUserImg);
    tvVipLevelName.setText(info.vip_level_name);
    // Fixed label, two spaces, then the exp value.
    tvExp.setText("成长值  " + info.exp);
  }

  private void showMenu(List<MenuModel> menus) {
    this.menuList = menus;
    // A new layout manager and adapter replace the old ones on every load, and the fragment is
    // registered as the item listener again.
    LinearLayoutManager manager = new LinearLayoutManager(activity);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    rvMenu.setLayoutManager(manager);
    menuAdapter = new MyCenterMenuAdapter(menus);
    menuAdapter.setOnItemClickListener(this);
    rvMenu.setAdapter(menuAdapter);
  }

  private void showAds(final AdsLotModel model) {
    if (model == null) return;
    // Cleared first so each resume replaces the ad view instead of stacking another one.
    lyBanner.removeAllViews();
    switch (model.type) {
      case 1: // 轮播图
        FixLinearLayout itemView = (FixLinearLayout) LayoutInflater.from(getActivity())
            .inflate(R.layout.view_everyday_banner, null);
        ViewUtil.adjustChildById(itemView, R.id.view_banner_everyday);
        List<String> images = new ArrayList<>();
        // Image URLs keep the order of model.list, so a banner position maps straight back to the
        // same list entry in openAdsLink.
        for (int i = 0; i < model.list.size(); i++) {
          images.add(model.list.get(i).img);
        }
        Banner banner = (Banner) itemView.findViewById(R.id.banner_everyday);
        banner.setImages(images).setImageLoader(new GlideImageLoader()).start();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = WindowsUtils.getDisplayMetrics(getActivity()).widthPixels;
        // Keeps the ad's aspect ratio at full screen width in integer math, multiplying before
        // dividing: a 1080 px screen and a 750 by 300 ad give 1080 * 300 / 750 = 432. model.width
        // must be non-zero.
        layoutParams.height =
            WindowsUtils.getDisplayMetrics(getActivity()).widthPixels * model.height / model.width;
        banner.setLayoutParams(layoutParams);
        banner.setOnBannerListener(new OnBannerListener() {
          @Override public void OnBannerClick(int position) {
            openAdsLink(model, position);
          }
        });
        lyBanner.addView(itemView);
        break;
      case 2: // 活动
        View actView = View.inflate(activity, R.layout.view_activity, null);
        ViewUtil.adjustChildById(actView, R.id.view_activity);
        FixRecyclerView actRecyclerView = (FixRecyclerView) actView.findViewById(R.id.rv_act);
        // The two-column grid itself never scrolls vertically.
        GridLayoutManager manager = new GridLayoutManager(activity, 2) {
          @Override public boolean canScrollVertically() {
            return false;
          }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        actRecyclerView.setLayoutManager(manager);
        actRecyclerView.addItemDecoration(new GridDivider(getActivity(), 20, getResources().getColor(R.color.ysf_white)));
        MyActAdapter actAdapter = new MyActAdapter(activity, model.list);
        actRecyclerView.setAdapter(actAdapter);
        // The fragment also listens to this adapter; onItemClick tells it apart from the menu by
        // comparing against menuAdapter.
        actAdapter.setOnItemClickListener(this);
        lyBanner.addView(actView);
        break;
      // Any other type leaves the slot empty, since it was already cleared above.
      default:
        break;
    }
  }

  private void openAdsLink(AdsLotModel model, int position) {
    // position must be within model.list; no bundle is passed.
    SchemeManager.getInstance().startView(getActivity(), model.list.get(position).url, null);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // activity tiles share this listener with the menu; they open their own ad link
    if (adapter != menuAdapter && model != null && model.adslot != null) {
      openAdsLink(model.adslot, position);
      return;
    }
    // Menu taps open the schema of the item at the same position in menuList.
    SchemeManager.getInstance().startView(activity, menuList.get(position).schema, null);
  }

  @OnClick({ R.id.tv_setting, R.id.ly_my, R.id.iv_news, R.id.ry_vip_level, R.id.ry_order })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_news: // 消息
        SchemeManager.getInstance().startView(activity, "garvavik://message", null);
        break;
      case R.id.tv_setting: // 设置
        SchemeManager.getInstance().startView(activity, "garvavik://setting", null);
        break;
      // The profile block opens the same settings route as the settings label.
      case R.id.ly_my: // 个人信息
        SchemeManager.getInstance().startView(activity, "garvavik://setting", null);
        break;
      case R.id.ry_vip_level:
        // The experience rule link opens only once AboutInfo.ABOOU_INFO has been set; before that
        // the tap does nothing.
        if (AboutInfo.ABOOU_INFO != null) {
          SchemeManager.getInstance().startView(activity, AboutInfo.ABOOU_INFO.exp_rule, null);
        }
        break;
      case R.id.ry_order:
        Bundle bundle = new Bundle();
        // The order last given to showOrder travels under the key "Serializable" for the detail
        // page to read.
        bundle.putSerializable("Serializable", orderInfo);
        SchemeManager.getInstance().startView(activity, "garvavik://order/detail", bundle);
        break;
    }
  }

}
