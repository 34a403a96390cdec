/*
 * Binds a WebTwoFragment's views from a source view, in the Butter Knife style of Unbinder. The
 * constructor looks up each required view by id, stores it in the target's fields and gives three
 * views click listeners that all forward to target.onClick. unbind undoes this: it clears the
 * fields, detaches the listeners and drops the target. The constructor runs once per binding, and
 * unbind may then be called only once.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.tencent.smtt.sdk.WebView;

public class WebTwoFragment_ViewBinding<T extends WebTwoFragment> implements Unbinder {
  protected T target;

  /**
   * This view and the two below are kept only so that unbind can later remove their click
   * listeners.
   */
  private View viewIvNews;

  private View viewBtnTvRight;

  private View viewBtnBack;

  @UiThread
  public WebTwoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    target.mFmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'mFmlytTitleContent'", FrameLayout.class);
    target.tvTitlePage = Utils.findRequiredViewAsType(source, R.id.tv_title_page, "field 'tvTitlePage'", TextView.class);
    // The lookup is untyped first because iv_news serves as both a field and a click source, and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    viewIvNews = view;
    // Each listener passes on the view that was clicked, so target.onClick must tell iv_news,
    // btn_tv_right and btn_back apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    // btn_tv_right is bound for its click only and fills no field on the target.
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
    // A second unbind fails here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProgressBar = null;
    target.mWebView = null;
    target.mFmlytTitleContent = null;
    target.tvTitlePage = null;
    target.ivNews = null;
    target.layoutRoot = null;

    // Removing the listeners matters because each anonymous listener holds the target, and an
    // attached view would otherwise keep the fragment reachable.
    viewIvNews.setOnClickListener(null);
    viewIvNews = null;
    viewBtnTvRight.setOnClickListener(null);
    viewBtnTvRight = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    this.target = null;
  }
}
