/*
 * Connects MyCardCouponsActivity to its layout. The constructor looks up the list, the empty view
 * and the refresh layout by id and stores them in the activity's fields. It also sends back-button
 * clicks to the activity's onClick through a debouncing listener. unbind reverses this by clearing
 * those fields and the listener, and it may run only once.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyCardCouponsActivity_ViewBinding<T extends MyCardCouponsActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public MyCardCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvCardCoupons = Utils.findRequiredViewAsType(source, R.id.rv_card_coupons, "field 'rvCardCoupons'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvCardCoupons = null;
    target.empty = null;
    target.refreshLayout = null;

    // The button reference is kept only so that its listener can be removed here.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
