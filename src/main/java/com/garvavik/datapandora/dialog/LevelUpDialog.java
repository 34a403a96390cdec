/*
 * Shows a level-up dialog that animates from the user's current level icon to the target level's
 * icon. The constructor inflates and binds the views, picks both icons by building "ic_level_<n>"
 * mipmap names, and sets the HTML content through an Observable delivered on the main thread. Each
 * show() starts a 700 ms timer, after which the icon slides down and back. The image switches to
 * the target icon when the animation repeats, at the bottom of the slide. Both buttons only
 * dismiss.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.utils.ResUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 升级的时候的弹出弹窗
 */

public class LevelUpDialog extends Dialog {
    private static final String tag = LevelUpDialog.class.getSimpleName();
    @BindView (R.id.iv_show_level_up)
    ImageView ivShowLevelUp;
    @BindView (R.id.tv_level_up_info)
    TextView tvLevelUpInfo;
    @BindView (R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Defaults, replaced in setLevelIcons by the looked-up ids or the fallbacks there.
     */
    private int currentLevelIcon = R.mipmap.ic_level_1;
    private int targetLevelIcon = R.mipmap.ic_level_5;

    /**
     * The public constructor takes level before content; the themed one takes content before
     * targetLevel, so the arguments are swapped here.
     */
    public LevelUpDialog(Context context, int level, String content) {
        this(context, R.style.MyAnimDialog, content, level);
    }

    public LevelUpDialog(Context context, int theme, final String content, int targetLevel) {
        super(context, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_level_up, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        super.setContentView(view);
        ButterKnife.bind(this);
        setLevelIcons(targetLevel);

        // The empty item is emitted on a new thread, and observeOn brings delivery back so setText
        // in onComplete runs on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        onTextReady(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvLevelUpInfo.setText(Html.fromHtml(content));
                    }

                    private void onTextReady(String value) {

                    }
                });
    }

    /**
     * Only the current icon is shown now; the target icon id is stored for the animation's repeat
     * callback.
     */
    private void setLevelIcons(int targetLevel) {
        if (SharePrefUtils.getUserInfo() != null) {
            // For vip_level 3 the name is "ic_level_3"; a lookup result of -1 falls back to
            // ic_level_1.
            String iconName = "ic_level_" + SharePrefUtils.getUserInfo().vip_level;
            currentLevelIcon = ResUtil.getResourceId(getContext(), iconName, ResUtil.ResourcesType.mipmap);
            if (currentLevelIcon == -1)
                currentLevelIcon = R.mipmap.ic_level_1;
            ivShowLevelUp.setImageResource(currentLevelIcon);
        } else {
            // Without stored user info the current icon is ic_level_1.
            ivShowLevelUp.setImageResource(R.mipmap.ic_level_1);
        }
        // For a targetLevel of 4 this looks up "ic_level_4"; a result of -1 falls back to
        // ic_level_2.
        String iconName = "ic_level_" + targetLevel;
        targetLevelIcon = ResUtil.getResourceId(getContext(), iconName, ResUtil.ResourcesType.mipmap);
        if (targetLevelIcon == -1)
            targetLevelIcon = R.mipmap.ic_level_2;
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

        // Waits 700 ms after the dialog appears, then starts the icon animation on the main
        // thread; each call to show starts another timer.
        Observable.timer(700, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                        onDelayFinished(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    private void onDelayFinished(Long value) {
                        startIconAnimation();
                    }
                });
    }

    private void startIconAnimation() {
        // Moves the icon down by 130 scaled pixels. A repeat count of 1 in REVERSE mode means 1200
        // ms down and 1200 ms back, 2400 ms in all, with one repeat callback at the turn.
        Animation animation = new TranslateAnimation(0, 0, 0, ViewUtil.scaleSize(getContext(), 130.0F));
        animation.setDuration(1200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        ivShowLevelUp.setAnimation(animation);
        ivShowLevelUp.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Runs once, at the lowest point, so the icon returns upward already showing the
                // target level.
                ivShowLevelUp.setImageResource(targetLevelIcon);
            }
        });
    }

    /**
     * Both the close and confirm buttons only dismiss.
     */
    @OnClick ({R.id.btn_close, R.id.btn_confirm})
    public void onClick() {
        dismiss();
    }
}
