/*
 * Connects CoinRechargeActivity to its layout. The constructor looks up the product grid and
 * stores it in the activity's field, then attaches a debounced click listener to the introduce,
 * order-history and back views, each of which forwards to the activity's onClick. It keeps those
 * three views so that unbind can remove their listeners and clear the grid field.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.FixRecyclerView;

public class CoinRechargeActivity_ViewBinding<T extends CoinRechargeActivity> implements Unbinder {
  protected T target;

  private View viewIntroduce;

  private View viewBuyHistory;

  private View viewBack;

  @UiThread
  public CoinRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.rvChipList = Utils.findRequiredViewAsType(source, R.id.rv_chip_list, "field 'rvChipList'", FixRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_introduce, "method 'onClick'");
    viewIntroduce = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_history, "method 'onClick'");
    viewBuyHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChipList = null;

    // Listeners are removed before the references are dropped, so these views no longer point back
    // at the activity.
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewBuyHistory.setOnClickListener(null);
    viewBuyHistory = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
