/*
 * Binds the description text and picture of an act step row to an ActStepViewHolder and releases
 * them in unbind. A second unbind throws, because the first one clears the stored target.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ActStepAdapter$ActStepViewHolder_ViewBinding<T extends ActStepAdapter.ActStepViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActStepAdapter$ActStepViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids differ from the field names: tv_act_step_desc fills tvActDesc and iv_act_step_pic
    // fills ivActPic.
    target.tvActDesc = Utils.findRequiredViewAsType(source, R.id.tv_act_step_desc, "field 'tvActDesc'", TextView.class);
    target.ivActPic = Utils.findRequiredViewAsType(source, R.id.iv_act_step_pic, "field 'ivActPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvActDesc = null;
    target.ivActPic = null;

    this.target = null;
  }
}
