/*
 * Base class for the app's screens. onCreate stores shared references, and the class gives
 * subclasses layout setup, title and right-button text, a single loading dialog and a fade on
 * finish. A subclass calls initLayout from its own onCreate after super.onCreate. initLayout sets
 * the content view, binds the annotated views and then calls initView, so initView runs with views
 * already bound. setTitleText also passes the current intent's data Uri and the title to
 * PandoraBox.pv, and onNewIntent keeps that intent current.
 */
package com.garvavik.datapandora.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.utils.PandoraBox;
import com.prirovio.iconfont.IconFont;

public abstract class BaseActivity extends FragmentActivity {
    protected FragmentManager fragmentManager;
    /**
     * A reference to this activity for anonymous inner classes in subclasses.
     */
    protected BaseActivity activity;
    /**
     * Holds at most one dialog at a time.
     */
    private ProgressDialog progressDialog;
    protected TextView titleView;
    protected IconFont rightIconView;
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        activity = this;
        intent = getIntent();
    }

    protected void initLayout(@LayoutRes int layoutRes) {
        setContentView(layoutRes);
        ButterKnife.setDebug(false);
        ButterKnife.bind(activity);
        // initView must run last so that subclasses can use the bound fields.
        initView();
    }

    protected abstract void initView();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
    }

    /**
     * hide back arrow button
     */
    protected void hideBackButton() {
        if (findViewById(R.id.btn_back) != null) {
            findViewById(R.id.btn_back).setVisibility(View.GONE);
        }
    }

    protected void setTitleRes(@StringRes int titleRes) {
        setTitleText(getString(titleRes));
    }

    protected void setTitleText(CharSequence text) {
        if (findViewById(R.id.tv_main_title) != null) {
            // The view is cached. If the id is missing from a later layout, the view found earlier
            // is still used.
            titleView = (TextView) findViewById(R.id.tv_main_title);
        }
        if (titleView != null) {
            titleView.setText(text);
        }
        // For example, launched with a data Uri and the title "A", PandoraBox.pv receives the
        // Uri's string and "A". Without a Uri it receives "" and "A".
        if (intent != null && intent.getData() != null) {
            PandoraBox.pv(intent.getData().toString(), text.toString());
        } else {
            PandoraBox.pv("", text.toString());
        }
    }

    protected void setRightTitleRes(@StringRes int titleRes) {
        setRightTitle(getString(titleRes));
    }

    protected void setRightTitle(CharSequence text) {
        if (findViewById(R.id.btn_tv_right) != null) {
            rightIconView = (IconFont) findViewById(R.id.btn_tv_right);
        }
        if (rightIconView != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setText(text);
        }
    }

    protected void showLoadingRes(@StringRes int resId) {
        showLoading(getString(resId));
    }

    protected void showLoading(String message) {
        showLoadingCancelable(message, true);
    }

    protected void showLoadingCancelable(String message, boolean cancelable) {
        // Dismissing any open dialog first ensures that a new dialog replaces the old one instead
        // of stacking on it.
        dismissLoading();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    protected void dismissLoading() {
        if (progressDialog != null) {
            // Any exception thrown while dismissing is ignored, and the reference is cleared
            // either way.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
        progressDialog = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's memory cache is cleared each time any subclass is destroyed.
        Glide.get(this).clearMemory();
        dismissLoading();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition is applied after super.finish.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
