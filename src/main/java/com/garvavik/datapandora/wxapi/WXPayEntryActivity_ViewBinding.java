/*
 * Wires the views of a payment-result screen into fields of the target activity and forwards
 * clicks on its confirm and share buttons to the target's onClick. The constructor looks up each
 * view by id in the source view and casts it to its expected type. It also keeps the two clickable
 * views so that unbind can later detach their listeners. unbind clears every field it set, removes
 * both listeners and drops the target, so a second unbind throws.
 */
package com.garvavik.datapandora.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null at the end of unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the confirm button.
   */
  private View btnConfirmView;

  /**
   * Kept only so unbind can remove the click listener from the share button.
   */
  private View btnShareView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvPayResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_desc, "field 'tvPayResultDesc'", TextView.class);
    // The view is fetched untyped first because the same view serves both the typed field and the
    // listener. findRequiredView fails when the id is absent, and the description names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener keeps rapid repeated taps from all being forwarded. Both buttons
    // call the same onClick on the target, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyError = Utils.findRequiredViewAsType(source, R.id.ly_error, "field 'lyError'", LinearLayout.class);
    target.lySuccess = Utils.findRequiredViewAsType(source, R.id.ly_success, "field 'lySuccess'", LinearLayout.class);
    target.tvOprice = Utils.findRequiredViewAsType(source, R.id.tv_oprice, "field 'tvOprice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActTitle = Utils.findRequiredViewAsType(source, R.id.tv_actTitle, "field 'tvActTitle'", TextView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target field is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPayResult = null;
    target.tvPayResult = null;
    target.tvPayResultDesc = null;
    target.btnConfirm = null;
    target.lyError = null;
    target.lySuccess = null;
    target.tvOprice = null;
    target.btnShare = null;
    target.tvActTitle = null;
    target.layoutRoot = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which
    // reference the target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;

    this.target = null;
  }
}
