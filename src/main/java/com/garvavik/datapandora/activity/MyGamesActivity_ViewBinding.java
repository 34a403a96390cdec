/*
 * Connects MyGamesActivity to its layout. The constructor finds the tab indicator and the
 * ViewPager by id and stores them in the activity. It also sends back-button clicks to the
 * activity's onClick through a debouncing listener. unbind clears those fields and the listener,
 * and it throws if called a second time.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.viewpagerindicator.TabPageIndicator;

public class MyGamesActivity_ViewBinding<T extends MyGamesActivity> implements Unbinder {
  protected T target;

  private View btnBackView;

  @UiThread
  public MyGamesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time when the id is missing or has another type, rather
    // than leaving a null field.
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'tabPageIndicator'", TabPageIndicator.class);
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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

    target.tabPageIndicator = null;
    target.viewpagerContent = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
