/*
 * Shows the outcome of a WeChat payment and offers follow-up actions. The SDK handler set up in
 * onCreate and onNewIntent calls onResp, and what happens next depends on the stored pay type.
 * With type 2 it shows a success or failure panel, or broadcasts to a web charge page. With type 1
 * it resets the type to 2, relays the code and message in a broadcast, and finishes. On success
 * the order is loaded over the network, its share data is kept in fields and the views refresh;
 * the share button then opens a share dialog built from that data.
 */
package com.garvavik.datapandora.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.BaseActivity;
import com.garvavik.datapandora.activity.WebActivity;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.ShareActModel;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @BindView(R.id.iv_pay_result)
    ImageView ivPayResult;
    @BindView(R.id.tv_pay_result)
    TextView tvPayResult;
    @BindView(R.id.tv_pay_result_desc)
    TextView tvPayResultDesc;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.layout_root)
    FrameLayout layoutRoot;
    @BindView(R.id.ly_error)
    LinearLayout lyError;
    @BindView(R.id.ly_success)
    LinearLayout lySuccess;
    @BindView(R.id.tv_actTitle)
    TextView tvActTitle;
    @BindView(R.id.tv_oprice)
    TextView tvOprice;

    /**
     * Holds the last pay result code. It is 0 (ERR_OK) until a pay response arrives, so the
     * confirm button treats "no response yet" the same as success.
     */
    private int payErrCode = 0;

    /**
     * These three fields are null until an order load delivers a model.
     */
    private ShareInfoBean shareInfo;
    private ShareActModel shareAct;
    private OrderInfoModel orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.dialog_charge_error);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // onResp writes to the bound views, so the layout set up above must be in place before the
        // launching intent is handled here.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void initView() {
        //auto adjust the root.
        ViewUtil.adjustLayoutById(this, R.id.layout_root);

        // A pending charge from ChargeDialog turns the confirm button into a link to that order.
        if (ChargeDialog.chargeInfo != null) {
            btnConfirm.setText("查看充值订单");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when the activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Pay type is read when the callback arrives. Responses that are not pay results leave the
        // screen unchanged.
        if (SharePrefUtils.getPayType() == 2) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Stored before branching so the confirm button can later tell success from
                // failure.
                this.payErrCode = resp.errCode;
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:

                        // When the payment came from a web charge page, the result goes to that
                        // page by broadcast, no order is loaded, and the success panel is not
                        // shown here.
                        if (WebActivity.mWebCharge) {
                            Intent payIntent = new Intent("com.garvavik.datapandora.PAY");
                            payIntent.setPackage(getPackageName());
                            sendBroadcast(payIntent);
                        } else {
                            // The order number comes from preferences. The panel is shown right
                            // after the request starts, and its texts are filled in by
                            // refreshViews once the order arrives.
                            loadOrderInfo(SharePrefUtils.getOrderInfo());
                            lySuccess.setVisibility(View.VISIBLE);
                        }

                        break;
                    case BaseResp.ErrCode.ERR_BAN:
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                    case BaseResp.ErrCode.ERR_COMM:
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Every non-success code, whether listed or not, leads to the same failure
                    // panel.
                    default:
                        lyError.setVisibility(View.VISIBLE);
                        tvPayResult.setText("支付失败");
                        tvPayResultDesc.setText("");
                        ivPayResult.setImageResource(R.mipmap.ic_pay_fail);
                        btnConfirm.setText("知道了");
                        break;
                }
            }
        } else if (SharePrefUtils.getPayType() == 1) {
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Resetting to 2 makes the next pay callback use this activity's own result screen
                // instead of the relay below.
                SharePrefUtils.setPayType(2);

                Intent intent = new Intent();
                // The SDK's code and message are relayed to the receiver registered for this
                // action, limited to this package, and no result screen is shown.
                intent.setAction("com.ody.pay.wxpay.WechatPayReq.PayBroadcastReceiver");
                intent.setPackage(getPackageName());
                intent.putExtra("code", resp.errCode);
                intent.putExtra("errStr", resp.errStr);
                sendBroadcast(intent);

                finish();
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The order detail opens only when the code is still 0 and a charge is pending.
                // The activity finishes in every case.
                if (this.payErrCode == 0 && ChargeDialog.chargeInfo != null) {
                    // Builds a scheme URL that carries the charge's order number as its id
                    // parameter.
                    String url = SchemeManager.buildUrl("garvavik://order/detail", "id", ChargeDialog.chargeInfo.order_no);
                    SchemeManager.getInstance().startView(this, url, null);
                }
                finish();

                break;
            case R.id.btn_share:
                //标记分享类型，供分享回调判断来源
                SharePrefUtils.setShareType(3);
                // The dialog takes the share data from the loaded order, and dismissing it
                // finishes this activity through onShareDismissed.
                new ShareDialog(this, shareInfo, QQShareListener.getInstance(this))
                        .setOnDismissListener(() -> onShareDismissed());

                // Hides the success panel once sharing starts.
                lySuccess.setVisibility(View.GONE);
                break;
        }
    }
    final void onShareDismissed() {
        finish();
    }

    /**
     * Any returned activity result closes this screen, whatever its request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }


    /**
     * Fetches the order through the shared transformer and retries on network errors. The observer
     * stores the model's share data and refreshes the views, and on completion it saves shareAct
     * as JSON.
     */
    private void loadOrderInfo(String orderNo) {
        OrderApi.getOrderInfo(orderNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<OrderInfoModel>(this) {
                    @Override
                    public void onDoNext(OrderInfoModel response) {
                        onOrderLoaded(response);
                    }

                    @Override
                    public void onComplete() {
                        // shareAct is saved as it stands at completion, which is null if onDoNext
                        // never ran.
                        SharePrefUtils.setShareAct(GsonUtils.toJson(WXPayEntryActivity.this.shareAct));
                    }

                    public void onOrderLoaded(OrderInfoModel model) {
                        WXPayEntryActivity.this.orderInfo = model;
                        // The model's fields are read directly, so a null model would throw a
                        // NullPointerException here.
                        WXPayEntryActivity.this.shareInfo = model.shareInfo;
                        WXPayEntryActivity.this.shareAct = model.shareAct;

                        WXPayEntryActivity.this.refreshViews();
                    }
                });
    }

    /**
     * Each view is filled only for data that has loaded, so calling this before the order arrives
     * leaves the texts unchanged.
     */
    private void refreshViews() {
        if (shareAct != null) {
            tvActTitle.setText(this.shareAct.actTitle);
        }

        if (orderInfo != null) {
            // If formatCurrency returns "12.50", the text reads 省下了12.50元.
            tvOprice.setText("省下了" + NumberUtils.formatCurrency(orderInfo.oprice) + "元");
        }
    }
}
