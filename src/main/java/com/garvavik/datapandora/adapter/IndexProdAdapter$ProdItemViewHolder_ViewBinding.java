/*
 * Connects a product-row holder to its views: the constructor looks up eight child views of the
 * row by resource id and stores them in the holder's fields, and unbind clears those same fields
 * and drops the holder reference. The binding object holds the link between the two, so unbind may
 * run only once; a second call finds the reference already null and throws.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class IndexProdAdapter$ProdItemViewHolder_ViewBinding<T extends IndexProdAdapter.ProdItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IndexProdAdapter$ProdItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so the row layout must contain all eight ids.
    target.ivProdBg = Utils.findRequiredViewAsType(source, R.id.iv_prod_bg, "field 'ivProdBg'", RoundedImageView.class);
    target.tvProdValue = Utils.findRequiredViewAsType(source, R.id.tv_prod_value, "field 'tvProdValue'", TextView.class);
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_prod_name, "field 'tvProdName'", TextView.class);
    target.tvProdPrice = Utils.findRequiredViewAsType(source, R.id.tv_prod_price, "field 'tvProdPrice'", TextView.class);
    target.viewPrice = Utils.findRequiredView(source, R.id.llyt_prod_price, "field 'viewPrice'");
    target.imageViewScope = Utils.findRequiredViewAsType(source, R.id.iv_prod_scope, "field 'imageViewScope'", ImageView.class);
    target.lyContent = Utils.findRequiredViewAsType(source, R.id.ly_content, "field 'lyContent'", LinearLayout.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProdBg = null;
    target.tvProdValue = null;
    target.tvProdName = null;
    target.tvProdPrice = null;
    target.viewPrice = null;
    target.imageViewScope = null;
    target.lyContent = null;
    target.ivContent = null;

    this.target = null;
  }
}
