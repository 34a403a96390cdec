/*
 * Wires AboutActivity's views. The constructor looks up four required TextViews into the
 * activity's fields and gives each clickable id a debounced listener that forwards to onClick.
 * unbind reverses all of this and may be called only once, because the binding holds the activity
 * until then.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvQqGroup = Utils.findRequiredViewAsType(source, R.id.tv_qq_group, "field 'tvQqGroup'", TextView.class);
    target.tvWxGroup = Utils.findRequiredViewAsType(source, R.id.tv_wx_group, "field 'tvWxGroup'", TextView.class);
    // If any of these ids is missing from the layout, findRequiredView fails at bind time, so the
    // layout must contain all four. Each view passes its own id to onClick, which switches on it.
    int[] ids = {R.id.btn_back, R.id.tv_about, R.id.tv_protocol, R.id.tv_help};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompanyName = null;
    target.tvPhone = null;
    target.tvQqGroup = null;
    target.tvWxGroup = null;

    // Detaching the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
