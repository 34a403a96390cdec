/*
 * Binds the views of a ChargeBakActivity layout to the activity's fields and sends clicks from
 * three views to its onClick. The constructor looks up each view in source by id. Views the
 * activity reads are stored in its fields. Views that only take clicks are kept in this object so
 * unbind can detach their listeners later. unbind reverses all of this and sets this.target to
 * null as its last step, so each binding can be cleared only once.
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

public class ChargeBakActivity_ViewBinding<T extends ChargeBakActivity> implements Unbinder {
  protected T target;

  private View backClickView;
  private View noticeCloseView;
  private View selectPhoneView;

  @UiThread
  public ChargeBakActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the layout lacks the id or the
    // view has another type, so the layout and these ids must change together.
    target.mTvChargeNotice = Utils.findRequiredViewAsType(source, R.id.tv_charge_notice, "field 'mTvChargeNotice'", MarqueeTextView.class);
    target.mEtChargePhone = Utils.findRequiredViewAsType(source, R.id.et_charge_phone, "field 'mEtChargePhone'", RongDivisionEditText.class);
    target.mTvChargePhoneLocation = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone_location, "field 'mTvChargePhoneLocation'", TextView.class);
    target.mRecyclerviewContent = Utils.findRequiredViewAsType(source, R.id.recyclerview_content, "field 'mRecyclerviewContent'", RecyclerView.class);
    target.tvChargePhoneError = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone_error, "field 'tvChargePhoneError'", TextView.class);
    target.mViewNotice = Utils.findRequiredView(source, R.id.llyt_charge_notice, "field 'mViewNotice'");
    backClickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores clicks that arrive before the main looper has run again
    // after a handled one, so a quick double tap does not reach onClick twice.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    noticeCloseView = Utils.findRequiredView(source, R.id.tv_notice_close, "method 'onClick'");
    noticeCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    selectPhoneView = Utils.findRequiredView(source, R.id.tv_select_phone, "method 'onClick'");
    selectPhoneView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind already ran. The check turns a second call into an explicit error
    // instead of a NullPointerException on the views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChargeNotice = null;
    target.mEtChargePhone = null;
    target.mTvChargePhoneLocation = null;
    target.mRecyclerviewContent = null;
    target.tvChargePhoneError = null;
    target.mViewNotice = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // target through the anonymous listeners.
    backClickView.setOnClickListener(null);
    backClickView = null;
    noticeCloseView.setOnClickListener(null);
    noticeCloseView = null;
    selectPhoneView.setOnClickListener(null);
    selectPhoneView = null;

    this.target = null;
  }
}
