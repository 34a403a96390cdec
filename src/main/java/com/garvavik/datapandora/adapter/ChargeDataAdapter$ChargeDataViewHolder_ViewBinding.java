/*
 * Wires the six TextView fields of a ChargeDataAdapter row holder to the views with matching ids
 * inside a source view, and clears them again on unbind. Every lookup happens in the constructor,
 * so a missing or wrongly typed view fails at once rather than at first use.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ChargeDataAdapter$ChargeDataViewHolder_ViewBinding<T extends ChargeDataAdapter.ChargeDataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeDataAdapter$ChargeDataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent, and the quoted field name goes into that error
    // message.
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tvProdName'", TextView.class);
    target.tvProdTag = Utils.findRequiredViewAsType(source, R.id.tv_prod_tag, "field 'tvProdTag'", TextView.class);
    target.tvProdScore = Utils.findRequiredViewAsType(source, R.id.tv_prod_score, "field 'tvProdScore'", TextView.class);
    target.tvProdDesc = Utils.findRequiredViewAsType(source, R.id.tv_prod_desc, "field 'tvProdDesc'", TextView.class);
    target.tvProdPrice = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tvProdPrice'", TextView.class);
    target.tvProdPriceOrg = Utils.findRequiredViewAsType(source, R.id.tv_prod_price_org, "field 'tvProdPriceOrg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProdName = null;
    target.tvProdTag = null;
    target.tvProdScore = null;
    target.tvProdDesc = null;
    target.tvProdPrice = null;
    target.tvProdPriceOrg = null;

    this.target = null;
  }
}
