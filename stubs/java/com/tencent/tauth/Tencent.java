// Stand-in for the QQ open SDK (not served): no QQ app or QQ server answers here, so a share
// ends at once with onError(-6, ...) and never completes. onActivityResultData hands a QQ-share
// result (request 10103/10104) to the listener as a cancel or an error; other results are not its.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static final int ERROR_NO_QQ = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ share");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "Qzone share");
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                fail(listener, "share result");
            }
        }
        return true;
    }

    private static void fail(IUiListener listener, String what) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available", what));
        }
    }
}
