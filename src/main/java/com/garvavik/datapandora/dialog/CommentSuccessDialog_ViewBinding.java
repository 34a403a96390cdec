/*
 * ButterKnife binding for CommentSuccessDialog. The constructor fills the five view fields from
 * the view tree. It connects the close and check buttons to onClick and passes the clicked view,
 * so the dialog can switch on its id. unbind clears the fields and the listeners and can run only
 * once.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.iconfont.IconFont;

public class CommentSuccessDialog_ViewBinding<T extends CommentSuccessDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  private View viewBtnCheck;

  @UiThread
  public CommentSuccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnClose field and the click listener; castView then checks that
    // the view is an IconFont and throws if it is not.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", IconFont.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass v, and this is what lets onClick tell the two buttons apart by id.
        target.onClick(v);
      }
    });
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.tvGiftParValue = Utils.findRequiredViewAsType(source, R.id.tv_giftParValue, "field 'tvGiftParValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onClick'");
    // btnCheck must be a Button, or the cast step throws.
    target.btnCheck = Utils.castView(view, R.id.btn_check, "field 'btnCheck'", Button.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.imageView2 = null;
    target.tvGiftParValue = null;
    target.btnCheck = null;
    target.dialogRoot = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;

    this.target = null;
  }
}
