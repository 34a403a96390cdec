/*
 * Wires the views of a charge layout into a ChargeDialog and routes its two buttons to that
 * dialog's onClick; unbind undoes all of it. The constructor runs once on the UI thread against
 * the inflated view. It fills eight view fields and keeps both button views so unbind can detach
 * their listeners. unbind may be called only once: a second call finds target null and throws.
 */
package com.garvavik.datapandora.dialog;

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

public class ChargeDialog_ViewBinding<T extends ChargeDialog> implements Unbinder {
  /**
   * Bound dialog, set by the constructor and nulled by unbind. Its null value is how an
   * already-cleared binding is detected.
   */
  protected T target;

  private View viewBtnClose;

  private View viewBtnConfirm;

  @UiThread
  public ChargeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view is of another class. The quoted
    // text names the field in that error.
    target.mTvCarrierInfo = Utils.findRequiredViewAsType(source, R.id.tv_carrier_info, "field 'mTvCarrierInfo'", TextView.class);
    target.mTvProdInfo = Utils.findRequiredViewAsType(source, R.id.tv_prod_info, "field 'mTvProdInfo'", TextView.class);
    target.mTvProdNum = Utils.findRequiredViewAsType(source, R.id.tv_prod_num, "field 'mTvProdNum'", TextView.class);
    target.mRbChargeWechat = Utils.findRequiredViewAsType(source, R.id.rb_charge_wechat, "field 'mRbChargeWechat'", RadioButton.class);
    target.mRbChargeAlipay = Utils.findRequiredViewAsType(source, R.id.rb_charge_alipay, "field 'mRbChargeAlipay'", RadioButton.class);
    target.mTvChargePrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'mTvChargePrice'", TextView.class);
    target.mRgChoosePay = Utils.findRequiredViewAsType(source, R.id.rg_choose_pay, "field 'mRgChoosePay'", NestRadioGroup.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    // Both buttons share the dialog's onClick, which tells them apart by view id. The debouncing
    // listener suppresses rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCarrierInfo = null;
    target.mTvProdInfo = null;
    target.mTvProdNum = null;
    target.mRbChargeWechat = null;
    target.mRbChargeAlipay = null;
    target.mTvChargePrice = null;
    target.mRgChoosePay = null;
    target.tvWarning = null;

    // Removing the listeners drops the inner classes that reference the dialog. The held button
    // views are then released.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
