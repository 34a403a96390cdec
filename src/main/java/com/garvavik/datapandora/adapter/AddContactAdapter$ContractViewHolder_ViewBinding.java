/*
 * Binds the name and phone text views of a contact row to a ContractViewHolder and clears them in
 * unbind. After unbind the target is null, so a second call throws IllegalStateException, and the
 * holder's fields no longer point at views.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class AddContactAdapter$ContractViewHolder_ViewBinding<T extends AddContactAdapter.ContractViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddContactAdapter$ContractViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when its id is missing from the row.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvUserPhone = null;

    this.target = null;
  }
}
