/*
 * Keeps one process-wide wrapper around an AuthnHelper obtained from an Activity. It forwards
 * calls carrying a caller-supplied TokenListener to that helper, using fixed app id and key
 * strings.
 */
package com.garvavik.datapandora.utils;

import android.app.Activity;
import android.content.Context;

import cm.pass.sdk.auth.AuthnHelper;
import cm.pass.sdk.auth.TokenListener;

import io.reactivex.annotations.NonNull;

public class CmsdkUtils {

    private Activity mActivity;
    private AuthnHelper mAuthnHelper;
    private static CmsdkUtils sInstance = null;

    /**
     * Lazily creates the single instance. Later calls return it unchanged whatever activity they
     * pass, so the helper stays bound to the first activity.
     */
    public static CmsdkUtils getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new CmsdkUtils(activity);
        }
        return sInstance;
    }

    public static void init(Context context) {
    }

    public CmsdkUtils(@NonNull Activity activity) {
        mActivity = activity;
        mAuthnHelper = AuthnHelper.a(mActivity);
    }

    public void requestToken(TokenListener tokenListener) {
        mAuthnHelper.a("YOUR_APP_ID", "YOUR_APP_KEY", 1,
                tokenListener);
    }

    /**
     * This static variant does not use the shared instance. It gets a helper from the given
     * context and passes the phone number along with the listener.
     */
    public static void requestTokenForNumber(Context context, String phoneNumber,
                                             TokenListener tokenListener) {
        AuthnHelper.a(context).a("YOUR_APP_ID", "YOUR_APP_KEY",
                phoneNumber, tokenListener);
    }
}
