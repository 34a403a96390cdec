/*
 * Binds GameChargeListFragment's RecyclerView from a source view and clears it again on unbind.
 * Only mRecyclerviewContent is bound, with no click handlers, so unbind just nulls that field and
 * the target. A second unbind throws IllegalStateException.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GameChargeListFragment_ViewBinding<T extends GameChargeListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GameChargeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerviewContent = null;

    this.target = null;
  }
}
