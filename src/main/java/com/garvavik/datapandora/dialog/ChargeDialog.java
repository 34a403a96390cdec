/*
 * Full-screen payment popup for either a product (ProdInfoBean) or an existing order
 * (ActOrderModel). It fills its labels from that model and asks UserApi for promise text to show
 * in the warning line. On confirm it either creates an order or pays the existing one through
 * OrderApi, stores the reply in the static chargeInfo, and starts Alipay on a worker thread or the
 * WeChat SDK, depending on the checked radio button. A successful payment dismisses the popup,
 * broadcasts the PAY action and shows a ChargeSuccessDialog over the anchor view. showAtLocation
 * stores that anchor, so it must run before a payment can succeed.
 */
package com.garvavik.datapandora.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.garvavik.datapandora.model.ActOrderModel;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.PayResult;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.PromiseInfoModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.garvavik.datapandora.utils.WechatPayReq;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.NestRadioGroup;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeDialog extends PopupWindow implements PopupWindow.OnDismissListener, Callback<BaseResult<ChargeInfoModel>> {
    /**
     * Supplies the context for views, API observers, pay SDKs, toasts and the success broadcast.
     */
    private Activity activity;

    @BindView(R.id.tv_carrier_info)
    TextView mTvCarrierInfo;
    @BindView(R.id.tv_prod_num)
    TextView mTvProdNum;
    @BindView(R.id.tv_prod_info)
    TextView mTvProdInfo;
    @BindView(R.id.tv_charge_price)
    TextView mTvChargePrice;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.rg_choose_pay)
    NestRadioGroup mRgChoosePay;
    @BindView(R.id.rb_charge_alipay)
    RadioButton mRbChargeAlipay;
    @BindView(R.id.rb_charge_wechat)
    RadioButton mRbChargeWechat;
    /**
     * Exactly one of prodInfo and actOrder is set by showData; which one is set decides, on
     * confirm, between creating a new order and paying an existing one.
     */
    ProdInfoBean prodInfo;
    ActOrderModel actOrder;
    private View dialogView;
    /**
     * Static, so it holds the latest charge reply across all ChargeDialog instances; onComplete
     * and wxPay read pay parameters and the order number from it.
     */
    public static ChargeInfoModel chargeInfo;
    String phoneNum;

    /**
     * Built once an order reply arrives, and shown only after a pay SDK reports success.
     */
    ChargeSuccessDialog successDialog;
    /**
     * Set by showAtLocation; the success dialog is shown over this same parent.
     */
    View anchorView;
    private PromiseInfoModel promiseInfo;

    /**
     * Created with no Looper argument, so it runs on the thread that built this dialog; runAlipay
     * posts the Alipay result from its worker thread so the UI changes below happen there.
     */
    @SuppressLint("HandlerLeak")
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by PayTask.payV2 in runAlipay.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // Success order: close this popup, tell listeners of the PAY action, then show the
                // success dialog over the recorded anchor.
                dismiss();
                activity.sendBroadcast(new Intent("com.garvavik.datapandora.PAY"));
                successDialog.showAtLocation(anchorView, 0, 0, 0);
            } else {
                ToastUtil.showMessage(activity, "支付失败");
            }
        }
    };

    /**
     * phoneNum must be non-null when data is a ProdInfoBean, because showProdInfo strips its
     * spaces; showData runs before setContentView and may dismiss at once if data is of another
     * type.
     */
    public ChargeDialog(Activity activity, String phoneNum, Object data) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView = View.inflate(activity, R.layout.dialog_charge, null);
        ButterKnife.bind(this, dialogView);
        ViewUtil.adjustChildById(dialogView, R.id.layout_root);
        this.phoneNum = phoneNum;
        showData(data);
        setFocusable(true);
        setContentView(dialogView);
        // The app id is registered with the WeChat SDK here, and the same id is registered again
        // in wxPay and isWechatInstalled.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Chooses the product or order view by runtime type; null or any other type fails both
     * instanceof checks and dismisses the popup.
     */
    public void showData(Object data) {
        if (data instanceof ProdInfoBean) {
            showProdInfo((ProdInfoBean) data);
        } else if (data instanceof ActOrderModel) {
            showOrderInfo((ActOrderModel) data);
        } else {
            dismiss();
        }
    }

    private void showProdInfo(ProdInfoBean model) {
        prodInfo = model;
        if (prodInfo == null) {
            dismiss();
        } else {
            // Promise info is looked up by face value and phone with spaces removed, e.g. "138
            // 1234 5678" becomes "13812345678"; the reply arrives asynchronously.
            queryPromiseInfo(String.valueOf(prodInfo.par_value), null, phoneNum.replace(" ", ""));
            mTvCarrierInfo.setText(StringUtils.nullToEmpty(prodInfo.carrierInfo) +
                    NumberUtils.formatSize(prodInfo.par_value));
            mTvProdNum.setText("x 1");
            StringBuilder prodInfoStringBuilder = new StringBuilder();
            // prod_scope 0 labels the product as provincial only; any other value labels it
            // nationwide.
            if (prodInfo.prod_scope == 0) {
                prodInfoStringBuilder.append("省内可用，");
            } else {
                prodInfoStringBuilder.append("全国可用，");
            }
            prodInfoStringBuilder.append("即时生效，").append(prodInfo.valid_date + "有效")
                    .append("支持2G/3G/4G");
            mTvProdInfo.setText(prodInfoStringBuilder.toString());
            mTvChargePrice.setText(NumberUtils.formatMoneyYuan(prodInfo.min_price));
            // Initial HTML text with a red part; queryPromiseInfo's onComplete later replaces it
            // or hides the view.
            tvWarning.setText(Html.fromHtml("默认颜色<font color='#FF0000'>红颜色</font>"));
        }
    }

    private void showOrderInfo(ActOrderModel model) {
        actOrder = model;
        if (actOrder == null) {
            dismiss();
        } else {
            // For an existing order, promise info is keyed only by the order number.
            queryPromiseInfo(null, String.valueOf(actOrder.orderNo), null);
            //按服务器返回的支付方式显示支付选项
            if (!actOrder.payTypes.contains(1)) {
                dialogView.findViewById(R.id.rb_charge_alipay).setVisibility(View.GONE);
            }
            if (!actOrder.payTypes.contains(2)) {
                dialogView.findViewById(R.id.rb_charge_wechat).setVisibility(View.GONE);
            }
            // Codes 1 and 2 hide the Alipay and WeChat options when they are missing, while code 3
            // is the only one that makes the coin option visible.
            if (actOrder.payTypes.contains(3)) {
                dialogView.findViewById(R.id.rb_charge_coin).setVisibility(View.VISIBLE);
            }
            mTvCarrierInfo.setText(StringUtils.nullToEmpty(actOrder.prodName));
            mTvProdNum.setText("x " + actOrder.prodNum);
            mTvProdInfo.setText(StringUtils.nullToEmpty(actOrder.prodDesc));
            // The price is formatted in yuan by NumberUtils, the same as the product path.
            mTvChargePrice.setText(NumberUtils.formatMoneyYuan(model.price));
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // Only a checked Alipay button gives 1, so WeChat, the coin option or no choice
                // all send 2.
                int payType = mRgChoosePay.getCheckedRadioButtonId() == R.id.rb_charge_alipay ? 1 : 2;
                Observable<Response<BaseResult<ChargeInfoModel>>> call;
                // actOrder set means pay that order with its extra data; otherwise create one from
                // prodInfo, which must then be non-null.
                if (actOrder != null) {
                    call = OrderApi.pay(actOrder.orderNo, actOrder.extra, payType);
                } else {
                    call = OrderApi.createNewOrder(prodInfo.id, phoneNum, payType, prodInfo.act_id);
                }
                // Replies go through the shared BaseTransformer, and RetryWhenNetworkException
                // decides when a network error re-subscribes.
                call.compose(new BaseTransformer<>())
                        .retryWhen(new RetryWhenNetworkException())
                        .subscribe(new ResponseObserver<ChargeInfoModel>(activity) {
                            @Override
                            public void onDoNext(ChargeInfoModel data) {
                                setChargeInfo(data);
                            }

                            public void setChargeInfo(ChargeInfoModel response) {
                                chargeInfo = response;
                            }

                            @Override
                            public void onComplete() {
                                // After the stream ends, the order number is saved and the success
                                // dialog prepared, then the checked button is read again; the coin
                                // option or no choice starts no payment.
                                if (chargeInfo != null) {
                                    SharePrefUtils.setOrderInfo(chargeInfo.order_no);
                                    successDialog = new ChargeSuccessDialog(activity, chargeInfo.order_no);
                                    switch (mRgChoosePay.getCheckedRadioButtonId()) {
                                        case R.id.rb_charge_alipay:
                                            // PayTask.payV2 blocks until Alipay finishes, so it
                                            // runs off the calling thread, and its result comes
                                            // back through payHandler.
                                            new Thread(() -> runAlipay()).start();
                                            break;
                                        case R.id.rb_charge_wechat:
                                            wxPay();
                                            break;
                                    }
                                }
                            }

                            final void runAlipay() {
                                // pay_params is turned into a String with String.valueOf and
                                // passed as the Alipay order string; true lets the SDK show its
                                // loading UI.
                                Map<String, String> result = new PayTask(activity).payV2(String.valueOf(chargeInfo.pay_params), true);
                                Message msg = new Message();
                                msg.obj = result;
                                payHandler.sendMessage(msg);

                            }

                        });
                break;
        }
    }


    /**
     * Only one key set is used per call: the product path passes price and phone, and the order
     * path passes the order number.
     */
    private void queryPromiseInfo(String price, String orderNo, String phoneNo) {
        UserApi.promiseInfo(price, orderNo, phoneNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<PromiseInfoModel>(activity) {
                    @Override
                    public void onDoNext(PromiseInfoModel data) {
                        setPromiseInfo(data);
                    }

                    public void setPromiseInfo(PromiseInfoModel response) {
                        promiseInfo = response;
                    }

                    @Override
                    public void onComplete() {
                        // A null result hides the warning; otherwise it builds HTML, e.g. title
                        // "A", subTitle "B", tip "C" gives "A: B<font color='#3F3F3F'>C</font>",
                        // with the tip in dark grey.
                        if (promiseInfo == null) {
                            tvWarning.setVisibility(View.GONE);
                        } else {
                            tvWarning.setVisibility(View.VISIBLE);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(promiseInfo.title).append(": ");
                            stringBuilder.append(promiseInfo.subTitle);
                            stringBuilder.append("<font color='#3F3F3F'>");
                            stringBuilder.append(promiseInfo.tip).append("</font>");
                            tvWarning.setText(Html.fromHtml(stringBuilder.toString()));
                        }
                    }
                });
    }

    @Override
    public void onDismiss() {

    }


    private IWXAPI wxApi;


    /**
     * It runs only if WeChat is still the checked option, and it records pay type 1 in preferences
     * before checking SDK support.
     */
    void wxPay() {
        switch (mRgChoosePay.getCheckedRadioButtonId()) {
            case R.id.rb_charge_wechat:
                SharePrefUtils.setPayType(1);
                boolean isPaySupported = isWechatInstalled(activity);
                if (isPaySupported) {
                    try {
                        // Gson leaves an untyped pay_params as a LinkedTreeMap, and the WeChat
                        // request fields are read from it by key.
                        Map<String, String> map = (LinkedTreeMap) chargeInfo.pay_params;

                        WechatPayReq wx = new WechatPayReq.Builder()
                                .setActivity(activity)
                                .setAppId(map.get("appid"))
                                .setPartnerId(map.get("partnerid"))
                                .setPrepayId(map.get("prepayid"))
                                .setNonceStr(map.get("noncestr"))
                                .setTimeStamp(map.get("timestamp"))
                                .setSign(map.get("sign"))
                                .setPackageValue(map.get("package"))
                                .setPayListener(new WechatPayReq.PayListener() {
                                    // Same success path as the Alipay handler: dismiss, broadcast
                                    // PAY, and show the success dialog at the anchor.
                                    @Override
                                    public void onPaySuccess() {
                                        dismiss();
                                        activity.sendBroadcast(new Intent("com.garvavik.datapandora.PAY"));
                                        successDialog.showAtLocation(anchorView, 0, 0, 0);
                                    }

                                    @Override
                                    public void onPayFailure(int errCode, String msg) {
                                        ToastUtil.showMessage(activity, "支付失败");
                                    }
                                })
                                .build();
                        wx.send();
                    } catch (Exception e) {
                    }
                } else {
                    // When payment is not supported, the two conditions are checked apart, so a
                    // missing app and an old version can each show their own toast.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (!api.isWXAppInstalled()) {
                        ToastUtil.showMessage(activity, "请安装微信客户端");
                    }
                    if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT)) {
                        ToastUtil.showMessage(activity, "不支持低版本支付");
                    }
                }
                break;
        }

    }


    /**
     * Returns true only when WeChat is installed and its supported API level is at least the SDK's
     * pay threshold.
     */
    public static boolean isWechatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api.isWXAppInstalled() && (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT);
    }

    /**
     * Retrofit callback that reports server errors only: an HTTP 200 with a body code other than 0
     * goes to HandlerError, and other responses are ignored.
     */
    @Override
    public void onResponse(Call<BaseResult<ChargeInfoModel>> call, Response<BaseResult<ChargeInfoModel>> response) {
        if (response.code() == 200
                && response.body() != null
                && response.body().code != 0) {
            HandlerError.handleError(activity, response.body().code, response.body().msg);
        }
    }

    /**
     * Network or conversion failures are passed to HandlerError together with the call.
     */
    @Override
    public void onFailure(Call<BaseResult<ChargeInfoModel>> call, Throwable t) {
        HandlerError.handleNetworkFailure(activity, call, t);
    }

    /**
     * Records the parent after showing, so the success dialog can later appear over the same view.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        anchorView = parent;
    }
}
