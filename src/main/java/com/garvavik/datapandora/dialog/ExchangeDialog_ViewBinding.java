package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

/**
 * Connects an ExchangeDialog's annotated fields and click handler to the views under a source
 * view. The constructor looks up each required view by id, stores the four typed views in the
 * target's fields, and routes clicks on the confirm and close buttons to target.onClick. unbind
 * reverses this by clearing those fields and both listeners. It works once only: a second unbind
 * throws IllegalStateException.
 */
public class ExchangeDialog_ViewBinding<T extends ExchangeDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listeners; the close button has no field on the target, so
     * closeView is its only reference here.
     */
    private View confirmView;
    private View closeView;

    @UiThread
    public ExchangeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so ExchangeDialog.onClick can switch on its id.
                target.onClick(v);
            }
        });
        target.tvMobileInfo = Utils.findRequiredViewAsType(source, R.id.tv_mobile_info, "field 'tvMobileInfo'",
                TextView.class);
        target.tvProdValue = Utils.findRequiredViewAsType(source, R.id.tv_prod_value, "field 'tvProdValue'",
                TextView.class);
        target.tvProdInfo = Utils.findRequiredViewAsType(source, R.id.tv_prod_info, "field 'tvProdInfo'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnConfirm = null;
        target.tvMobileInfo = null;
        target.tvProdValue = null;
        target.tvProdInfo = null;

        // Clearing the listeners stops these views from calling into the dialog after unbinding.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
