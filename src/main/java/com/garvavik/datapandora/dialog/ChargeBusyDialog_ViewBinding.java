/*
 * Binds ChargeBusyDialog's info text view and confirm button from a source view, and routes
 * confirm and close clicks to the dialog's no-argument onClick through debouncing listeners.
 * unbind nulls the bound fields, removes both listeners and then clears target, and throws if
 * called a second time.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ChargeBusyDialog_ViewBinding<T extends ChargeBusyDialog> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewClose;

  @UiThread
  public ChargeBusyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with id tv_level_up_info fills tvLevelUpInfo; if it is missing or is not a
    // TextView, the lookup fails with the quoted field name.
    target.tvLevelUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_level_up_info, "field 'tvLevelUpInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    // The dialog's onClick takes no View, so the clicked view v is dropped and both buttons
    // trigger the same call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // The close button is kept only for its listener; no dialog field receives it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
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
    // A null target means this binding was already cleared; throwing stops a second pass from
    // calling methods on views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLevelUpInfo = null;
    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // Cleared last so the null check above works as the "already unbound" marker.
    this.target = null;
  }
}
