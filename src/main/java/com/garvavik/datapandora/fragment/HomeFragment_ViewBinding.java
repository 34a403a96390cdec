/*
 * Butter Knife binding for HomeFragment. The constructor looks up each bound view in the inflated
 * layout, assigns it to the fragment's fields, and forwards debounced taps on the message icon to
 * onClick; unbind reverses all of this. A missing or wrongly typed view makes the lookup throw, so
 * the layout must contain every bound id.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.FixScrollView;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewIvMessage;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.linearlayoutContent = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'linearlayoutContent'", LinearLayout.class);
    target.srlyt = Utils.findRequiredViewAsType(source, R.id.srlyt, "field 'srlyt'", FixSwipeRefreshLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", FixScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    viewIvMessage = view;
    // DebouncingOnClickListener ignores further taps until the main thread has run again, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ryTitleBar = Utils.findRequiredViewAsType(source, R.id.ry_title_bar, "field 'ryTitleBar'", RelativeLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearlayoutContent = null;
    target.srlyt = null;
    target.scrollview = null;
    target.ivMessage = null;
    target.ryTitleBar = null;
    target.ivTitle = null;

    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;

    this.target = null;
  }
}
