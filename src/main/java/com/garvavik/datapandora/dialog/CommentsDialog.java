/*
 * Collects a star rating and a text comment for a game, posts them to the server and closes itself
 * on success. The layout is inflated and bound in onCreate, so the bound views stay null until the
 * dialog is first shown. The rating bar's listener keeps a label in step with the stars. The
 * confirm button sends gameId, the comment text and the rating through GameApi.addComment.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.utils.ViewUtil;

import retrofit2.Response;

/**
 * 写评论弹窗
 */
public class CommentsDialog extends Dialog {

    @BindView(R.id.btn_close)
    IconFont btnClose;
    @BindView(R.id.tv_rate_score)
    TextView tvRateScore;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.et_comment_content)
    EditText etCommentContent;

    private Activity activity;
    /**
     * This is the game the comment belongs to, and it is passed unchanged to addComment.
     */
    private String gameId;

    public CommentsDialog(Activity activity, String gameId) {
        super(activity, R.style.MyAnimDialog);
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }


    private void setupView() {
        // Inflates with the activity's inflater, then binds after setContentView so that the
        // annotated fields point at views of this layout.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_comment, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        setContentView(view);

        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Both sizes fill the parent, so the dialog window covers the screen.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);

        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The thresholds are inclusive upper bounds. A rating from 0 to 1 gives the first
                // label, a rating of 2.5 falls to the third (at most 3), and anything above 4 gets
                // the last. fromUser is ignored, so changes made in code also update the label.
                if (rating <= 1) {
                    tvRateScore.setText("神坑，什么垃圾！");
                } else if (rating <= 2) {
                    tvRateScore.setText("体验一般，无特色！");
                } else if (rating <= 3) {
                    tvRateScore.setText("一款不错的游戏！");
                } else if (rating <= 4) {
                    tvRateScore.setText("好玩，根本停不下来！");
                } else {
                    tvRateScore.setText("内容丰富，无法自拔！");
                }
            }

        });
    }

    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm://提交评论
                // Each confirm click subscribes a new request that uses the text and rating as
                // they are at that moment.
                GameApi.addComment(gameId, etCommentContent.getText().toString(), ratingbar.getRating())
                        .compose(new BaseTransformer<>())
                        .subscribe(new ResponseObserver<Object>(activity) {

                            // Holds the response seen in onNext, so that onComplete can judge the
                            // outcome after the stream ends.
                            Response<BaseResult<Object>> response;
                            @Override
                            public void onDoNext(Object o) {

                            }

                            @Override
                            public void onNext(Response<BaseResult<Object>> baseResultResponse) {
                                // Runs the base class handling first, then keeps the response for
                                // onComplete.
                                super.onNext(baseResultResponse);
                                response = baseResultResponse;
                            }

                            @Override
                            public void onComplete() {
                                // Only code 0 counts as success: the user sees a toast and the
                                // dialog closes. Any other code, or no response at all, leaves the
                                // dialog open with the input intact.
                                if (response!=null&&response.body().code==0) {
                                    ToastUtil.showMessage(CommentsDialog.this.activity, "评论成功");
                                    CommentsDialog.this.dismiss();
                                }
                            }
                        });
                break;
        }
    }
}
