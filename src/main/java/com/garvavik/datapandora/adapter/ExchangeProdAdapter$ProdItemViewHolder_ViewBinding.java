/*
 * Connects the value text, name text and scope corner image of an
 * ExchangeProdAdapter.ProdItemViewHolder to views in an item_exchange_prod row, and later releases
 * them. All three ids must be present with matching widget types. unbind is allowed once.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class ExchangeProdAdapter$ProdItemViewHolder_ViewBinding<T extends ExchangeProdAdapter.ProdItemViewHolder>
        implements Unbinder {
    protected T target;

    /**
     * Every lookup carries a field description that ButterKnife uses in its error when a view is
     * missing or has the wrong type, so layout mismatches fail at construction.
     */
    @UiThread
    public ExchangeProdAdapter$ProdItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvProdValue = Utils.findRequiredViewAsType(source,
                                                          R.id.tv_prod_value,
                                                          "field 'tvProdValue'",
                                                          TextView.class);
        target.tvProdName = Utils.findRequiredViewAsType(source,
                                                         R.id.tv_prod_name,
                                                         "field 'tvProdName'",
                                                         TextView.class);
        target.imageViewScope = Utils.findRequiredViewAsType(source,
                                                             R.id.iv_prod_scope,
                                                             "field 'imageViewScope'",
                                                             ImageView.class);
    }

    @CallSuper
    @Override public void unbind() {
        T target = this.target;
        // The null check turns a second unbind into an IllegalStateException instead of a silent
        // no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvProdValue = null;
        target.tvProdName = null;
        target.imageViewScope = null;

        this.target = null;
    }
}
