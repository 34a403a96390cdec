/*
 * Fills the single activity image field of the home activity holder from a row view, and clears it
 * on unbind. unbind also drops the holder reference, so a second call fails.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class HomeActivityAdapter$ViewHolder_ViewBinding<T extends HomeActivityAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public HomeActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if iv_activity is missing or is not an ImageView; the quoted text names the field
        // in that error.
        target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Thrown on a repeated unbind, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivActivity = null;

        this.target = null;
    }
}
