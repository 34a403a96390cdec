/*
 * Binds a ChargeActivity to its inflated layout. The constructor looks up six views by id and
 * stores them in the activity's fields. It then attaches click listeners to four buttons, and each
 * listener calls the activity's onClick. unbind reverses all of this and may run only once per
 * binding.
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
import com.garvavik.datapandora.view.MarqueeTextView;
import com.garvavik.datapandora.view.RongDivisionEditText;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept here because the activity has no fields for them, and
     * unbind needs them to remove the listeners.
     */
    private View backView;
    private View noticeCloseView;
    private View selectPhoneView;
    private View priceParityView;


    @UiThread
    public ChargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type. A layout change therefore fails at binding time instead of showing up
        // later as a null.
        target.mTvChargeNotice = Utils.findRequiredViewAsType(source, R.id.tv_charge_notice, "field 'mTvChargeNotice'", MarqueeTextView.class);
        target.mEtChargePhone = Utils.findRequiredViewAsType(source, R.id.et_charge_phone, "field 'mEtChargePhone'", RongDivisionEditText.class);
        target.mTvChargePhoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone_location, "field 'mTvChargePhoneLocation'", TextView.class);
        target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
        target.tvChargePhoneError = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone_error, "field 'tvChargePhoneError'", TextView.class);
        target.mViewNotice = Utils.findRequiredView(source, R.id.llyt_charge_notice, "field 'mViewNotice'");

        this.backView = view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the next frame, so a fast double
        // tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        this.noticeCloseView = view = Utils.findRequiredView(source, R.id.tv_notice_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        this.selectPhoneView = view = Utils.findRequiredView(source, R.id.tv_select_phone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        this.priceParityView = view = Utils.findRequiredView(source, R.id.btn_price_parity, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvChargeNotice = null;
        target.mEtChargePhone = null;
        target.mTvChargePhoneLocation = null;
        target.mRecyclerviewContent = null;
        target.tvChargePhoneError = null;
        target.mViewNotice = null;

        // Listeners are detached before the references are dropped, so the views can no longer
        // call into the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.noticeCloseView.setOnClickListener(null);
        this.noticeCloseView = null;
        this.selectPhoneView.setOnClickListener(null);
        this.selectPhoneView = null;
        this.priceParityView.setOnClickListener(null);
        this.priceParityView = null;

        this.target = null;
    }
}
