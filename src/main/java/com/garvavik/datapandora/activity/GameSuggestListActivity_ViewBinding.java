/*
 * Connects GameSuggestListActivity to its layout. The constructor looks up the RecyclerView and
 * the back button in `source`, assigns the list to the activity's field, and routes back-button
 * clicks to the activity's onClick through a debouncing listener. unbind undoes this and clears
 * `target`, so calling it a second time throws.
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

public class GameSuggestListActivity_ViewBinding<T extends GameSuggestListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that the constructor installed.
   */
  private View viewBtnBack;

  @UiThread
  public GameSuggestListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails if the id is missing or has another type; the string
    // names the field in that error.
    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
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
    // `target` is null only after a previous unbind, so a repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerviewContent = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
