/*
 * Binds the dialog_root radio group into CoinFilterDialog.dialogRoot and clears it in unbind. A
 * second unbind throws because target is already null.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.view.NestRadioGroup;

public class CoinFilterDialog_ViewBinding<T extends CoinFilterDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CoinFilterDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Fails at once if the layout lacks dialog_root or that view is not a NestRadioGroup.
    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", NestRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogRoot = null;

    this.target = null;
  }
}
