/*
 * Wires a WebFragment to its inflated layout and later undoes it. The constructor finds each view
 * by id in source, stores the typed ones in target's fields, and gives three views debounced click
 * listeners that all forward to target.onClick; unbind then detaches those listeners and nulls
 * every field.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.tencent.smtt.sdk.WebView;

public class WebFragment_ViewBinding<T extends WebFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener; the other two view fields serve the same
   * purpose.
   */
  private View viewIvNews;

  private View viewBtnTvRight;

  private View viewBtnBack;

  @UiThread
  public WebFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view makes binding fail instead of leaving the field
    // null.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    target.mFmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'mFmlytTitleContent'", FrameLayout.class);
    target.tvTitlePage = Utils.findRequiredViewAsType(source, R.id.tv_title_page, "field 'tvTitlePage'", TextView.class);
    // iv_news is both a field and a click source, so it is found once as a plain View, cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    viewIvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_tv_right has no target field and is kept only for its listener, like btn_back below.
    view = Utils.findRequiredView(source, R.id.btn_tv_right, "method 'onClick'");
    viewBtnTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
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

    target.mProgressBar = null;
    target.mWebView = null;
    target.mFmlytTitleContent = null;
    target.tvTitlePage = null;
    target.ivNews = null;

    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    // Clearing target last makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
