/*
 * Binds the personal center fragment's twenty-two view fields by resource id and connects five
 * clickable views to its single onClick, which switches on the view id. Each lookup is required,
 * so the constructor fails with the quoted description if the layout lacks an id or the view has
 * the wrong type. Private fields keep every clickable view so unbind can remove the listeners
 * after the fragment's fields are cleared. iv_news has no fragment field, so viewNews is its only
 * reference here. unbind works once and throws on a second call.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.FixScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyCenterFragment_ViewBinding<T extends MyCenterFragment> implements Unbinder {
  /**
   * Cleared at the end of unbind; null here marks the binding as released.
   */
  protected T target;

  private View viewSetting;

  private View viewMy;

  private View viewVipLevel;

  /**
   * Sole reference to the news icon, which is bound only for clicks.
   */
  private View viewNews;

  private View viewOrder;

  @UiThread
  public MyCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.roundedUserImg = Utils.findRequiredViewAsType(source, R.id.rounded_user_img, "field 'roundedUserImg'", RoundedImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvVipLevelName = Utils.findRequiredViewAsType(source, R.id.tv_vip_level_name, "field 'tvVipLevelName'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    // Looked up once, then cast: the same view becomes the typed field, the saved reference and
    // the listener host.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    viewSetting = view;
    // Debounced so quick repeat taps are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ry_vip_level, "field 'ryVipLevel' and method 'onClick'");
    target.ryVipLevel = Utils.castView(view, R.id.ry_vip_level, "field 'ryVipLevel'", RelativeLayout.class);
    viewVipLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOrderMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_mobile, "field 'tvOrderMobile'", TextView.class);
    target.ry = Utils.findRequiredViewAsType(source, R.id.ry, "field 'ry'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", FixScrollView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.tvOrderProdName = Utils.findRequiredViewAsType(source, R.id.tv_order_prod_name, "field 'tvOrderProdName'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_order, "field 'ryOrder' and method 'onClick'");
    target.ryOrder = Utils.castView(view, R.id.ry_order, "field 'ryOrder'", RelativeLayout.class);
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_my, "field 'lyMy' and method 'onClick'");
    target.lyMy = Utils.castView(view, R.id.ly_my, "field 'lyMy'", RelativeLayout.class);
    viewMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tv_give_num, "field 'tvGiveNum'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The description names only the method, since no field is assigned for this view.
    view = Utils.findRequiredView(source, R.id.iv_news, "method 'onClick'");
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roundedUserImg = null;
    target.tvPhone = null;
    target.tvNickName = null;
    target.tvVipLevelName = null;
    target.tvExp = null;
    target.rvMenu = null;
    target.tvSetting = null;
    target.lyBanner = null;
    target.ryVipLevel = null;
    target.ivBg = null;
    target.ivRight = null;
    target.tvOrderMobile = null;
    target.ry = null;
    target.scrollview = null;
    target.layoutRoot = null;
    target.tvOrderProdName = null;
    target.tvPayPrice = null;
    target.tvOrderTime = null;
    target.ryOrder = null;
    target.lyMy = null;
    target.tvGiveNum = null;
    target.tvOrderStatus = null;

    // Listeners come off through the saved views, because the fragment's fields above are already
    // null.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewVipLevel.setOnClickListener(null);
    viewVipLevel = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
    viewMy.setOnClickListener(null);
    viewMy = null;
    viewNews.setOnClickListener(null);
    viewNews = null;

    // Set last so a repeat call stops at the guard.
    this.target = null;
  }
}
