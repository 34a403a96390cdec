/*
 * Binds SettingAuthDialog's hint text and confirm button fields, and routes clicks on both
 * btn_confirm and btn_close to its onClick(View), which tells the two buttons apart by id. Each
 * listener is a DebouncingOnClickListener. unbind clears both fields and both listeners, and
 * throws if called twice.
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

public class SettingAuthDialog_ViewBinding<T extends SettingAuthDialog> implements Unbinder {
    protected T target;

    private View viewConfirm;

    private View viewClose;

    @UiThread
    public SettingAuthDialog_ViewBinding(final T target, View source) {
        this.target = target;

        // tvLevelUpInfo is bound to the tv_need_lte_network view, the hint that startAuth turns
        // red.
        target.tvLevelUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_need_lte_network, "field 'tvLevelUpInfo'", TextView.class);
        View view;
        target.btnConfirm = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'"), R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_close has no field. It is looked up only to attach the listener, and viewClose keeps
        // it so that unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        viewClose = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLevelUpInfo = null;
        target.btnConfirm = null;

        // Removing the listeners stops these views from calling back into the dialog after unbind.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewClose.setOnClickListener(null);
        viewClose = null;

        this.target = null;
    }
}
