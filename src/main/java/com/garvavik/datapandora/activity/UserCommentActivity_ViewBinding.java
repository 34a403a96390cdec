/*
 * Binds UserCommentActivity to its layout. The constructor stores sixteen views in the activity's
 * fields, covering the title bar, three rating bars with their labels, the comment box and the
 * comment button. It attaches debounced click listeners to the back and comment buttons, and both
 * forward to the activity's onClick. The right-title button is stored as a field but gets no
 * listener here. unbind nulls every field, detaches both listeners and clears target, and a second
 * call throws.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.SimpleRatingBar;
import com.prirovio.iconfont.IconFont;

public class UserCommentActivity_ViewBinding<T extends UserCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately from target.btnBack because unbind nulls the activity's field first and still
   * needs this view to remove its listener.
   */
  private View viewBtnBack;

  private View viewBtnComment;

  @UiThread
  public UserCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, it is looked up once and then cast, so
    // the field and the listener share one instance. castView throws if the view is not an
    // IconFont.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", IconFont.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // Stored as a field only; clicks on this view are not routed to onClick by this binding.
    target.btnTvRight = Utils.findRequiredViewAsType(source, R.id.btn_tv_right, "field 'btnTvRight'", IconFont.class);
    target.fmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'fmlytTitleContent'", FrameLayout.class);
    // Each rating bar must be a SimpleRatingBar in the layout, otherwise binding throws.
    target.ratingbarFluency = Utils.findRequiredViewAsType(source, R.id.ratingbar_fluency, "field 'ratingbarFluency'", SimpleRatingBar.class);
    target.ratingbarFavorable = Utils.findRequiredViewAsType(source, R.id.ratingbar_favorable, "field 'ratingbarFavorable'", SimpleRatingBar.class);
    target.ratingbarRechargeSpeed = Utils.findRequiredViewAsType(source, R.id.ratingbar_recharge_speed, "field 'ratingbarRechargeSpeed'", SimpleRatingBar.class);
    target.lyUserEvaluation = Utils.findRequiredViewAsType(source, R.id.ly_user_evaluation, "field 'lyUserEvaluation'", LinearLayout.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.tvCompleteComment = Utils.findRequiredViewAsType(source, R.id.tv_complete_comment, "field 'tvCompleteComment'", TextView.class);
    // Same lookup-then-cast pattern as the back button, here requiring a Button.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are plain fields with no listeners.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.tvGiftParValue = Utils.findRequiredViewAsType(source, R.id.tv_giftParValue, "field 'tvGiftParValue'", TextView.class);
    target.tvFluency = Utils.findRequiredViewAsType(source, R.id.tv_fluency, "field 'tvFluency'", TextView.class);
    target.tvFavorable = Utils.findRequiredViewAsType(source, R.id.tv_favorable, "field 'tvFavorable'", TextView.class);
    target.tvRechargeSpeed = Utils.findRequiredViewAsType(source, R.id.tv_recharge_speed, "field 'tvRechargeSpeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target and the stored views are cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen fields are nulled so the activity keeps no references to the released views.
    target.btnBack = null;
    target.tvMainTitle = null;
    target.btnTvRight = null;
    target.fmlytTitleContent = null;
    target.ratingbarFluency = null;
    target.ratingbarFavorable = null;
    target.ratingbarRechargeSpeed = null;
    target.lyUserEvaluation = null;
    target.edtComment = null;
    target.tvCompleteComment = null;
    target.btnComment = null;
    target.line = null;
    target.tvGiftParValue = null;
    target.tvFluency = null;
    target.tvFavorable = null;
    target.tvRechargeSpeed = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference
    // target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;

    this.target = null;
  }
}
