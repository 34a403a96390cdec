/*
 * Connects the icon, name, description and enter button of a
 * GameCommentsListAdapter.GamePlayedListViewHolder to the views in a row, and later clears them.
 * The row layout must contain all four ids: the icon as a RoundedImageView, the two labels as
 * TextViews, and btn_enter as a Button. unbind is one-shot.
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

public class GameCommentsListAdapter$GamePlayedListViewHolder_ViewBinding<T extends GameCommentsListAdapter.GamePlayedListViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Every lookup carries a field description that ButterKnife uses in its error message if the
     * id is absent or the widget type does not match.
     */
    @UiThread
    public GameCommentsListAdapter$GamePlayedListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivGameIcon = Utils.findRequiredViewAsType(source,
                                                         R.id.iv_game_icon,
                                                         "field 'ivGameIcon'",
                                                         RoundedImageView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source,
                                                         R.id.tv_game_name,
                                                         "field 'tvGameName'",
                                                         TextView.class);
        target.tvGameDesc = Utils.findRequiredViewAsType(source,
                                                         R.id.tv_game_desc,
                                                         "field 'tvGameDesc'",
                                                         TextView.class);
        target.mButtonEnter = Utils.findRequiredViewAsType(source,
                                                           R.id.btn_enter,
                                                           "field 'mButtonEnter'",
                                                           Button.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivGameIcon = null;
        target.tvGameName = null;
        target.tvGameDesc = null;
        target.mButtonEnter = null;

        // The holder reference is dropped after its fields are nulled.
        this.target = null;
    }
}
