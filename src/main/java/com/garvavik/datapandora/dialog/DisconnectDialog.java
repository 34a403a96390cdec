/*
 * Full-screen popup shown when the network is lost. Its confirm button closes it only when a
 * connection is available again; otherwise the popup stays up.
 */
package com.garvavik.datapandora.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.tencent.smtt.utils.Apn;

/**
 * 网络断开连接弹窗
 */

public class DisconnectDialog extends PopupWindow {

    private Context context;

    public DisconnectDialog(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = View.inflate(context, R.layout.dialog_disconnect, null);
        // Binds directly to rootView, so it does not matter that setContentView comes after.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        // Focusable lets the popup receive key input.
        setFocusable(true);
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:

                // Uses the stored context for the check; if it returns false, the click does
                // nothing and the user has to try again.
                if(Apn.isNetworkAvailable(context))
                {
                    this.dismiss();
                }
        }
    }

}
