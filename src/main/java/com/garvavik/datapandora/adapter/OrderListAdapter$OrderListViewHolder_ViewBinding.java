/*
 * Binds the four text views of an OrderListAdapter.OrderListViewHolder from a row view and clears
 * them again. Each view is found by id and cast to TextView, and construction fails if any is
 * missing or of another type. unbind() nulls all four fields and releases the target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class OrderListAdapter$OrderListViewHolder_ViewBinding<T extends OrderListAdapter.OrderListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListAdapter$OrderListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderChargeMobile = Utils.findRequiredViewAsType(source, R.id.tv_order_charge_mobile, "field 'tvOrderChargeMobile'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only an earlier unbind leaves target null, so this turns a double unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderChargeMobile = null;
    target.tvOrderDesc = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;

    this.target = null;
  }
}
