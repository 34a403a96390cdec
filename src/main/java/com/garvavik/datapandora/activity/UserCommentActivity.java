/*
 * Collects three star ratings and a free-text remark for one order, then posts them. Each rating
 * bar reports changes through UserCommentRatingListener to handleRatingChanged, which enables
 * submit only while all three are above zero. Back and submit each open a two-item alert whose
 * choice returns through UserCommentLeaveListener or UserCommentSubmitListener. Item 0 leaves or
 * submits; item 1 only closes the alert. A successful post shows CommentSuccessDialog with the
 * gift amount, and this screen stays open.
 */
package com.garvavik.datapandora.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.CommentSuccessDialog;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.view.SimpleRatingBar;
import com.garvavik.datapandora.view.alertview.OnItemClickListener;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * 订单评价：三项评分和评语，提交后弹出获赠流量碎片的提示
 */
public class UserCommentActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    IconFont btnBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.btn_tv_right)
    IconFont btnTvRight;
    @BindView(R.id.fmlyt_title_content)
    FrameLayout fmlytTitleContent;
    @BindView(R.id.ratingbar_fluency)
    SimpleRatingBar ratingbarFluency;
    @BindView(R.id.ratingbar_favorable)
    SimpleRatingBar ratingbarFavorable;
    @BindView(R.id.ratingbar_recharge_speed)
    SimpleRatingBar ratingbarRechargeSpeed;
    @BindView(R.id.ly_user_evaluation)
    LinearLayout lyUserEvaluation;
    @BindView(R.id.edt_comment)
    EditText edtComment;
    @BindView(R.id.tv_complete_comment)
    TextView tvCompleteComment;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.line)
    ImageView line;
    @BindView(R.id.tv_giftParValue)
    TextView tvGiftParValue;
    @BindView(R.id.tv_fluency)
    TextView tvFluency;
    @BindView(R.id.tv_favorable)
    TextView tvFavorable;
    @BindView(R.id.tv_recharge_speed)
    TextView tvRechargeSpeed;

    /**
     * Both fields are read once in initView. If an extra is absent its field is null, and the
     * label then reads "评价赠送nullM流量碎片".
     */
    private String orderNo;
    private String giveNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_user_comment);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleText("订单评价");
        // OrderDetailActivity passes the gift amount as "give_num" and the order as "orderNo".
        orderNo = getIntent().getStringExtra("orderNo");
        giveNum = getIntent().getStringExtra("give_num");
        tvGiftParValue.setText("评价赠送" + giveNum + "M流量碎片");
        // Each bar gets its own listener instance, and all of them route to the same handler.
        ratingbarFluency.setOnRatingBarChangeListener(UserCommentRatingListener.create(this));
        ratingbarFavorable.setOnRatingBarChangeListener(UserCommentRatingListener.create(this));
        ratingbarRechargeSpeed.setOnRatingBarChangeListener(UserCommentRatingListener.create(this));
        // The arguments are ignored. This call just applies the rule to the bars' starting values
        // before the user changes anything.
        handleRatingChanged(null, 0, false);
    }

    @OnClick({R.id.btn_back, R.id.btn_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                showAlert("评价还未提交，确定离开吗？", new String[]{"离开", "继续评价"},
                        UserCommentLeaveListener.create(this));
                break;
            case R.id.btn_comment:
                showAlert("确定提交评价吗？", new String[]{"提交", "取消"},
                        UserCommentSubmitListener.create(this));
                break;
        }
    }

    private void showAlert(String title, String[] items, OnItemClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title)
                .setItems(items, (dialog, which) -> listener.onItemClick(dialog, which)).show();
    }

    /**
     * Index 0 is "离开". Any other index lets the dialog close and keeps the screen open.
     */
    void onLeaveAlertItemClick(Object o, int position) {
        if (position == 0) {
            finish();
        }
    }

    void onSubmitAlertItemClick(Object o, int position) {
        if (position == 0) {
            submitComment();
        }
    }

    /**
     * 三项都评了分才能提交
     */
    void handleRatingChanged(SimpleRatingBar ratingBar, float rating, boolean fromUser) {
        // The check rereads all three bars. For example, ratings 3, 4, 0 keep the button disabled
        // and show the hint, while 3, 4, 1 enable it and clear the hint.
        boolean complete = ratingbarFluency.getRating() > 0 && ratingbarFavorable.getRating() > 0
                && ratingbarRechargeSpeed.getRating() > 0;
        btnComment.setEnabled(complete);
        tvCompleteComment.setText(complete ? "" : "请为每一项打分");
    }

    private void submitComment() {
        // Ratings are cut to whole numbers, so 3.5 is sent as "3". They are passed as fluency,
        // recharge speed, then favorable, the order in which OrderApi.userComment receives them.
        OrderApi.userComment(orderNo,
                String.valueOf((int) ratingbarFluency.getRating()),
                String.valueOf((int) ratingbarRechargeSpeed.getRating()),
                String.valueOf((int) ratingbarFavorable.getRating()),
                edtComment.getText().toString())
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<Object>(this) {
                    @Override
                    public void onDoNext(Object data) {
                        // The dialog is shown once per value delivered; nothing on this screen is
                        // reset or closed afterwards.
                        new CommentSuccessDialog(activity, giveNum).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
