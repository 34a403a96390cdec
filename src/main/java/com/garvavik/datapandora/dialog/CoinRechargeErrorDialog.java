/*
 * Shows a centered notice dialog of fixed size whose close and buy buttons both just dismiss it.
 * The theme constructor inflates and binds the layout. onCreate, which runs on first show, sets
 * the window to the scaled size of 640 by 667 and centers it.
 */
package com.garvavik.datapandora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * 碎片余额不足提示弹窗
 *
 */
public class CoinRechargeErrorDialog extends Dialog {
    private final static String TAG = CoinRechargeErrorDialog.class.getSimpleName();

    public CoinRechargeErrorDialog(Context context) {
        this(context, R.style.MyAnimDialog);
    }

    /**
     * 显式dialog，支持透明透
     *
     * @param context 上下文
     * @param theme   样式
     */
    public CoinRechargeErrorDialog(Context context, int theme) {
        super(context, theme);
        View mView = getLayoutInflater().inflate(R.layout.dialog_chip_recharge_error, null);
        ViewUtil.adjustChildById(mView, R.id.dialog_root);
        super.setContentView(mView);
        // Binding after setContentView lets ButterKnife find both buttons in the window.
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();

        getWindow().setAttributes(lp);
        lp.height = ViewUtil.scaleSize(getContext(), 667.0F);
        lp.width = ViewUtil.scaleSize(getContext(), 640.0F);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Both ids are routed here, and the method does nothing but dismiss, so the buy button starts
     * no purchase from this class.
     */
    @OnClick({R.id.btn_close, R.id.btn_buy})
    public void onClick() {
        dismiss();
    }
}
