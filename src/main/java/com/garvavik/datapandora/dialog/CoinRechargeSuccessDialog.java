/*
 * Shows a centered dialog of fixed size with a close button that dismisses it. The constructor
 * inflates and binds the layout. onCreate, which runs on first show, sets the window to the scaled
 * size of 640 by 667.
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
 * 碎片充值成功弹窗
 *
 */
public class CoinRechargeSuccessDialog extends Dialog {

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
     * Only btn_close is bound here, and a click closes the dialog and does nothing else.
     */
    @OnClick({R.id.btn_close})
    public void onClick() {
        dismiss();
    }

    /**
     * The constructor is protected, so only subclasses or classes in this package can create the
     * dialog, and it always uses the MyAnimDialog style.
     */
    protected CoinRechargeSuccessDialog(Context context) {
        super(context, R.style.MyAnimDialog);
        View mView = getLayoutInflater().inflate(R.layout.dialog_chip_recharge_success, null);
        ViewUtil.adjustChildById(mView, R.id.dialog_root);
        super.setContentView(mView);
        ButterKnife.bind(this);
    }
}
