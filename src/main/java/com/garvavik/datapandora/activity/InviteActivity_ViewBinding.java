/*
 * Binds InviteActivity's QR image, user row and tip text, checking each by id and type, and routes
 * both the back and share buttons to the activity's onClick through debouncing listeners that drop
 * rapid repeat clicks. unbind nulls the view fields, removes the two listeners it installed, and
 * clears `target`, so a second unbind throws.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  /**
   * Button references are kept only so unbind can detach their listeners.
   */
  private View viewBtnBack;

  private View viewBtnShare;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each button lookup in turn.
    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'recyclerView'", RecyclerView.class);
    target.tvMsgTips = Utils.findRequiredViewAsType(source, R.id.tv_msg_tips, "field 'tvMsgTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    // Both buttons call the same onClick, which tells them apart by view id.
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
    // `target` is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivQrcode = null;
    target.recyclerView = null;
    target.tvMsgTips = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;

    this.target = null;
  }
}
