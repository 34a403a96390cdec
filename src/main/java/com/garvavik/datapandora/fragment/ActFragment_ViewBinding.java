/*
 * Connects ActFragment's bound fields to the views under a given root, and routes iv_news clicks
 * to ActFragment.onClick through a debouncing listener. The constructor keeps the target and
 * viewNews so that unbind can clear both the fields and the click listener. A second unbind
 * throws.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ActFragment_ViewBinding<T extends ActFragment> implements Unbinder {
  protected T target;

  private View viewNews;

  @UiThread
  public ActFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    // One lookup serves both the ivNews field and the click handler, so the view is fetched once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    // Kept so unbind can detach the click listener after target.ivNews has been nulled.
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so calling it twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerviewContent = null;
    target.ivNews = null;

    viewNews.setOnClickListener(null);
    viewNews = null;

    this.target = null;
  }
}
