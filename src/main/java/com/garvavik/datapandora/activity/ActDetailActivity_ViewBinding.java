/*
 * Connects ActDetailActivity's layout to its fields and click handler. The constructor looks up
 * each required view by id, casts it to the field's type and writes it into target. The four
 * clickable views are also stored here and given listeners that forward to target.onClick. unbind
 * reverses all of this by clearing target's fields and removing the listeners, and it may run only
 * once.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

/**
 * Because of the type parameter, the binding also works for subclasses of the activity.
 */
public class ActDetailActivity_ViewBinding<T extends ActDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist so that unbind can detach the listeners, including those on
   * btn_back, btn_tv_right and tv_act_feedback, which have no field on target.
   */
  private View viewBtnBack;

  private View viewBtnTvRight;

  private View viewBtnConfirm;

  private View viewTvActFeedback;

  @UiThread
  public ActDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If a view is missing from source or has a different type, the lookup throws an exception
    // whose message names the field.
    target.fmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'fmlytTitleContent'", FrameLayout.class);
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.tvItemGameJoin = Utils.findRequiredViewAsType(source, R.id.tv_item_game_join, "field 'tvItemGameJoin'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.recyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'recyclerviewContent'", RecyclerView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_act_desc, "field 'tvGameDesc'", TextView.class);
    // btn_confirm is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    // DebouncingOnClickListener ignores clicks that follow each other in quick succession, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvActFeedbackDesc = Utils.findRequiredViewAsType(source, R.id.tv_act_feedback_desc, "field 'tvActFeedbackDesc'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_act_feedback, "method 'onClick'");
    viewTvActFeedback = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fmlytTitleContent = null;
    target.ivItemIcon = null;
    target.tvItemName = null;
    target.tvItemDesc = null;
    target.tvItemGameJoin = null;
    target.layoutItem = null;
    target.recyclerviewContent = null;
    target.tvGameDesc = null;
    target.btnConfirm = null;
    target.tvActFeedbackDesc = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;
    viewTvActFeedback.setOnClickListener(null);
    viewTvActFeedback = null;

    this.target = null;
  }
}
