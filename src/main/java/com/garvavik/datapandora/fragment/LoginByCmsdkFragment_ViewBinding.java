/*
 * Binds the single login button of a LoginByCmsdkFragment's layout so that debounced clicks call
 * the fragment's onClick, and unbind detaches that listener and drops the target. The button must
 * exist in the source view, and unbind may run only once, since a second call finds the target
 * null and throws.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class LoginByCmsdkFragment_ViewBinding<T extends LoginByCmsdkFragment> implements Unbinder {
  protected T target;

  private View loginByCmSdkView;

  @UiThread
  public LoginByCmsdkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login_by_cm_sdk, "method 'onClick'");
    loginByCmSdkView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    loginByCmSdkView.setOnClickListener(null);
    loginByCmSdkView = null;
    this.target = null;
  }
}
