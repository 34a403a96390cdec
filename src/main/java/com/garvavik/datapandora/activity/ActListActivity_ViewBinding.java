/*
 * Binds ActListActivity's RecyclerView field and sends back-button clicks to onClick through a
 * listener that ignores rapid repeat clicks; unbind clears both and throws if it is called a
 * second time.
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

public class ActListActivity_ViewBinding<T extends ActListActivity> implements Unbinder {
  protected T target;

  /**
   * Stored only so that unbind can remove the back button's listener, since the activity has no
   * field for that view.
   */
  private View viewBtnBack;

  @UiThread
  public ActListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The lookup fails with an exception if the layout has no btn_back.
    viewBtnBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerviewContent = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
