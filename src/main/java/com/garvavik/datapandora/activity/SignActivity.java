/*
 * Shows the coin sign-in screen: a seven-day progress bar and day icons, the coins earned in the
 * last seven days, the total balance and a tip, plus a sign button. onResume fetches the index
 * through SignApi only while indexModel is null, the observer stores the reply in indexModel, and
 * on completion refreshView draws everything from it. Signing in merges the returned coin totals
 * into that same indexModel, appends one history entry and redraws, so indexModel is the one piece
 * of state shared by loading, signing and drawing.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.SignIndexModel;
import com.garvavik.datapandora.request.SignApi;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;

/**
 * 签到任务页面
 */
@Deprecated
public class SignActivity extends BaseActivity {
    /**
     * Image IDs of the seven day markers in order; the icon at index i is marked when the history
     * has more than i entries.
     */
    private static final int[] dayIconIds = {
            R.id.iv_day_1, R.id.iv_day_2, R.id.iv_day_3, R.id.iv_day_4,
            R.id.iv_day_5, R.id.iv_day_6, R.id.iv_day_7
    };

    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_signed)
    TextView tvSigned;
    @BindView(R.id.btn_fmlyt_sign)
    FrameLayout btnFmlytSign;
    @BindView(R.id.pb_sign_progress)
    ProgressBar pbSignProgress;
    @BindView(R.id.tv_rencent_7_days)
    TextView tvRencent7Days;
    @BindView(R.id.tv_coin_history)
    IconFont tvCoinHistory;
    @BindView(R.id.tv_coin_assert)
    TextView tvCoinAssert;

    /**
     * Null until the first index reply or sign-in arrives; every drawing method checks it first
     * and does nothing while it is null.
     */
    SignIndexModel indexModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_sign);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_coin_sign);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only when no model exists means that returning to this screen, including after a
        // sign-in, does not refetch and overwrite the model.
        if (indexModel == null) {
            loadSignIndex();
        }
    }

    /**
     * The back button closes the screen and the sign button starts a sign-in request.
     */
    @OnClick({R.id.btn_back, R.id.btn_fmlyt_sign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_fmlyt_sign:
                signIn();
                break;
        }
    }

    /**
     * Opens the coin history list through SchemeManager's URI routing; it takes no view argument,
     * so its binding calls this overload.
     */
    @OnClick(R.id.tv_coin_history)
    public void onClick() {
        SchemeManager.getInstance().startView(this, "garvavik://coin/list", null);
    }

    /**
     * Adds 17 to the bar's current value, so for example 34 becomes 51.
     */
    private void animateProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int progress = pbSignProgress.getProgress();
                pbSignProgress.setProgress(progress + 17);
            }
        });
    }

    private void updateSignState() {
        if (indexModel != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A true sign flag shows tvSign and hides tvSigned, and false does the
                    // reverse; mergeSignResult sets the flag to false after a successful sign-in.
                    if (indexModel.sign) {
                        tvSign.setVisibility(View.VISIBLE);
                        tvSigned.setVisibility(View.GONE);
                    } else {
                        tvSigned.setVisibility(View.VISIBLE);
                        tvSign.setVisibility(View.GONE);
                    }
                    // Seven or more history entries replace tvSigned's text with the month string;
                    // fewer entries leave its current text.
                    if (indexModel.history != null && indexModel.history.size() >= 7) {
                        tvSigned.setText(R.string.txt_sign_month);
                    }
                }
            });
        }
    }

    private void updateDayIcons() {
        if (indexModel != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Histories longer than seven are skipped entirely, which keeps dayIconIds[i]
                    // in range. For example, three entries mark the icons for days 1 to 3, and
                    // nothing here ever resets an icon to unsigned.
                    if (indexModel.history != null && indexModel.history.size() <= 7) {
                        for (int i = 0; i < indexModel.history.size(); i++) {
                            ImageView ivDay = (ImageView) findViewById(dayIconIds[i]);
                            if (ivDay != null) {
                                ivDay.setImageResource(R.mipmap.ic_oneday_signed);
                            }
                        }
                    }
                }
            });
        }
    }

    private void refreshView() {
        if (indexModel != null) {
            updateSignState();
            if (indexModel.history != null && !indexModel.history.isEmpty()) {
                if (indexModel.history.size() < 7) {
                    // Each entry counts 17, so 4 entries give 68. Exactly seven entries set a full
                    // 100, and more than seven leave the bar unchanged.
                    pbSignProgress.setProgress(indexModel.history.size() * 17);
                } else if (indexModel.history.size() == 7) {
                    pbSignProgress.setProgress(100);
                }
            }
            updateDayIcons();
            // Colours the formatted text in three runs: offsets 0 to 7 black, the l7Coin text at 7
            // up to 7 plus its length green, and the rest black. For example, an l7Coin of length
            // 3 turns offsets 7 to 10 green, which relies on the resource string placing the value
            // at offset 7.
            String temp = String.format(getString(R.string.txt_sign_rencent_get), indexModel.l7Coin);
            SpannableString spannableString = new SpannableString(temp);
            int colorBlack = getResources().getColor(R.color.colorBlack_333333);
            int colorGreen = getResources().getColor(R.color.colorGreenDefault);
            spannableString.setSpan(new ForegroundColorSpan(colorBlack), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colorGreen), 7, 7 + indexModel.l7Coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colorBlack), 7 + indexModel.l7Coin.length(), temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvRencent7Days.setText(spannableString);

            // A missing total is stored back as 0, so the balance text starts with 0 and the size
            // span covers that single digit.
            if (indexModel.sumCoin == null) {
                indexModel.sumCoin = 0;
            }
            temp = indexModel.sumCoin + " 星币";
            spannableString = new SpannableString(temp);
            // Enlarges only the number part, by 1.8 times, with the span length taken from the
            // number itself; for example, 1250 covers the first four characters.
            spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, String.valueOf(indexModel.sumCoin).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCoinAssert.setText(spannableString);
            tvTips.setText(indexModel.desc);
        }
    }

    private void loadSignIndex() {
        SignApi.getSignIndex()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        // Only stores the reply; drawing waits for onComplete, so that refreshView
                        // reads the newly stored model.
                        saveIndex((SignIndexModel) data);
                    }

                    public void saveIndex(SignIndexModel signModel) {
                        indexModel = signModel;
                    }

                    @Override
                    public void onComplete() {
                        refreshView();
                    }
                });
    }

    private void signIn() {
        SignApi.signPlay()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        mergeSignResult((SignIndexModel) data);
                    }

                    // Starts from an empty model when a sign-in finishes before any index load. It
                    // then overwrites the three coin values, sets sign to false and appends a
                    // blank history entry, so the history size, which drives the bar and the
                    // icons, grows by one.
                    public void mergeSignResult(SignIndexModel signModel) {
                        if (indexModel == null) {
                            indexModel = new SignIndexModel();
                        }
                        if (indexModel.history == null) {
                            indexModel.history = new ArrayList<>();
                        }
                        indexModel.coin = signModel.coin;
                        indexModel.sumCoin = signModel.sumCoin;
                        indexModel.l7Coin = signModel.l7Coin;
                        indexModel.sign = false;
                        indexModel.history.add(new SignIndexModel.HistoryBean());
                    }

                    @Override
                    public void onComplete() {
                        // animateProgress steps the bar first, then refreshView sets the bar again
                        // from the new history size and redraws the texts and icons.
                        animateProgress();
                        updateSignState();
                        updateDayIcons();
                        refreshView();
                    }

                });
    }
}
