/*
 * Binds the settings-style contact screen's list, index bar and side-bar hint from a source view,
 * and sends back-button clicks to the activity's onClick through a debouncing listener. The
 * constructor fills the activity's fields, and unbind clears them in reverse, so unbind must run
 * exactly once after construction.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.indexbar.widget.IndexBar;

public class SelectContractActivity_ViewBinding<T extends SelectContractActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    protected T target;
    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View backView;

    @UiThread
    public SelectContractActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at bind time, with the quoted field name in the message, if
        // the id is absent or the view has another type.
        target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerviewContent = null;
        target.mIndexBar = null;
        target.tvSideBarHint = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
