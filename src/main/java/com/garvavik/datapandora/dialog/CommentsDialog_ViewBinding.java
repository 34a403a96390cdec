/*
 * ButterKnife binding for CommentsDialog. It fills the close button, the score label, the rating
 * bar and the comment field. It sends clicks on the close and confirm buttons to onViewClicked
 * together with the clicked view. unbind clears all of them and may be called only once.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.iconfont.IconFont;

public class CommentsDialog_ViewBinding<T extends CommentsDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  private View viewBtnConfirm;

  @UiThread
  public CommentsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The close button is needed both as a field and as a click source, so one lookup is reused
    // for the IconFont cast and for the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", IconFont.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three lookups throw if a view is missing or has the wrong type, so the layout must
    // provide all of them.
    target.tvRateScore = Utils.findRequiredViewAsType(source, R.id.tv_rate_score, "field 'tvRateScore'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etCommentContent'", EditText.class);
    // The confirm button only gets a listener, and no field on the dialog holds it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnClose = null;
    target.tvRateScore = null;
    target.ratingbar = null;
    target.etCommentContent = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
