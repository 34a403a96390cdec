/*
 * Connects UserSexActivity to its layout. The constructor looks up both radio buttons, failing if
 * either is missing or has the wrong type, and gives back and save debounced listeners that pass
 * the tapped view to onClick. unbind undoes all of this by clearing the fields and listeners, and
 * it can run only once.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class UserSexActivity_ViewBinding<T extends UserSexActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  private View viewBtnTvRight;

  @UiThread
  public UserSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'rbMale'", RadioButton.class);
    target.rbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_right, "method 'onClick'");
    viewBtnTvRight = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbMale = null;
    target.rbFemale = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;

    this.target = null;
  }
}
