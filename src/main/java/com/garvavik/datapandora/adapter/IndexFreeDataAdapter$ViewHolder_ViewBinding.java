/*
 * Fills the one rounded activity image field of the free-data holder by resource id from a row
 * view. unbind clears that field and the holder reference, so a second unbind fails.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class IndexFreeDataAdapter$ViewHolder_ViewBinding<T extends IndexFreeDataAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexFreeDataAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if riv_act is missing or is not a RoundedImageView; the quoted text names the
        // field in that error.
        target.rivAct = Utils.findRequiredViewAsType(source, R.id.riv_act, "field 'rivAct'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rivAct = null;

        this.target = null;
    }
}
