/*
 * Wires MessageListActivity's views. The constructor stores list_message in target.listMessage and
 * routes btn_back clicks to target.onClick, failing if either view is missing from the source.
 * unbind clears the field and the click listener and may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MessageListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listMessage = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'listMessage'", RecyclerView.class);
    backView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so only the first call gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listMessage = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
