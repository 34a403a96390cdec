/*
 * Binds the login fragment's views to its fields by resource id, sends three clickable views to
 * the fragment's single onClick, and undoes both in unbind. The constructor must run on the UI
 * thread with an inflated source that holds every listed id. Each lookup is required and fails
 * with the quoted field description if an id is absent or has the wrong type. The private view
 * fields keep the clickable views so unbind can detach their listeners after the fragment's own
 * fields are nulled.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.view.ClearEditText;
import com.prirovio.view.CountButton;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  private View viewGetVerfiyCode;

  private View viewConfirm;

  private View viewLoginByCmSdk;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", ClearEditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", ClearEditText.class);
    // The view is looked up once and then cast, so one reference serves both the typed field and
    // the listener registration; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.btn_get_verfiy_code, "field 'mBtnGetVerfiyCode' and method 'onClick'");
    target.mBtnGetVerfiyCode = Utils.castView(view, R.id.btn_get_verfiy_code, "field 'mBtnGetVerfiyCode'", CountButton.class);
    viewGetVerfiyCode = view;
    // Debouncing drops rapid repeat taps; all three views forward to the same onClick, which must
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no type cast is checked.
    target.tvWifiCantUse = Utils.findRequiredView(source, R.id.tv_wifi_cant_use, "field 'tvWifiCantUse'");
    view = Utils.findRequiredView(source, R.id.btn_login_by_cm_sdk, "field 'btnLoginByCmSdk' and method 'onClick'");
    target.btnLoginByCmSdk = Utils.castView(view, R.id.btn_login_by_cm_sdk, "field 'btnLoginByCmSdk'", LinearLayout.class);
    viewLoginByCmSdk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUseCmSdk = Utils.findRequiredView(source, R.id.tv_use_cm_sdk, "field 'tvUseCmSdk'");
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ScrollView.class);
    target.emptyPadding = Utils.findRequiredView(source, R.id.tv_empty_padding, "field 'emptyPadding'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already nulled by the first and stops here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLoginPhone = null;
    target.mEtLoginPwd = null;
    target.mBtnGetVerfiyCode = null;
    target.btnConfirm = null;
    target.tvWifiCantUse = null;
    target.btnLoginByCmSdk = null;
    target.tvUseCmSdk = null;
    target.layoutRoot = null;
    target.emptyPadding = null;

    // Listeners are cleared through the saved references because the fragment's fields were nulled
    // above.
    viewGetVerfiyCode.setOnClickListener(null);
    viewGetVerfiyCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewLoginByCmSdk.setOnClickListener(null);
    viewLoginByCmSdk = null;

    // Nulled last, which is what makes a repeat call hit the check at the start.
    this.target = null;
  }
}
