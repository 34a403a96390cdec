package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

/**
 * Connects a LevelUpDialog's icon, text and confirm fields to views under a source view, and
 * routes clicks on both btn_confirm and btn_close to the no-argument target.onClick. unbind nulls
 * those fields, removes both listeners and drops the target. A second call throws
 * IllegalStateException because the target is already gone.
 */
public class LevelUpDialog_ViewBinding<T extends LevelUpDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can clear the listeners; btn_close is not stored on the target, so closeView
     * is its only reference here.
     */
    private View confirmView;
    private View closeView;

    @UiThread
    public LevelUpDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivShowLevelUp = Utils.findRequiredViewAsType(source, R.id.iv_show_level_up, "field 'ivShowLevelUp'",
                ImageView.class);
        target.tvLevelUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_level_up_info, "field 'tvLevelUpInfo'",
                TextView.class);
        View view;
        // The description string names the field and method in the error raised when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmView = view;
        // Debouncing wrappers pass each click to doClick; both buttons end in the same dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivShowLevelUp = null;
        target.tvLevelUpInfo = null;
        target.btnConfirm = null;

        // Clearing the listeners stops these views from calling into the dialog after unbinding.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
