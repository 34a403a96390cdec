/*
 * Binds an activity-row holder to its single image view: the constructor finds iv_activity by id
 * and stores it in the holder, which unbind clears along with the holder reference; a second
 * unbind throws because that reference is then null.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class MyActAdapter$ViewHolder_ViewBinding<T extends MyActAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyActAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActivity = null;

    this.target = null;
  }
}
