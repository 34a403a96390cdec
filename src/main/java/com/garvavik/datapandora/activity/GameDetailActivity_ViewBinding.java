/*
 * Binds GameDetailActivity's eight views by id into its fields. It gives the back, write-comment
 * and start buttons debounced listeners that all call onClick with the tapped view. Each clickable
 * view is kept in its own field so unbind can detach its listener; unbind then nulls the
 * activity's fields and its own target, and a second call throws.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GameDetailActivity_ViewBinding<T extends GameDetailActivity> implements Unbinder {
  protected T target;

  private View viewBtnBack;

  private View viewTvWriteComment;

  private View viewBtnConfirm;

  @UiThread
  public GameDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch variable for each clickable lookup before the view is stored in its own
    // field.
    View view;
    // findRequiredViewAsType fails at bind time if an id is missing or the view has a different
    // type, so the layout must match these fields.
    target.ivItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_icon, "field 'ivItemIcon'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.tvItemGameJoin = Utils.findRequiredViewAsType(source, R.id.tv_item_game_join, "field 'tvItemGameJoin'", TextView.class);
    target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    target.tvGameScore = Utils.findRequiredViewAsType(source, R.id.tv_game_score, "field 'tvGameScore'", TextView.class);
    target.recyclerviewScreenshot = Utils.findRequiredViewAsType(source, R.id.recyclerview_screenshot, "field 'recyclerviewScreenshot'", RecyclerView.class);
    target.recyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'recyclerviewContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not open two comment dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write_comment, "method 'onClick'");
    viewTvWriteComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivItemIcon = null;
    target.tvItemName = null;
    target.tvItemDesc = null;
    target.tvItemGameJoin = null;
    target.tvGameDesc = null;
    target.tvGameScore = null;
    target.recyclerviewScreenshot = null;
    target.recyclerviewContent = null;

    // Listeners are removed because each anonymous listener holds target. Once removed, the views
    // no longer keep the activity reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvWriteComment.setOnClickListener(null);
    viewTvWriteComment = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    // Clearing target makes any later unbind throw instead of running a second time.
    this.target = null;
  }
}
