/*
 * Wires the nine fields of a ChargeDataNewAdapter section-header holder to views with matching ids
 * in a source view, and nulls them on unbind. It serves the section layout registered for view
 * type 0, so each of the nine ids must be present there or construction throws.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ChargeDataNewAdapter$SectionViewHolder_ViewBinding<T extends ChargeDataNewAdapter.SectionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeDataNewAdapter$SectionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // item and showMore use the untyped lookup and stay plain Views; the other seven are cast to
    // TextView or ImageView and fail if the found view has another type.
    target.item = Utils.findRequiredView(source, R.id.layout_item, "field 'item'");
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tvProdName'", TextView.class);
    target.tvProdScore = Utils.findRequiredViewAsType(source, R.id.tv_prod_score, "field 'tvProdScore'", TextView.class);
    target.tvProdPrice = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tvProdPrice'", TextView.class);
    target.showMore = Utils.findRequiredView(source, R.id.btn_show_more, "field 'showMore'");
    target.tvStockOut = Utils.findRequiredViewAsType(source, R.id.tv_stockout, "field 'tvStockOut'", TextView.class);
    target.toggleButtonSection = Utils.findRequiredViewAsType(source, R.id.toggle_button_section, "field 'toggleButtonSection'", ImageView.class);
    target.tvActType = Utils.findRequiredViewAsType(source, R.id.tv_act_type, "field 'tvActType'", TextView.class);
    target.tvActText = Utils.findRequiredViewAsType(source, R.id.tv_act_text, "field 'tvActText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After one unbind the target is null, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item = null;
    target.tvProdName = null;
    target.tvProdScore = null;
    target.tvProdPrice = null;
    target.showMore = null;
    target.tvStockOut = null;
    target.toggleButtonSection = null;
    target.tvActType = null;
    target.tvActText = null;

    this.target = null;
  }
}
