/*
 * Connects an order-detail screen's Java fields to the views in its inflated layout, and sends
 * clicks on six of those views to the screen's single onClick method. The constructor must run on
 * the UI thread after the layout exists. It looks up each view by resource id and casts it to the
 * field's type, then writes it into the target. For each clickable view, it also keeps the view in
 * a private field. unbind later uses those fields to undo everything: it nulls the target's
 * fields, removes the listeners, and drops the target, so a second unbind fails.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.SimpleRatingBar;
import com.prirovio.iconfont.IconFont;

/**
 * Implements ButterKnife's Unbinder, so the owning screen can release its views through the single
 * unbind call.
 */
public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each private ...View field holds one clickable view so that unbind can remove its listener.
   * The fields pair one-to-one with the six listeners set in the constructor.
   */
  private View callHurryView;

  private View commentView;

  private View ratingBarView;

  private View backView;

  private View callHelpView;

  private View commentSuccessView;

  /**
   * Views are bound in this order. A required id missing from source stops binding at that point
   * with ButterKnife's exception, and the description string names the field involved.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // only need a field and no click handling.
    target.tvOrderDetailCarrierInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_carrier_info, "field 'tvOrderDetailCarrierInfo'", TextView.class);
    target.tvOrderDetailDataNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_data_num, "field 'tvOrderDetailDataNum'", TextView.class);
    target.tvOrderDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_status, "field 'tvOrderDetailStatus'", TextView.class);
    target.tvOrderDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_order_no, "field 'tvOrderDetailOrderNo'", TextView.class);
    target.tvOrderDetailChargeAccount = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_charge_account, "field 'tvOrderDetailChargeAccount'", TextView.class);
    target.tvOrderDetailChargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_charge_money, "field 'tvOrderDetailChargeMoney'", TextView.class);
    // For clickable views the lookup and the cast are split. The uncast View is kept in view so
    // that it can be stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_call_hurry, "field 'tvCallHurry' and method 'onClick'");
    target.tvCallHurry = Utils.castView(view, R.id.tv_call_hurry, "field 'tvCallHurry'", TextView.class);
    callHurryView = view;
    // DebouncingOnClickListener passes a click to doClick and drops further clicks that arrive too
    // close to it. doClick forwards the clicked view, so onClick can tell the source by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_comment, "field 'lyComment' and method 'onClick'");
    target.lyComment = Utils.castView(view, R.id.ly_comment, "field 'lyComment'", LinearLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rating bar is also routed to the shared onClick, so taps on it reach the same switch as
    // the buttons.
    view = Utils.findRequiredView(source, R.id.ratingBar, "field 'ratingBar' and method 'onClick'");
    target.ratingBar = Utils.castView(view, R.id.ratingBar, "field 'ratingBar'", SimpleRatingBar.class);
    ratingBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", IconFont.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are display-only and get no listener, so unbind only needs to null them.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.btnTvRight = Utils.findRequiredViewAsType(source, R.id.btn_tv_right, "field 'btnTvRight'", IconFont.class);
    target.fmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'fmlytTitleContent'", FrameLayout.class);
    target.tvRechargeType = Utils.findRequiredViewAsType(source, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    target.tvOrderDetailChargeType = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_charge_type, "field 'tvOrderDetailChargeType'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_help, "field 'tvCallHelp' and method 'onClick'");
    target.tvCallHelp = Utils.castView(view, R.id.tv_call_help, "field 'tvCallHelp'", TextView.class);
    callHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.tvOrderDetailChargeNum = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_charge_num, "field 'tvOrderDetailChargeNum'", TextView.class);
    target.tvGiftParValue = Utils.findRequiredViewAsType(source, R.id.tv_giftParValue, "field 'tvGiftParValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_comment_success, "field 'lyCommentSuccess' and method 'onClick'");
    target.lyCommentSuccess = Utils.castView(view, R.id.ly_comment_success, "field 'lyCommentSuccess'", LinearLayout.class);
    commentSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tv_give_num, "field 'tvGiveNum'", TextView.class);
    target.tvOrderFrom = Utils.findRequiredViewAsType(source, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here instead of
    // dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderDetailCarrierInfo = null;
    target.tvOrderDetailDataNum = null;
    target.tvOrderDetailStatus = null;
    target.tvOrderDetailOrderNo = null;
    target.tvOrderDetailChargeAccount = null;
    target.tvOrderDetailChargeMoney = null;
    target.tvCallHurry = null;
    target.lyComment = null;
    target.ratingBar = null;
    target.btnBack = null;
    target.tvMainTitle = null;
    target.btnTvRight = null;
    target.fmlytTitleContent = null;
    target.tvRechargeType = null;
    target.tvOrderDetailChargeType = null;
    target.tvCreateTime = null;
    target.tvCallHelp = null;
    target.layoutRoot = null;
    target.tvOrderDetailChargeNum = null;
    target.tvGiftParValue = null;
    target.lyCommentSuccess = null;
    target.tvGiveNum = null;
    target.tvOrderFrom = null;

    // Removing each listener drops the anonymous class's hold on target. Without this, a view
    // could keep the screen reachable.
    callHurryView.setOnClickListener(null);
    callHurryView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    ratingBarView.setOnClickListener(null);
    ratingBarView = null;
    backView.setOnClickListener(null);
    backView = null;
    callHelpView.setOnClickListener(null);
    callHelpView = null;
    commentSuccessView.setOnClickListener(null);
    commentSuccessView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
