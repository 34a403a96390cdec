/*
 * Binds the views of an IndexFragment's layout into the fragment's fields and sends clicks on
 * three views to the fragment's onClick. The constructor looks up each required view by id in the
 * source view and casts it to the field's type. It keeps the three clickable views in private
 * fields so unbind can remove their listeners later. unbind clears the same target fields,
 * detaches the listeners and drops the target. It may run only once; a second call finds the
 * target null and throws.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.FixScrollView;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mark that the bindings were
   * already cleared.
   */
  protected T target;

  private View userHeadView;

  private View userLevelView;

  private View iconfontSettingView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, so a failed lookup
    // can say which binding it was for.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead' and method 'onClick'");
    target.mIvUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mIvUserHead'", RoundedImageView.class);
    userHeadView = view;
    // All three clickable views call the same target.onClick, so the fragment tells them apart by
    // view id.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mIvUserReward = Utils.findRequiredViewAsType(source, R.id.iv_user_reward, "field 'mIvUserReward'", ImageView.class);
    target.mIvIndexHeader = Utils.findRequiredViewAsType(source, R.id.iv_index_provience_bg, "field 'mIvIndexHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'mTvUserLevel' and method 'onClick'");
    target.mTvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    userLevelView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", FixScrollView.class);
    target.mLinearlayoutContent = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'mLinearlayoutContent'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srlyt, "field 'mSwipeRefreshLayout'", FixSwipeRefreshLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.tvCarrierInfo = Utils.findRequiredViewAsType(source, R.id.tv_carrier_info, "field 'tvCarrierInfo'", TextView.class);
    // This view gets only a click handler and no field on the target, so iconfontSettingView is
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.if_iconfont_setting, "method 'onClick'");
    iconfontSettingView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Catches a second unbind, since the first one ends by setting this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvUserHead = null;
    target.mTvUserPhone = null;
    target.mIvUserReward = null;
    target.mIvIndexHeader = null;
    target.mTvUserLevel = null;
    target.mScrollView = null;
    target.mLinearlayoutContent = null;
    target.mSwipeRefreshLayout = null;
    target.layoutRoot = null;
    target.tvCarrierInfo = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment once it is unbound.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    userLevelView.setOnClickListener(null);
    userLevelView = null;
    iconfontSettingView.setOnClickListener(null);
    iconfontSettingView = null;
    this.target = null;
  }
}
