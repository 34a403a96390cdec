/*
 * Fills the four view fields of a played-game row holder by looking each one up by resource id in
 * the given row view, and clears them again on unbind. The constructor does all the lookups.
 * unbind nulls every field and then the holder reference, so each binding can be released only
 * once.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class GamePlayedListAdapter$GamePlayedListViewHolder_ViewBinding<T extends GamePlayedListAdapter.GamePlayedListViewHolder> implements Unbinder {
    /**
     * The holder whose fields this binding fills; unbind sets it to null, which marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public GamePlayedListAdapter$GamePlayedListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from source or the view found has another type;
        // the quoted text names the field in that error.
        target.ivGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'ivGameIcon'", RoundedImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        target.tvGameDesc = Utils.findRequiredViewAsType(source, R.id.tv_game_desc, "field 'tvGameDesc'", TextView.class);
        target.mButtonEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mButtonEnter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGameIcon = null;
        target.tvGameName = null;
        target.tvGameDesc = null;
        target.mButtonEnter = null;

        this.target = null;
    }
}
