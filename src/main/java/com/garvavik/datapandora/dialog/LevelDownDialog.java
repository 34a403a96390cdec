/*
 * Shows a level-down notice in the level-up layout: a fixed level-down icon, the given HTML
 * content as text, and confirm and close buttons that both dismiss. The constructor inflates and
 * binds the views, sets the icon and clears the background of the icon's parent. It then sets the
 * text through a one-item Observable delivered on the main thread, doing so in onComplete after
 * the single empty item. onCreate sizes the window.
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
import android.widget.ImageView;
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

/**
 * 如果等级下降了用这个弹窗
 */

public class LevelDownDialog extends Dialog {
    private static final String tag = LevelDownDialog.class.getSimpleName();
    @BindView (R.id.iv_show_level_up)
    ImageView ivShowLevelUp;
    @BindView (R.id.tv_level_up_info)
    TextView tvLevelUpInfo;
    @BindView (R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Always the level-down icon; the currentLevel given to showLevelIcon does not change it.
     */
    private int levelIcon = R.mipmap.ic_level_down;

    public LevelDownDialog(Context context, int currentLevel, String content) {
        this(context, R.style.MyAnimDialog, currentLevel, content);
    }

    public LevelDownDialog(Context context, int theme, int currentLevel, final String content) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_level_up, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        super.setContentView(view);
        ButterKnife.bind(this);
        showLevelIcon(currentLevel);

        // The empty item carries no data. The text is set in onComplete, and Html.fromHtml turns
        // tags in content into formatting.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        consumeText(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvLevelUpInfo.setText(Html.fromHtml(content));
                    }

                    private void consumeText(String value) {
                    }
                });
    }


    /**
     * Sets the fixed icon, ignoring currentLevel.
     */
    private void showLevelIcon(int currentLevel) {
        ivShowLevelUp.setImageResource(levelIcon);
        try {
            // A parent that is not a View fails the cast, and a null parent throws on
            // setBackgroundDrawable; either exception is swallowed so construction goes on.
            View parentView = (View) ivShowLevelUp.getParent();
            parentView.setBackgroundDrawable(null);
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);
        // Sized from design sizes of 620 wide by 720 high through ViewUtil.scaleSize, centered,
        // and applied by the last setAttributes call.
        lp.height = ViewUtil.scaleSize(getContext(), 720.0F);
        lp.width = ViewUtil.scaleSize(getContext(), 620.0F);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick ({R.id.btn_close, R.id.btn_confirm})
    public void onClick() {
        dismiss();
    }
}
