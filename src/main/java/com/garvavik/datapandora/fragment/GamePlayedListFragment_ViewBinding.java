/*
 * Assigns the fragment's RecyclerView field from the layout by id, throwing if that view is
 * missing, and clears it again on unbind, which may run only once.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class GamePlayedListFragment_ViewBinding<T extends GamePlayedListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public GamePlayedListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerviewContent = null;

        this.target = null;
    }
}
