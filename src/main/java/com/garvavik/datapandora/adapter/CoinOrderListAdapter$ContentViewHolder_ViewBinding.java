/*
 * Connects the seven view fields of a CoinOrderListAdapter.ContentViewHolder to views found by id
 * in one inflated order row, and later clears them. The constructor resolves every field at once
 * from the source view, so the row layout must hold each id with a widget of the matching type.
 * unbind nulls the same fields and drops the target, and may run only once per binding instance.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinOrderListAdapter$ContentViewHolder_ViewBinding<T extends CoinOrderListAdapter.ContentViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Each lookup passes a field description that ButterKnife puts into the error it raises when
     * the id is absent or the view has another type. A layout change therefore fails here, when
     * the row is built, not later when a field is first used.
     */
    @UiThread
    public CoinOrderListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMobile = Utils.findRequiredViewAsType(source,
                                                       R.id.tv_mobile,
                                                       "field 'tvMobile'",
                                                       TextView.class);
        target.ryInfo = Utils.findRequiredViewAsType(source,
                                                     R.id.ry_info,
                                                     "field 'ryInfo'",
                                                     RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source,
                                                     R.id.tv_time,
                                                     "field 'tvTime'",
                                                     TextView.class);
        target.tvProdName = Utils.findRequiredViewAsType(source,
                                                         R.id.tv_prod_name,
                                                         "field 'tvProdName'",
                                                         TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source,
                                                            R.id.tv_order_status,
                                                            "field 'tvOrderStatus'",
                                                            TextView.class);
        target.layoutItem = Utils.findRequiredViewAsType(source,
                                                         R.id.layout_item,
                                                         "field 'layoutItem'",
                                                         RelativeLayout.class);
        target.tvCoinPrice = Utils.findRequiredViewAsType(source,
                                                          R.id.tv_coin_price,
                                                          "field 'tvCoinPrice'",
                                                          TextView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call fails instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMobile = null;
        target.ryInfo = null;
        target.tvTime = null;
        target.tvProdName = null;
        target.tvOrderStatus = null;
        target.layoutItem = null;
        target.tvCoinPrice = null;

        // The reference is cleared last so that the guard above can detect a repeated call.
        this.target = null;
    }
}
