/*
 * Binds SignActivity's view fields to the inflated layout and routes clicks on the sign button,
 * the back button and the coin history view into the activity. The constructor assigns the fields
 * and installs a DebouncingOnClickListener on each clickable view, keeping that view in a private
 * field. unbind() reverses this once and throws on a second call.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.prirovio.iconfont.IconFont;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach their listeners; the back button has no activity field, so
   * this is its only reference.
   */
  private View btnFmlytSignView;
  private View coinHistoryView;
  private View backView;

  /**
   * Runs on the UI thread after inflation; a missing ID or a mismatched view class makes the Utils
   * lookup fail with the quoted description.
   */
  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvSigned = Utils.findRequiredViewAsType(source, R.id.tv_signed, "field 'tvSigned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fmlyt_sign, "field 'btnFmlytSign' and method 'onClick'");
    target.btnFmlytSign = Utils.castView(view, R.id.btn_fmlyt_sign, "field 'btnFmlytSign'", FrameLayout.class);
    btnFmlytSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pbSignProgress = Utils.findRequiredViewAsType(source, R.id.pb_sign_progress, "field 'pbSignProgress'", ProgressBar.class);
    target.tvRencent7Days = Utils.findRequiredViewAsType(source, R.id.tv_rencent_7_days, "field 'tvRencent7Days'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin_history, "field 'tvCoinHistory' and method 'onClick'");
    target.tvCoinHistory = Utils.castView(view, R.id.tv_coin_history, "field 'tvCoinHistory'", IconFont.class);
    coinHistoryView = view;
    // Clicks on the coin history view call the no-argument onClick rather than onClick(v),
    // matching the activity's separate handler for that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvCoinAssert = Utils.findRequiredViewAsType(source, R.id.tv_coin_assert, "field 'tvCoinAssert'", TextView.class);
    // Bound for its click only, so the lookup description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    // A null target means unbind already ran, so a repeat call fails here before it touches fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSign = null;
    target.tvTips = null;
    target.tvSigned = null;
    target.btnFmlytSign = null;
    target.pbSignProgress = null;
    target.tvRencent7Days = null;
    target.tvCoinHistory = null;
    target.tvCoinAssert = null;

    // Detaching the listeners removes their captured reference to target, so the views no longer
    // keep the activity reachable.
    btnFmlytSignView.setOnClickListener(null);
    btnFmlytSignView = null;
    coinHistoryView.setOnClickListener(null);
    coinHistoryView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
