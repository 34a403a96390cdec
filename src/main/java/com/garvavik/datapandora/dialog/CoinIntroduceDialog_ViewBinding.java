/*
 * ButterKnife binding for CoinIntroduceDialog. The constructor fills the dialog's webView field
 * from the given view tree and sends close-button clicks to the dialog's onClick. unbind drops
 * these references and can succeed only once.
 */
package com.garvavik.datapandora.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;

public class CoinIntroduceDialog_ViewBinding<T extends CoinIntroduceDialog> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  @UiThread
  public CoinIntroduceDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or is not a WebView, so the layout must contain one with this
    // id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;

    this.target = null;
  }
}
