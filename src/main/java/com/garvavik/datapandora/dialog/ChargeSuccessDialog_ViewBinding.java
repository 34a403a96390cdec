/*
 * Connects the confirm button of the charge-success layout to ChargeSuccessDialog.onClick through
 * a debouncing listener and detaches it in unbind. A second call to unbind throws.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ChargeSuccessDialog_ViewBinding<T extends ChargeSuccessDialog> implements Unbinder {
  protected T target;

  private View viewBtnConfirm;

  @UiThread
  public ChargeSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails at once if the layout has no btn_confirm. The view is kept so unbind can
    // clear its listener.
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

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
