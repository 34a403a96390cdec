/*
 * Binds SelectMonthDialog's radio group field to dialog_root in a source view, and clears it on
 * unbind, which throws if called a second time.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.view.NestRadioGroup;

public class SelectMonthDialog_ViewBinding<T extends SelectMonthDialog> implements Unbinder {
    protected T target;

    @UiThread
    public SelectMonthDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if dialog_root is missing or is not a NestRadioGroup.
        target.dialogRoot = Utils.findRequiredViewAsType(source, R.id.dialog_root, "field 'dialogRoot'", NestRadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.dialogRoot = null;

        this.target = null;
    }
}
