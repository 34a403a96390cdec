/*
 * Connects the name, description, price and state text views of a
 * GameChargedListAdapter.GameChargedViewHolder to the views in an item_game_charged row, and
 * clears them on unbind. Construction fails at once if any of the four ids is missing or is not a
 * TextView. unbind may be called only a single time.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GameChargedListAdapter$GameChargedViewHolder_ViewBinding<T extends GameChargedListAdapter.GameChargedViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup passes a field description that ButterKnife puts into the error raised when the
     * view is missing or cannot be cast to TextView.
     */
    @UiThread
    public GameChargedListAdapter$GameChargedViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvGameChargeName = Utils.findRequiredViewAsType(source,
                                                               R.id.tv_game_charge_name,
                                                               "field 'tvGameChargeName'",
                                                               TextView.class);
        target.tvGameChargeDesc = Utils.findRequiredViewAsType(source,
                                                               R.id.tv_game_charge_desc,
                                                               "field 'tvGameChargeDesc'",
                                                               TextView.class);
        target.tvGameChargePrice = Utils.findRequiredViewAsType(source,
                                                                R.id.tv_game_charge_price,
                                                                "field 'tvGameChargePrice'",
                                                                TextView.class);
        target.tvGameChargeState = Utils.findRequiredViewAsType(source,
                                                                R.id.tv_game_charge_state,
                                                                "field 'tvGameChargeState'",
                                                                TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvGameChargeName = null;
        target.tvGameChargeDesc = null;
        target.tvGameChargePrice = null;
        target.tvGameChargeState = null;

        // The target is cleared after its fields so that a repeated unbind meets the null guard.
        this.target = null;
    }
}
