/*
 * Attaches a message-row holder to five views of the row: the constructor looks each up by id,
 * checks its type and stores it in the holder, while unbind nulls the same five fields and the
 * holder reference.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MsListAdapter$ViewHolder_ViewBinding<T extends MsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes construction fail with an exception that names
    // the quoted field.
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServiceMessage = Utils.findRequiredViewAsType(source, R.id.tv_service_message, "field 'tvServiceMessage'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the reference at the end of unbind lets this guard reject a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMessage = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvServiceMessage = null;
    target.layoutItem = null;

    this.target = null;
  }
}
