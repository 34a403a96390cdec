/*
 * Fills the eight @BindView fields of a CoinChargeDialog from its inflated layout and sends close
 * and confirm clicks to its onClick; unbind reverses this. The constructor must run on the UI
 * thread against a view that holds every id used here. After unbind the dialog's view fields are
 * null, so code in the dialog that touches them afterwards would dereference null.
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

public class CoinChargeDialog_ViewBinding<T extends CoinChargeDialog> implements Unbinder {
  /**
   * Non-null between construction and the first unbind. Its null value is how a repeated unbind is
   * detected and rejected.
   */
  protected T target;

  private View viewBtnClose;

  private View viewBtnConfirm;

  @UiThread
  public CoinChargeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view class fails here, at bind time, with the quoted field name
    // in the message.
    target.mTvCarrierInfo = Utils.findRequiredViewAsType(source, R.id.tv_carrier_info, "field 'mTvCarrierInfo'", TextView.class);
    target.mTvProdInfo = Utils.findRequiredViewAsType(source, R.id.tv_prod_info, "field 'mTvProdInfo'", TextView.class);
    target.mTvProdNum = Utils.findRequiredViewAsType(source, R.id.tv_prod_num, "field 'mTvProdNum'", TextView.class);
    target.mRbChargeWechat = Utils.findRequiredViewAsType(source, R.id.rb_charge_wechat, "field 'mRbChargeWechat'", RadioButton.class);
    target.mRbChargeAlipay = Utils.findRequiredViewAsType(source, R.id.rb_charge_alipay, "field 'mRbChargeAlipay'", RadioButton.class);
    target.mTvChargePrice = Utils.findRequiredViewAsType(source, R.id.tv_charge_price, "field 'mTvChargePrice'", TextView.class);
    target.mRgChoosePay = Utils.findRequiredViewAsType(source, R.id.rg_choose_pay, "field 'mRgChoosePay'", NestRadioGroup.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    // Close and confirm both call the same onClick, which branches on the view id. Each listener
    // ignores rapid repeat taps.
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

    // Clearing the listeners drops their references to the dialog, and then the held button views
    // are released.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
