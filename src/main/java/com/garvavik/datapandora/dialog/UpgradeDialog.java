/*
 * Shows a centered upgrade prompt whose confirm button opens a fixed web address through
 * SchemeManager and then closes the dialog. The constructor inflates and scales the layout and
 * binds the click handler; onCreate, which runs when the dialog is first shown, sizes and centers
 * the window.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

public class UpgradeDialog extends Dialog {
    private static final String TAG = UpgradeDialog.class.getSimpleName();
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        // lp is the window's own attributes object, so the width, height and gravity written below
        // only take effect through the setAttributes call at the end.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        this.getWindow().getWindowManager().getDefaultDisplay();
        this.getWindow().setAttributes(lp);
        // 640 and 550 go through ViewUtil.scaleSize with the context before they become window
        // sizes.
        lp.width = ViewUtil.scaleSize(getContext(), 640);
        lp.height = ViewUtil.scaleSize(getContext(), 550);

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        SchemeManager.getInstance().startView(activity, Uri.parse("http://www.sharehub.example").toString(), null);
        this.dismiss();
    }

    /**
     * ButterKnife.bind comes after setContentView, because it looks up btn_confirm in the dialog's
     * content.
     */
    protected UpgradeDialog(Activity activity) {
        super(activity, R.style.MyAnimDialog);
        this.activity = activity;
        View mView = getLayoutInflater().inflate(R.layout.dialog_upgrade, null);
        ViewUtil.adjustChildById(mView, R.id.dialog_root);
        super.setContentView(mView);
        ButterKnife.bind(this);
    }
}
