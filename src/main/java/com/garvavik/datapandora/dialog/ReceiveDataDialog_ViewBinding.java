/*
 * Wires a ReceiveDataDialog's three view fields and its confirm click to views found in a source
 * view, and undoes that in unbind. The constructor fills the fields and installs a debouncing
 * listener that calls the dialog's no-argument onClick(). unbind clears the fields and the
 * listener and may be called only once.
 */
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

public class ReceiveDataDialog_ViewBinding<T extends ReceiveDataDialog> implements Unbinder {
    protected T target;

    private View viewConfirm;

    @UiThread
    public ReceiveDataDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btn_confirm is absent. The found view is kept in viewConfirm
        // so that unbind can remove its listener later.
        target.btnConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'"), R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvReceiveDataInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_data_info, "field 'tvReceiveDataInfo'", TextView.class);
        target.tvDataNum = Utils.findRequiredViewAsType(source, R.id.tv_data_num, "field 'tvDataNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnConfirm = null;
        target.tvReceiveDataInfo = null;
        target.tvDataNum = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        this.target = null;
    }
}
