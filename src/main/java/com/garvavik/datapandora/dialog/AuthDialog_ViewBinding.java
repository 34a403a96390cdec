/*
 * Binds an AuthDialog's text view and confirm button out of a source view and sends clicks on both
 * the confirm and close buttons to the dialog's onClick(View), through debouncing listeners.
 * unbind clears the bound fields and listeners in reverse and may run only once per binding, since
 * a second call finds target null and throws.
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

public class AuthDialog_ViewBinding<T extends AuthDialog> implements Unbinder {
  protected T target;

  private View viewConfirm;

  private View viewClose;

  @UiThread
  public AuthDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with id tv_need_lte_network fills the field tvLevelUpInfo; a missing view or wrong
    // type fails here with the quoted field name in the message.
    target.tvLevelUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_need_lte_network, "field 'tvLevelUpInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The button is kept in viewConfirm so unbind can detach its listener after target's field has
    // been nulled.
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button is looked up only for its click handler, so no field on the dialog holds
    // it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewClose = view;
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
    // target doubles as the "still bound" flag; it is nulled last, so a repeated unbind throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLevelUpInfo = null;
    target.btnConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
