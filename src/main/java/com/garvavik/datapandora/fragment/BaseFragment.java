/*
 * Holds state and helpers shared by the fragments: the rootView that subclasses set in
 * onCreateView, the host activity captured in onCreate, and title and right-button text views that
 * are looked up on demand. setTitle and setRightText search rootView on each call and otherwise
 * reuse the last view found. showProgress always replaces any current spinner dialog, and
 * dismissProgress closes it and drops the reference.
 */
package com.garvavik.datapandora.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;

public class BaseFragment extends Fragment {
    protected View rootView;
    /**
     * Set in onCreate, so it is null before then; subclasses use it for dialogs, lists and
     * navigation.
     */
    protected Activity activity;
    protected BaseQuickAdapter adapter;
    protected TextView titleView;
    protected TextView rightTextView;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void setTitle(CharSequence title) {
        // Looks up the title view on each call when rootView has one. If rootView is not set yet,
        // a view found on an earlier call is still used, and with neither the call does nothing.
        if (rootView != null && rootView.findViewById(R.id.tv_main_title) != null) {
            titleView = (TextView) rootView.findViewById(R.id.tv_main_title);
        }
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setRightText(int id) {
        setRightText(getString(id));
    }


    protected void setRightText(CharSequence text) {
        if (rootView != null && rootView.findViewById(R.id.btn_tv_right) != null) {
            rightTextView = (TextView) rootView.findViewById(R.id.btn_tv_right);
        }
        if (rightTextView != null) {
            // The view is made visible each time text is set, so callers need not show it
            // themselves.
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
        }
    }

    protected void showProgress(int id) {
        showProgress(getString(id));
    }

    protected void showProgress(final String message) {
        showProgress(message, true);
    }

    protected void showProgress(final String message, boolean cancelable) {
        // Closing the old dialog first keeps at most one progress dialog alive from this fragment.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showProgress starts fresh.
        progressDialog = null;
    }
}
