/*
 * Connects SettingActivity's view fields and click handling to an inflated layout using
 * ButterKnife. The constructor looks up each required view under source by ID, casts it to the
 * field's type and assigns it on target. Each clickable view also gets a DebouncingOnClickListener
 * that forwards to target.onClick(v), and that view is kept in a private field here. unbind() then
 * reverses all of this once: it nulls the target's view fields, detaches the stored listeners and
 * drops target, so a second call throws.
 */
package com.garvavik.datapandora.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.iconfont.IconFont;

/**
 * Keeps target plus one reference per clickable view, so that unbind can remove exactly the
 * listeners the constructor installed.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared to null by unbind; a null value is what marks the bindings
   * as already released.
   */
  protected T target;

  /**
   * Each of these fields holds a view that received a click listener, and they are read only by
   * unbind to detach it.
   */
  private View clearCacheView;
  private View appVersionView;
  private View birthdayView;
  private View sexView;
  private View authView;
  private View headImgView;
  private View nickNameView;
  private View backView;
  private View aboutUsView;
  private View appRateView;
  private View logoutView;

  /**
   * Runs on the UI thread after the layout is inflated. A missing ID or a view of the wrong class
   * makes the Utils lookup fail, with the quoted description naming the field or method, so the
   * layout IDs and the activity's field types must stay in step.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once as a plain View, cast for the activity
    // field, then stored here and given its listener.
    View view;
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", RoundedImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same untyped View is also needed for the listener field.
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onClick'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    clearCacheView = view;
    // The debouncing listener filters rapid repeated clicks and then passes the clicked view to
    // target.onClick, so one activity method serves every clickable view and tells them apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_version, "field 'tvAppVersion' and method 'onClick'");
    target.tvAppVersion = Utils.castView(view, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    appVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_birthday, "field 'ryBirthday' and method 'onClick'");
    target.ryBirthday = Utils.castView(view, R.id.ry_birthday, "field 'ryBirthday'", RelativeLayout.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_sex, "field 'rySex' and method 'onClick'");
    target.rySex = Utils.castView(view, R.id.ry_sex, "field 'rySex'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_auth, "field 'ryAuth' and method 'onClick'");
    target.ryAuth = Utils.castView(view, R.id.ry_auth, "field 'ryAuth'", RelativeLayout.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that the activity only reads or writes, with no click handling, are bound directly by
    // type and get no private field here.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_head_img, "field 'ryHeadImg' and method 'onClick'");
    target.ryHeadImg = Utils.castView(view, R.id.ry_head_img, "field 'ryHeadImg'", RelativeLayout.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_nick_name, "field 'ryNickName' and method 'onClick'");
    target.ryNickName = Utils.castView(view, R.id.ry_nick_name, "field 'ryNickName'", RelativeLayout.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", IconFont.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.btnTvRight = Utils.findRequiredViewAsType(source, R.id.btn_tv_right, "field 'btnTvRight'", IconFont.class);
    target.fmlytTitleContent = Utils.findRequiredViewAsType(source, R.id.fmlyt_title_content, "field 'fmlytTitleContent'", FrameLayout.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_nick_name, "field 'tvUserNickName'", TextView.class);
    target.tvUserBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tvUserBirthday'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'tvUserAuth'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
    target.ivHeadAuth = Utils.findRequiredViewAsType(source, R.id.iv_head_auth, "field 'ivHeadAuth'", ImageView.class);
    target.tvBade = Utils.findRequiredViewAsType(source, R.id.tv_bade, "field 'tvBade'", TextView.class);
    // These last three views have click handling but no field on the activity, so this binding
    // holds the only reference to them for unbind.
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_rate, "method 'onClick'");
    appRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    logoutView = view;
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

    // Nulling the activity's view fields stops it from holding the view tree after unbinding.
    target.ivUserHead = null;
    target.layoutRoot = null;
    target.tvClearCache = null;
    target.tvAppVersion = null;
    target.ryBirthday = null;
    target.rySex = null;
    target.ryAuth = null;
    target.tvHead = null;
    target.ryHeadImg = null;
    target.tvNickName = null;
    target.ryNickName = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvAuth = null;
    target.btnBack = null;
    target.tvMainTitle = null;
    target.btnTvRight = null;
    target.fmlytTitleContent = null;
    target.tvUserNickName = null;
    target.tvUserBirthday = null;
    target.tvUserSex = null;
    target.tvUserAuth = null;
    target.ivAuth = null;
    target.ivHeadAuth = null;
    target.tvBade = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its views.
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    appVersionView.setOnClickListener(null);
    appVersionView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    authView.setOnClickListener(null);
    authView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    backView.setOnClickListener(null);
    backView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    appRateView.setOnClickListener(null);
    appRateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // Cleared last so that any later unbind call hits the guard above.
    this.target = null;
  }
}
