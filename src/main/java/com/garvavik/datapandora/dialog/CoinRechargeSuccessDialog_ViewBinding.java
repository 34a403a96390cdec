/*
 * ButterKnife binding for CoinRechargeSuccessDialog. It connects the close button to the dialog's
 * onClick and detaches the button again on unbind.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinRechargeSuccessDialog_ViewBinding<T extends CoinRechargeSuccessDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  @UiThread
  public CoinRechargeSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    // Clicks are debounced, so taps repeated before the listener re-enables itself do not call
    // onClick again.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Removing the listener releases the anonymous class's reference to the dialog.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    this.target = null;
  }
}
