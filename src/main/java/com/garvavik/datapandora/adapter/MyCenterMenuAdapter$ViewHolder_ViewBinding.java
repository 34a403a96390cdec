/*
 * Binds the four child views of a MyCenterMenuAdapter.ViewHolder from a source view and clears
 * them again. The constructor looks up each view by id and casts it to the field's type, failing
 * at once if a view is absent or of another type. unbind() nulls every bound field and then drops
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class MyCenterMenuAdapter$ViewHolder_ViewBinding<T extends MyCenterMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCenterMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ryMyOrder = Utils.findRequiredViewAsType(source, R.id.ry_my_order, "field 'ryMyOrder'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding, so it is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ryMyOrder = null;

    this.target = null;
  }
}
