/*
 * Binds the three views of an act list row to an ActListViewHolder and clears them again. The
 * constructor looks each view up by id in the source view and stores it on the target. unbind
 * nulls those fields and then the stored target, so a second call throws.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ActListAdapter$ActListViewHolder_ViewBinding<T extends ActListAdapter.ActListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActListAdapter$ActListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the requested type.
    target.ivActIcon = Utils.findRequiredViewAsType(source, R.id.iv_act_icon, "field 'ivActIcon'", RoundedImageView.class);
    target.tvActName = Utils.findRequiredViewAsType(source, R.id.tv_act_name, "field 'tvActName'", TextView.class);
    target.tvActDesc = Utils.findRequiredViewAsType(source, R.id.tv_act_desc, "field 'tvActDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivActIcon = null;
    target.tvActName = null;
    target.tvActDesc = null;

    this.target = null;
  }
}
