/*
 * Binds the six views of a card coupon row to a CardCouponsAdapter ViewHolder and clears them in
 * unbind. Five of them are fetched and type-checked as ImageView or TextView, while the dotted
 * line is kept as a plain View. unbind nulls every field and then the target, so a second call
 * throws.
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

public class CardCouponsAdapter$ViewHolder_ViewBinding<T extends CardCouponsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardCouponsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivCardCoupons = Utils.findRequiredViewAsType(source, R.id.iv_card_coupons, "field 'ivCardCoupons'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    // findRequiredView skips the type check because the field is declared as View, but it still
    // throws if the id is absent.
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCardCoupons = null;
    target.tvName = null;
    target.tvCardNumber = null;
    target.tvValidity = null;
    target.dottedLine = null;
    target.tvTime = null;

    this.target = null;
  }
}
