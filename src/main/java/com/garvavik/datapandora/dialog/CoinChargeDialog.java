/*
 * Presents a full-screen popup for buying a recharge product, creates a coin order on confirm, and
 * hands payment to Alipay or WeChat depending on the checked radio button. The constructor binds
 * the layout, shows the product and registers a WeChat API instance. On confirm, the order result
 * lands in the static chargeInfo; on completion the order number is saved and the chosen payment
 * path starts. Alipay runs on a worker thread and posts its result to paymentHandler, while WeChat
 * reports through a listener. Both paths end either at the coin order list or at the shared error
 * dialog.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.internal.LinkedTreeMap;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.PayResult;
import com.garvavik.datapandora.model.RechargeProModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.garvavik.datapandora.utils.WechatPayReq;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.NestRadioGroup;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinChargeDialog extends PopupWindow implements PopupWindow.OnDismissListener, Callback<BaseResult<ChargeInfoModel>> {

    @BindView(R.id.tv_carrier_info)
    TextView mTvCarrierInfo;
    @BindView(R.id.tv_prod_info)
    TextView mTvProdInfo;
    @BindView(R.id.tv_prod_num)
    TextView mTvProdNum;
    @BindView(R.id.rb_charge_wechat)
    RadioButton mRbChargeWechat;
    @BindView(R.id.rb_charge_alipay)
    RadioButton mRbChargeAlipay;
    @BindView(R.id.tv_charge_price)
    TextView mTvChargePrice;
    @BindView(R.id.rg_choose_pay)
    NestRadioGroup mRgChoosePay;
    @BindView(R.id.tv_warning)
    TextView tvWarning;

    /**
     * This field is static, so the latest order is shared by every instance of the dialog.
     * storeChargeInfo sets it, and onComplete and payWithAlipay read it.
     */
    public static ChargeInfoModel chargeInfo;
    private IWXAPI wxApi;
    Activity activity;
    private View anchorView;
    private View dialogView;
    private RechargeProModel product;
    private CoinRechargeErrorDialog errorDialog;

    public CoinChargeDialog(Activity activity, RechargeProModel product) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView = View.inflate(activity, R.layout.dialog_charge, null);
        // Binding must come before bindProduct, because the @BindView fields stay null until
        // binding fills them.
        ButterKnife.bind(this, dialogView);
        ViewUtil.adjustChildById(dialogView, R.id.layout_root);
        this.setFocusable(true);
        this.setContentView(dialogView);
        this.product = product;
        this.bindProduct(product);
        // This API object is created and registered with the app id here. The availability checks
        // below create their own instances.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void bindProduct(RechargeProModel product) {
        // 隐藏警告信息
        tvWarning.setVisibility(View.GONE);
        mTvCarrierInfo.setText(product.name);
        mTvProdInfo.setText(product.desc);
        // A product with no discount shows office_price. Any non-null discount, whatever its
        // value, switches the label to price.
        if (product.discount == null) {
            mTvChargePrice.setText(NumberUtils.formatMoneyYuan(product.office_price));
        } else {
            mTvChargePrice.setText(NumberUtils.formatMoneyYuan(product.price));
        }
    }

    /**
     * Close only dismisses the popup. Confirm creates the order and drives payment through the
     * observer below.
     */
    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Alipay checked gives 1; WeChat checked or nothing checked gives 2. This value is
                // sent with the product id to create the order.
                final int payType = ((mRgChoosePay.getCheckedRadioButtonId() ==
                        R.id.rb_charge_alipay) ? 1 : 2);
                OrderApi.createCoinOrder(product.id, payType)
                        .compose(new BaseTransformer<>())
                        .retryWhen(new RetryWhenNetworkException())
                        .subscribe(new ResponseObserver(activity) {
                            @Override
                            public void onDoNext(Object object) {
                                storeChargeInfo((ChargeInfoModel) object);
                            }

                            public void storeChargeInfo(ChargeInfoModel chargeInfo) {
                                CoinChargeDialog.chargeInfo = chargeInfo;

                            }

                            @Override
                            public void onComplete() {
                                if (CoinChargeDialog.chargeInfo != null) {
                                    // 存储订单号
                                    SharePrefUtils.setOrderInfo(chargeInfo.order_no);

                                    // The radio group is read again here, at completion, to choose
                                    // the payment path. With nothing checked, the default case
                                    // starts no payment.
                                    switch (mRgChoosePay.getCheckedRadioButtonId()) {

                                        case R.id.rb_charge_alipay:
                                            // 发起支付宝支付
                                            Runnable payRunnable = () -> {
                                                payWithAlipay();
                                            };

                                            // PayTask.payV2 blocks until the Alipay flow ends, so
                                            // it runs off the UI thread and reports back through
                                            // paymentHandler.
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();

                                            break;
                                        case R.id.rb_charge_wechat:
                                            // 记录支付
                                            SharePrefUtils.setPayType(1);
                                            // 查看是否安装微信
                                            if (isWechatAvailable(activity)) {

                                                try {
                                                    // The WeChat parameters arrive as a Gson
                                                    // LinkedTreeMap keyed by the names below. A missing
                                                    // key, a wrong value type or a failed send is caught
                                                    // and dropped, which leaves the dialog open with no
                                                    // message.
                                                    LinkedTreeMap payParams = (LinkedTreeMap) chargeInfo.pay_params;
                                                    new WechatPayReq.Builder()
                                                            .setActivity(activity)
                                                            .setAppId((String) payParams.get("appid"))
                                                            .setPartnerId((String) payParams.get("partnerid"))
                                                            .setPrepayId((String) payParams.get("prepayid"))
                                                            .setNonceStr((String) payParams.get("noncestr"))
                                                            .setTimeStamp((String) payParams.get("timestamp"))
                                                            .setSign((String) payParams.get("sign"))
                                                            .setPackageValue((String) payParams.get("package"))
                                                            .setPayListener(new WechatPayReq.PayListener() {
                                                                @Override
                                                                public void onPaySuccess() {
                                                                    // Success opens the coin order list without
                                                                    // dismissing this popup, unlike the Alipay path.
                                                                    SchemeManager.getInstance().startView(activity, "garvavik://coin/coinOrderList", null);
                                                                }

                                                                @Override
                                                                public void onPayFailure(int errorCode, String errorMessage) {
                                                                    showErrorDialog();
                                                                }
                                                            }).build().send();
                                                } catch (Exception e) {
                                                    // 发起支付失败时忽略
                                                }

                                            } else {
                                                // This branch is reached when isWechatAvailable
                                                // returned false. The two checks are repeated only
                                                // to pick the toast: either "not installed", or
                                                // "installed but too old".
                                                IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                                                api.registerApp("YOUR_WECHAT_APP_ID");
                                                // 检查微信是否安装
                                                boolean isWXAppInstalled = api.isWXAppInstalled();
                                                if (!isWXAppInstalled) {
                                                    ToastUtil.show(activity, "请安装微信客户端");
                                                }
                                                // 是否支持主版本
                                                boolean isWXAppSupportAPI = api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
                                                if (isWXAppInstalled && !isWXAppSupportAPI) {
                                                    ToastUtil.show(activity, "不支持低版本支付");
                                                }
                                            }

                                            break;
                                        default:

                                            break;
                                    }
                                }
                            }

                            // Runs on the worker thread started above. It converts the static
                            // chargeInfo's pay_params to a string and uses that as the Alipay
                            // order string.
                            final void payWithAlipay() {
                                PayTask alipay = new PayTask(activity);
                                // The second argument asks the SDK to show its loading UI. The
                                // returned map is wrapped in a Message for the handler.
                                Map<String, String> result = alipay.payV2(String.valueOf(chargeInfo.pay_params), true);
                                Message msg = new Message();
                                msg.obj = result;
                                paymentHandler.sendMessage(msg);
                            }
                        });
                break;
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The Handler is created in a field initializer, so it delivers messages on the thread that
     * constructed the dialog. This lets the Alipay worker's result act on the popup and activity
     * there.
     */
    Handler paymentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                // On success the popup closes, the coin order list opens, and a PAY broadcast is
                // sent. Any other status shows the error dialog.
                dismiss();
                SchemeManager.getInstance().startView(activity,"garvavik://coin/coinOrderList",null);
                activity.sendBroadcast(new Intent("com.garvavik.datapandora.PAY"));
            } else {
                // 其他错误
                showErrorDialog();
            }
        }
    };

    /**
     * Returns true only when both conditions hold, so an installed but outdated client counts as
     * unavailable.
     */
    public static boolean isWechatAvailable(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // 判断手机是否安装微信客户端
        boolean isWXAppInstalled = msgApi.isWXAppInstalled();
        // 判断手机微信的版本是否支持api
        boolean isWXAppSupportAPI = msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        return isWXAppInstalled && isWXAppSupportAPI;
    }

    @Override
    public void onResponse(Call<BaseResult<ChargeInfoModel>> call, Response<BaseResult<ChargeInfoModel>> response) {
        // Only HTTP 200 responses with a body are inspected, and only a nonzero body code is
        // reported. Code 0 and other HTTP statuses pass with no action.
        if (response.code() == 200 && response.body() != null) {
            if (response.body().code != 0) {
                HandlerError.handleError(activity, response.body().code, response.body().msg);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResult<ChargeInfoModel>> call, Throwable t) {
        HandlerError.handleNetworkFailure(activity, call, t);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Records the parent after showing, so the dialog keeps the view it was last shown
        // against.
        super.showAtLocation(parent, gravity, x, y);
        anchorView = parent;
    }

    /**
     * The first failure builds the error dialog; later failures show that same instance again.
     */
    final void showErrorDialog()
    {
        if (errorDialog==null){
            errorDialog = new CoinRechargeErrorDialog(activity);
            errorDialog.show();
        }else {
            errorDialog.show();
        }
    }
}
