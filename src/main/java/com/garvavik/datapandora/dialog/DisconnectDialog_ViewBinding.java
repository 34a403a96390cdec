/*
 * ButterKnife binding for DisconnectDialog. It sends confirm-button clicks, with the clicked view,
 * to the popup's onClick and detaches the listener on unbind.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class DisconnectDialog_ViewBinding<T extends DisconnectDialog> implements Unbinder {
  protected T target;

  private View viewBtnConfirm;

  @UiThread
  public DisconnectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the inflated layout has no btn_confirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onClick match the view's id in its switch.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
