/*
 * Fills WalletActivity's five view fields from the layout; each lookup fails if the view is
 * missing or has the wrong type. Taps on back, the coin row and the chip row are routed to
 * onClick. The three tapped views are kept so that unbind can detach their listeners before it
 * clears everything.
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

/**
 * Binds the balances and the exchange list; back and the two balance rows go to
 * WalletActivity.onClick.
 */
public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View backClickView;
  private View coinClickView;
  private View chipClickView;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvL7Coin = Utils.findRequiredViewAsType(source, R.id.tv_l7_coin, "field 'tvL7Coin'", TextView.class);
    target.tvChip = Utils.findRequiredViewAsType(source, R.id.tv_chip, "field 'tvChip'", TextView.class);
    target.tvChipDesc = Utils.findRequiredViewAsType(source, R.id.tv_chip_desc, "field 'tvChipDesc'", TextView.class);
    target.rvExchangeList = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'rvExchangeList'", RecyclerView.class);
    // One debounced listener serves all three views, and onClick tells them apart by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    backClickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backClickView.setOnClickListener(click);
    coinClickView = Utils.findRequiredView(source, R.id.layout_coin, "method 'onClick'");
    coinClickView.setOnClickListener(click);
    chipClickView = Utils.findRequiredView(source, R.id.layout_chip, "method 'onClick'");
    chipClickView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCoin = null;
    target.tvL7Coin = null;
    target.tvChip = null;
    target.tvChipDesc = null;
    target.rvExchangeList = null;

    // The listeners are cleared before the view references are dropped, so the views cannot call
    // back into a finished activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    coinClickView.setOnClickListener(null);
    coinClickView = null;
    chipClickView.setOnClickListener(null);
    chipClickView = null;

    this.target = null;
  }
}
