/*
 * Connects UserSetNickActivity to its layout. It stores the nickname edit text and the right-title
 * button in the activity's fields, and forwards debounced clicks on the right-title and back
 * buttons to the activity's onClick. unbind nulls both fields, detaches both listeners and clears
 * target; a second call throws IllegalStateException.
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
import com.prirovio.view.ClearEditText;

public class UserSetNickActivity_ViewBinding<T extends UserSetNickActivity> implements Unbinder {
  protected T target;

  private View viewBtnTvRight;

  private View viewBtnBack;

  @UiThread
  public UserSetNickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The right-title view is both a field and a click target, so it is looked up once and cast to
    // TextView; the cast throws if the view is of another type.
    view = Utils.findRequiredView(source, R.id.btn_tv_right, "field 'btnTvRight' and method 'onClick'");
    target.btnTvRight = Utils.castView(view, R.id.btn_tv_right, "field 'btnTvRight'", TextView.class);
    viewBtnTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Must be a ClearEditText in the layout, otherwise binding throws.
    target.etUserNickname = Utils.findRequiredViewAsType(source, R.id.et_user_nickname, "field 'etUserNickname'", ClearEditText.class);
    // The back button gets a listener only; the activity has no field for it.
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
    // Guards against a second unbind, because the fields and views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnTvRight = null;
    target.etUserNickname = null;

    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
