/*
 * Connects UserBirthdayActivity to its layout. It stores the birthday text view in the activity
 * and routes debounced clicks on the right-title button, the birthday row and the back button to
 * the activity's onClick. unbind nulls that field, detaches all three listeners and clears target,
 * so calling it a second time throws IllegalStateException.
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

public class UserBirthdayActivity_ViewBinding<T extends UserBirthdayActivity> implements Unbinder {
  protected T target;

  private View viewBtnTvRight;

  private View viewLyBirthday;

  private View viewBtnBack;

  @UiThread
  public UserBirthdayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if its id is absent, so the layout must contain tv_birthday
    // and all three clickable ids.
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_tv_right, "method 'onClick'");
    // The three click views are held here rather than in the activity so that unbind can remove
    // their listeners.
    viewBtnTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_birthday, "method 'onClick'");
    viewLyBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // Guards against a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's reference so it no longer points into the released layout.
    target.tvBirthday = null;

    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;
    viewLyBirthday.setOnClickListener(null);
    viewLyBirthday = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
