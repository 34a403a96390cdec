/*
 * Links an invite-user row holder to its avatar and name views: the constructor finds both by id
 * and stores them in the holder, and unbind clears them and the holder reference, throwing if
 * called again after that.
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

public class InviteUserAdapter$ViewHolder_ViewBinding<T extends InviteUserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public InviteUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception naming the quoted field.
    target.rivAct = Utils.findRequiredViewAsType(source, R.id.riv_user_icon, "field 'rivAct'", RoundedImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivAct = null;
    target.tvUserName = null;

    this.target = null;
  }
}
