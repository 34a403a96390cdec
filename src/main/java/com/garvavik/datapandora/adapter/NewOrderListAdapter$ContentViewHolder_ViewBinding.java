/*
 * Binds the nine child views of a NewOrderListAdapter.ContentViewHolder from an order row's view
 * and clears them again. Every view is looked up by id and cast to the field's declared type. A
 * missing view or a view of another type makes construction fail. unbind() sets each of the nine
 * fields to null and then releases the target. A later unbind therefore throws instead of acting
 * twice.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class NewOrderListAdapter$ContentViewHolder_ViewBinding<T extends NewOrderListAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewOrderListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ryInfo = Utils.findRequiredViewAsType(source, R.id.ry_info, "field 'ryInfo'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tvProdName'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvGiveNum = Utils.findRequiredViewAsType(source, R.id.tv_give_num, "field 'tvGiveNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The same layout_item id is also the one ContentViewHolder passes to
    // ViewUtil.adjustChildById.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target field is only null after an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivRight = null;
    target.tvMobile = null;
    target.ryInfo = null;
    target.tvTime = null;
    target.tvProdName = null;
    target.tvOrderStatus = null;
    target.tvGiveNum = null;
    target.tvPrice = null;
    target.layoutItem = null;

    this.target = null;
  }
}
