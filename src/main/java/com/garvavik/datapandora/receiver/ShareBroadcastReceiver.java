/*
 * Acts only on the share-success action and ignores any other intent it receives. Calling equals
 * on the constant first also copes with an intent that has no action.
 */
package com.garvavik.datapandora.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvavik.datapandora.utils.PandoraBox;

/**
 * 分享成功广播（com.garvavik.datapandora.PAYSHARE）：记录待上报的分享
 */
public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.garvavik.datapandora.PAYSHARE".equals(intent.getAction())) {
            PandoraBox.shareSucc();
        }
    }
}
