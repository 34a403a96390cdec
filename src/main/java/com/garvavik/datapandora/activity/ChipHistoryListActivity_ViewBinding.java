/*
 * Binds the list view of a ChipHistoryListActivity and sends clicks on the back and right-title
 * buttons to its onClick, which tells them apart by id. unbind clears the field and both
 * listeners, and it throws if called a second time.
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

public class ChipHistoryListActivity_ViewBinding<T extends ChipHistoryListActivity> implements Unbinder {
  protected T target;

  private View backClickView;
  private View filterClickView;

  @UiThread
  public ChipHistoryListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    backClickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Clicks on this button open the filter drop-down in the activity. The view is kept here only
    // so unbind can remove its listener.
    filterClickView = Utils.findRequiredView(source, R.id.btn_tv_right, "method 'onClick'");
    filterClickView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerviewContent = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;

    this.target = null;
  }
}
