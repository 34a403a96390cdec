/*
 * Shows a dialog telling the user they received an amount of data traffic. The constructor
 * inflates the layout, binds the views and builds the message from the type and the amount.
 * onCreate sizes and centres the window. The confirm button opens the wallet screen and closes the
 * dialog. Type 4 gets an invitation message with the amount and the rest of its line coloured
 * green, and any other type gets a plain congratulation message.
 */
package com.garvavik.datapandora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * Description:
 * <p>
 * 接收流量载体
 */
public class ReceiveDataDialog extends Dialog {

    private static final String TAG = ReceiveDataDialog.class.getSimpleName();

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_receive_data_info)
    TextView tvReceiveDataInfo;
    @BindView(R.id.tv_data_num)
    TextView tvDataNum;

    /**
     * type 4 邀请
     */
    public ReceiveDataDialog(Context context, int type, String data) {
        // Delegates to the full constructor with the MyAnimDialog style as the theme.
        this(context, R.style.MyAnimDialog, type, data);
    }

    public ReceiveDataDialog(Context context, int themeResId, int type, String data) {
        super(context, themeResId);

        View view = getLayoutInflater().inflate(R.layout.dialog_receive_data, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        // The content must be set before ButterKnife.bind(this), because binding looks up
        // btn_confirm and the text views in the dialog's window, and it would not find them before
        // this.
        super.setContentView(view);
        ButterKnife.bind(this);
        SpannableString spannableString;
        if (type == 4) {
            String info = String.format("您已成功邀请1位好友\n且获得%sMB免费流量", data);
            spannableString = new SpannableString(info);
            // The green span starts four characters past the line break, just after the three
            // characters before the amount. The break sits at index 10, so the span runs from 14
            // to the end, and with data "50" it covers "50MB" and the rest of the line.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorGreenDefault)), info.indexOf("\n") + 4, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(String.format("恭喜您！获得%sM流量", data));
        }
        tvReceiveDataInfo.setText(spannableString);
        // The large number shows the raw amount with an "M" suffix, for example "50M". A null data
        // shows "nullM".
        tvDataNum.setText(data + "M");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);

        // Height and width are design sizes that ViewUtil.scaleSize converts for the device, and
        // they are applied together with centred gravity.
        lp.height = ViewUtil.scaleSize(getContext(), 667);
        lp.width = ViewUtil.scaleSize(getContext(), 620);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.btn_confirm})
    public void onClick() {
        // Opens the wallet scheme first and then closes the dialog, so each confirm both navigates
        // and dismisses.
        SchemeManager.getInstance().startView(getContext(), "garvavik://user/wallet", null);
        this.dismiss();
    }
}
