/*
 * Binds the empty text, refresh layout and list of a CoinOrderListActivity and sends back-button
 * clicks to its onClick. A missing or mistyped view throws during binding, with the quoted field
 * name in the message. unbind clears the three fields and the listener, then nulls target so a
 * second call throws.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CoinOrderListActivity_ViewBinding<T extends CoinOrderListActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  @UiThread
  public CoinOrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rvCoinList = Utils.findRequiredViewAsType(source, R.id.rv_coin_list, "field 'rvCoinList'", RecyclerView.class);
    backClickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    // The debouncing listener ignores clicks that arrive before the main looper has run again
    // after a handled one.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind already ran; the check makes a repeat call fail with a clear
    // message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;
    target.refreshLayout = null;
    target.rvCoinList = null;

    backClickView.setOnClickListener(null);
    backClickView = null;

    this.target = null;
  }
}
