/*
 * Hooks the "get" button of a BirthdayDialog to its onClick(View) through a debouncing listener
 * and detaches it again in unbind.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class BirthdayDialog_ViewBinding<T extends BirthdayDialog> implements Unbinder {
  protected T target;

  private View viewGet;

  @UiThread
  public BirthdayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_get, "method 'onClick'");
    viewGet = view;
    // The debouncing listener drops taps that arrive too close together, so onClick runs once per
    // burst.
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
    // A null target means unbind already ran; a second call throws instead of touching the cleared
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewGet.setOnClickListener(null);
    viewGet = null;

    this.target = null;
  }
}
