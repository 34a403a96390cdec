/*
 * Fills VerfiyCodeDialog's input, button and image fields from the source view and routes taps on
 * the confirm button to onClick; unbind nulls the fields and removes the listener.
 * findRequiredView throws when an id is absent, so the layout must contain all three ids.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class VerfiyCodeDialog_ViewBinding<T extends VerfiyCodeDialog> implements Unbinder {
  protected T target;

  private View confirmView;

  @UiThread
  public VerfiyCodeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // The confirm view is looked up once, then cast into the btnConfirm field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener lets one press trigger only one onClick, so a single tap sends only
    // one verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.ivVerfiyCode = Utils.findRequiredViewAsType(source, R.id.iv_verfiy_code, "field 'ivVerfiyCode'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is null after the first; the fields are cleared so
    // the dialog stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.btnConfirm = null;
    target.ivVerfiyCode = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
