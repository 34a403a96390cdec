/*
 * Wires the five fields of a CoinListAdapter row holder to views with matching ids in a source
 * view, and nulls them on unbind. All lookups run in the constructor and throw if an id is missing
 * or the view has the wrong type.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinListAdapter$ViewHolder_ViewBinding<T extends CoinListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CoinListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDicount = Utils.findRequiredViewAsType(source, R.id.tv_dicount, "field 'tvDicount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The tv_img view must be an ImageView, because CoinListAdapter loads the product picture into
    // it.
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDicount = null;
    target.tvTitle = null;
    target.tvImg = null;
    target.tvPrice = null;
    target.layoutItem = null;

    this.target = null;
  }
}
