/*
 * ButterKnife binding for CoinRechargeErrorDialog. It attaches click listeners to the close and
 * buy buttons, and both call the dialog's no-argument onClick. No view fields are written on the
 * dialog; this class keeps the two views only so that unbind can detach their listeners.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinRechargeErrorDialog_ViewBinding<T extends CoinRechargeErrorDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  private View viewBtnBuy;

  @UiThread
  public CoinRechargeErrorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    // The debouncing listener ignores further clicks until a posted re-enable runs, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The same lookup-and-listen step is repeated for the buy button, and it reaches the same
    // onClick as the close button.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;

    this.target = null;
  }
}
