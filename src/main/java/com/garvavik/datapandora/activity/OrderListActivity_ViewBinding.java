/*
 * Connects the order-list screen's fields to its layout views and wires three clickable views to
 * the screen's onClick. Two of those views, btn_back and btn_recharge, only get a listener and no
 * field. The private ...View fields keep all three clickable views, so that unbind can remove
 * their listeners after nulling the four bound fields. Calling unbind twice throws.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.MarqueeTextView;
import com.prirovio.iconfont.IconFont;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields exist only so that unbind can detach the listeners. Two of them point at
   * views the target holds no field for.
   */
  private View tvChargeMonthView;

  private View backView;

  private View rechargeView;

  /**
   * Runs on the UI thread after the layout is inflated. A missing required id ends binding with
   * ButterKnife's exception.
   */
  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tv_notice_tips, "field 'mTvNoticeTips'", MarqueeTextView.class);
    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_charge_month, "field 'tvChargeMonth' and method 'onClick'");
    target.tvChargeMonth = Utils.castView(view, R.id.tv_charge_month, "field 'tvChargeMonth'", IconFont.class);
    tvChargeMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ryEmpty = Utils.findRequiredViewAsType(source, R.id.ry_empty, "field 'ryEmpty'", RelativeLayout.class);
    // Only a listener is attached here. The description names just the method, because
    // OrderListActivity declares no field for btn_back or btn_recharge.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvNoticeTips = null;
    target.mRecyclerviewContent = null;
    target.tvChargeMonth = null;
    target.ryEmpty = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // screen reachable.
    tvChargeMonthView.setOnClickListener(null);
    tvChargeMonthView = null;
    backView.setOnClickListener(null);
    backView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    this.target = null;
  }
}
