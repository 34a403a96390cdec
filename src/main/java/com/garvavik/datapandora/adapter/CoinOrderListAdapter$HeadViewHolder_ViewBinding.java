/*
 * Fills the single time label of a CoinOrderListAdapter.HeadViewHolder from a header row, and
 * later clears it. The header layout must contain tv_time as a TextView, or construction fails.
 * unbind works only once.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinOrderListAdapter$HeadViewHolder_ViewBinding<T extends CoinOrderListAdapter.HeadViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public CoinOrderListAdapter$HeadViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source,
                                                     R.id.tv_time,
                                                     "field 'tvTime'",
                                                     TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;

        this.target = null;
    }
}
