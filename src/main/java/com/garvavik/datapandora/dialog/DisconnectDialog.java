package com.garvavik.datapandora.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.tencent.smtt.utils.Apn;

/**
 * 网络断开连接弹窗
 */

public class DisconnectDialog extends PopupWindow {

    private Context context;

    /**
     * Confirm closes the popup only when Apn reports the network is available. Otherwise the popup
     * stays open.
     */
    @OnClick({R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:

                if(Apn.isNetworkAvailable(context))
                {
                    this.dismiss();
                }
        }
    }

}
