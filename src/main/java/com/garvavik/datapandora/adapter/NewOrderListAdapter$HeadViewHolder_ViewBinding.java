/*
 * Binds the single time label of a NewOrderListAdapter.HeadViewHolder by id and type, and on
 * unbind nulls it and drops the target, so a second unbind throws.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class NewOrderListAdapter$HeadViewHolder_ViewBinding<T extends NewOrderListAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewOrderListAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTime = null;

    this.target = null;
  }
}
