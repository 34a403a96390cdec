/*
 * Assigns GuideActivity's pager, enter button, three dot images and dot row from the `source`
 * view, checking each by id and type. unbind sets each of those fields back to null and then
 * clears `target`. This binding installs no click listeners.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails if its id is missing or has the wrong type.
    target.mViewPagerGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide_activity, "field 'mViewPagerGuide'", ViewPager.class);
    target.mBtnGuide = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mBtnGuide'", Button.class);
    target.ivDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot_1, "field 'ivDot1'", ImageView.class);
    target.ivDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot_2, "field 'ivDot2'", ImageView.class);
    target.ivDot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot_3, "field 'ivDot3'", ImageView.class);
    target.lyDot = Utils.findRequiredViewAsType(source, R.id.ly_dot, "field 'lyDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because `target` is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the bound views.
    target.mViewPagerGuide = null;
    target.mBtnGuide = null;
    target.ivDot1 = null;
    target.ivDot2 = null;
    target.ivDot3 = null;
    target.lyDot = null;

    this.target = null;
  }
}
