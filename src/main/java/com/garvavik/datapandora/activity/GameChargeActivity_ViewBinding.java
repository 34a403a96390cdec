/*
 * Connects GameChargeActivity to its layout. The constructor looks up the order, product, price
 * and pay-method views and assigns them to the activity's fields. It then gives the back and
 * confirm views debounced click listeners that forward to the activity's onClick. unbind reverses
 * all of this by nulling the seven fields and removing both listeners, and it may run only once
 * per binding.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.view.NestRadioGroup;

public class GameChargeActivity_ViewBinding<T extends GameChargeActivity> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewBack;

  @UiThread
  public GameChargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view is not of the requested class, so layout and field types must match.
    target.tvChargeOrder = Utils.findRequiredViewAsType(source, R.id.tv_charge_order, "field 'tvChargeOrder'", TextView.class);
    target.tvProdInfo = Utils.findRequiredViewAsType(source, R.id.tv_prod_info, "field 'tvProdInfo'", TextView.class);
    target.tvProdRmb = Utils.findRequiredViewAsType(source, R.id.tv_prod_rmb, "field 'tvProdRmb'", TextView.class);
    target.tvProdCoin = Utils.findRequiredViewAsType(source, R.id.tv_prod_coin, "field 'tvProdCoin'", TextView.class);
    target.rgChoosePay = Utils.findRequiredViewAsType(source, R.id.rg_choose_pay, "field 'rgChoosePay'", NestRadioGroup.class);
    target.tvChargePrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'tvChargePrice'", TextView.class);
    // The coin radio button is bound as its own field alongside the group, because the activity
    // disables it and appends balance text to it directly.
    target.rbChargeCoin = Utils.findRequiredViewAsType(source, R.id.rb_charge_coin, "field 'rbChargeCoin'", RadioButton.class);
    // Only the back and confirm views get click listeners; radio changes reach the activity
    // through the listener it sets on the group itself.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    // The debounced listener ignores a click that comes right after a handled one, so a fast
    // double tap on confirm starts a single payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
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
    // target is set to null at the end of unbind, so a second call fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChargeOrder = null;
    target.tvProdInfo = null;
    target.tvProdRmb = null;
    target.tvProdCoin = null;
    target.rgChoosePay = null;
    target.tvChargePrice = null;
    target.rbChargeCoin = null;

    // Listeners are removed before the view references are dropped, so the buttons stop pointing
    // back at the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    this.target = null;
  }
}
