/*
 * Binds the amount, description and time labels of a StarCoinListAdapter.StarCoinListViewHolder by
 * id and type, and on unbind nulls all three and releases the target. A second unbind finds the
 * target already null and throws IllegalStateException.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

/**
 * The generic bound lets the same binding serve subclasses of the holder.
 */
public class StarCoinListAdapter$StarCoinListViewHolder_ViewBinding<T extends StarCoinListAdapter.StarCoinListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StarCoinListAdapter$StarCoinListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star_num, "field 'tvStarNum'", TextView.class);
    target.tvStarDesc = Utils.findRequiredViewAsType(source, R.id.tv_star_desc, "field 'tvStarDesc'", TextView.class);
    target.tvStarTime = Utils.findRequiredViewAsType(source, R.id.tv_star_time, "field 'tvStarTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStarNum = null;
    target.tvStarDesc = null;
    target.tvStarTime = null;

    this.target = null;
  }
}
