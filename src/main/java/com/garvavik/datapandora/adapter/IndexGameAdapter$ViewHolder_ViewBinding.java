/*
 * Fills the image, name and description fields of an index game row holder by resource id from a
 * row view, and clears them on unbind. unbind nulls the three fields and then the holder
 * reference, so a second call is rejected.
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

public class IndexGameAdapter$ViewHolder_ViewBinding<T extends IndexGameAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public IndexGameAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view found has another type;
        // the quoted text names the field in that error.
        target.rivAct = Utils.findRequiredViewAsType(source, R.id.riv_act, "field 'rivAct'", RoundedImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rivAct = null;
        target.tvGameName = null;
        target.tvGameDesc = null;

        this.target = null;
    }
}
