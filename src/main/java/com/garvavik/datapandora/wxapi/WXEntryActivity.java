/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent pass each incoming intent to the SDK
 * handler, which calls back onReq or onResp on this activity. onResp counts successful shares and
 * relays the result code and type as an app-local broadcast when the stored share type is 1 or 2;
 * it then finishes.
 */
package com.garvavik.datapandora.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享回调入口
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object must exist before handleIntent is called, and it is registered with the
        // same app id.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the running activity is
        // reused instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //统计分享成功数
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_OK:
                PandoraBox.shareSucc();
                break;
        }

        // Types 1 and 2 get the broadcast; other values, including the default 0, only count the
        // share and finish.
        if(SharePreferencesUtils.getInt(this, "SHARE_TYPE", 0) == 1 ||
                SharePreferencesUtils.getInt(this, "SHARE_TYPE", 0) == 2) {
            Intent intentOther = new Intent("com.garvavik.datapandora.SHARE");
            // Restricting the broadcast to this package means only this app's receivers get it.
            intentOther.setPackage(getPackageName());
            intentOther.putExtra("data", baseResp.errCode);//通过其ErrCode判断结果
            intentOther.putExtra("shareType", baseResp.getType());
            sendBroadcast(intentOther);
        }
        // Finishing runs for every response, whatever the error code or share type.
        finish();
    }
}
