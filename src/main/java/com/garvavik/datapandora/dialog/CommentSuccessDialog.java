/*
 * Tells the user how many data fragments a comment earned, and finishes the host activity when the
 * dialog goes away. The constructor inflates the layout, binds the views and writes the amount
 * into the text view. onCreate sets the scaled width and installs a dismiss listener that finishes
 * the activity. Both buttons call dismiss, so either one ends the activity.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.annotations.NonNull;

/**
 * 评论成功弹窗
 */
public class CommentSuccessDialog extends Dialog {
    private final static String TAG = CommentSuccessDialog.class.getSimpleName();

    @BindView(R.id.btn_close)
    IconFont btnClose;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tv_giftParValue)
    TextView tvGiftParValue;
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.dialog_root)
    LinearLayout dialogRoot;

    /**
     * This is the host activity: it is finished on dismiss, and it is also used to start the
     * fragment list view.
     */
    Activity activity;

    String giftValue;

    public CommentSuccessDialog(@NonNull Activity activity, String giftValue) {
        this(activity, R.style.MyAnimDialog, giftValue);
    }

    /**
     * 显式dialog，支持透明透
     *
     * @param activity 上下文
     * @param theme    样式
     */
    public CommentSuccessDialog(Activity activity, int theme, String giftValue) {
        super(activity, theme);
        this.activity = activity;
        this.giftValue = giftValue;
        View mView = getLayoutInflater().inflate(R.layout.dialog_comment_success, null);
        ViewUtil.adjustChildById(mView, R.id.dialog_root);
        super.setContentView(mView);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind, because tvGiftParValue stays null until then.
        showGiftValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set here, and the height stays as the window already had it.
        lp.width = ViewUtil.scaleSize(getContext(), 640.0F);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed(dialog);
            }
        });
    }

    final void onDismissed(DialogInterface dialog){
        // This runs after any dismiss, so the dialog cannot close without the activity finishing.
        activity.finish();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 事件绑定内容
     *
     * @param view 下标视图
     */
    @OnClick({R.id.btn_close, R.id.btn_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_check:
                dismiss();

                // 查看我的碎片
                SchemeManager.getInstance().startView(activity, "garvavik://chip/list", null);
                break;
        }
    }


    private void showGiftValue() {
        // For a giftValue of "50" the text reads 您已获得50M流量碎片; a null value is joined into the text
        // as "null".
        tvGiftParValue.setText("您已获得" + giftValue + "M流量碎片");
    }
}
