/*
 * Wires the eight TextView fields of a ChargeDataNewAdapter child-row holder to views with
 * matching ids in a source view, and nulls them on unbind. The holder constructor triggers this
 * through ButterKnife.bind, so all eight ids must exist in the child layout used for view type 1,
 * or binding fails at construction.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ChargeDataNewAdapter$ChildView_ViewBinding<T extends ChargeDataNewAdapter.ChildView> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeDataNewAdapter$ChildView_ViewBinding(T target, View source) {
    this.target = target;

    target.tvProdPrice = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tvProdPrice'", TextView.class);
    target.tvProdPriceOrg = Utils.findRequiredViewAsType(source, R.id.tv_prod_price_org, "field 'tvProdPriceOrg'", TextView.class);
    target.tvProdDesc = Utils.findRequiredViewAsType(source, R.id.tv_prod_desc, "field 'tvProdDesc'", TextView.class);
    // btnDataCharge is bound as a TextView, so the view with this id must be a TextView or a
    // subclass such as Button.
    target.btnDataCharge = Utils.findRequiredViewAsType(source, R.id.btn_data_charge, "field 'btnDataCharge'", TextView.class);
    target.tvStockOut = Utils.findRequiredViewAsType(source, R.id.tv_stockout, "field 'tvStockOut'", TextView.class);
    target.tvActType = Utils.findRequiredViewAsType(source, R.id.tv_act_type, "field 'tvActType'", TextView.class);
    target.tvActText = Utils.findRequiredViewAsType(source, R.id.tv_act_text, "field 'tvActText'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The stored target is cleared last, so a repeated unbind throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProdPrice = null;
    target.tvProdPriceOrg = null;
    target.tvProdDesc = null;
    target.btnDataCharge = null;
    target.tvStockOut = null;
    target.tvActType = null;
    target.tvActText = null;
    target.tvScope = null;

    this.target = null;
  }
}
