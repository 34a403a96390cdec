/*
 * Centered modal dialog that shows an HTML message passed in by the caller, with confirm and close
 * buttons that both just dismiss it. The message is not set directly: a one-item Observable is
 * subscribed on a new thread and observed on the main thread, and its onComplete writes the parsed
 * HTML into the bound text view. onCreate then resizes the window to scaled fixed dimensions and
 * centres it.
 */
package com.garvavik.datapandora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ChargeBusyDialog extends Dialog {
    private static final String TAG = ChargeBusyDialog.class.getSimpleName();
    @BindView(R.id.tv_level_up_info)
    TextView tvLevelUpInfo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Uses the MyAnimDialog theme by default; the three-argument constructor accepts any theme.
     */
    public ChargeBusyDialog(Context context, String charge_busy) {
        this(context, R.style.MyAnimDialog, charge_busy);
    }

    public ChargeBusyDialog(final Context context, int themeResId, final String charge_busy) {
        super(context, themeResId);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_charge_busy, null);
        ViewUtil.adjustChildById(contentView, R.id.dialog_root);
        super.setContentView(contentView);
        // ButterKnife.bind(Dialog) searches the dialog's window, so the content view must already
        // be set when this runs.
        ButterKnife.bind(this);
        // The empty string is only a trigger: onNext passes it to a showText that does nothing,
        // and the real work happens in onComplete on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        showText(s);
                    }

                    public void showText(String msg) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // charge_busy is parsed as HTML, so markup such as font tags shows as
                        // styled text; the update runs on the main thread because of observeOn.
                        tvLevelUpInfo.setText(Html.fromHtml(charge_busy));
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.getWindowManager().getDefaultDisplay();
        win.setAttributes(lp);
        // Height 667 and width 640 are design units, converted by ViewUtil.scaleSize for the
        // current screen before being applied below.
        lp.height = ViewUtil.scaleSize(getContext(), 667);
        lp.width = ViewUtil.scaleSize(getContext(), 640);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Both buttons share this no-argument handler, so confirm and close behave the same.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_close})
    public void onClick() {
        dismiss();
    }
}
