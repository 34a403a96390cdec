/*
 * Pays for a game order. The order arrives as a GamePayInfo stored under the key "Serializable" in
 * the launching intent or in a later new intent, and its name, cash price and coin price are
 * shown. The user picks Alipay, WeChat or coins in a radio group. Confirm sends the matching pay
 * type and the order number through GameApi and stores the returned ChargeInfoModel. onComplete
 * then starts Alipay on a worker thread, sends a WeChat Pay request, or finishes straight away for
 * coins. The Alipay result comes back through payHandler, which closes with RESULT_OK on success;
 * back closes with RESULT_CANCELED.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.internal.LinkedTreeMap;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.GamePayInfo;
import com.garvavik.datapandora.model.PayResult;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.NestRadioGroup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 游戏充值页面
 */
public class GameChargeActivity extends BaseActivity implements NestRadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_charge_order)
    TextView tvChargeOrder;
    @BindView(R.id.tv_prod_info)
    TextView tvProdInfo;
    @BindView(R.id.tv_prod_rmb)
    TextView tvProdRmb;
    @BindView(R.id.tv_prod_coin)
    TextView tvProdCoin;

    @BindView(R.id.rg_choose_pay)
    NestRadioGroup rgChoosePay;
    @BindView(R.id.tv_charge_price)
    TextView tvChargePrice;
    @BindView(R.id.rb_charge_coin)
    RadioButton rbChargeCoin;

    /**
     * The order currently shown and paid for; it is replaced each time an intent carries a
     * GamePayInfo.
     */
    GamePayInfo payInfo;
    /**
     * Payment parameters from the latest pay response, read by the Alipay and WeChat branches.
     */
    ChargeInfoModel chargeInfo;

    IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_game_charge);

        // The WeChat API object is created and registered with the same app id before any pay
        // request goes through it.
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        // The listener is attached before handleIntent, so the price label already responds to the
        // radio group when the order is first drawn.
        rgChoosePay.setOnCheckedChangeListener(this);

        setTitleRes(R.string.txt_title_gamepay);

        // 实例化 payInfo 对象
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 修改 payInfo 对象
        handleIntent(intent);
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onClick(View view){

        switch(view.getId()){

            case R.id.btn_back:
                /**返回游戏*/
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.btn_confirm:
                /**充值请求*/
                pay(payInfo);
                break;
        }
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        // Wechat, Alipay and any unknown id show the cash price in yuan; only the coin button
        // switches the label to the coin price, formatted by formatGrouped.
        switch(checkedId){

            case R.id.rb_charge_wechat:
            case R.id.rb_charge_alipay:
            default:
                tvChargePrice.setText(NumberUtils.formatMoneyYuan(payInfo.price));
                break;

            case R.id.rb_charge_coin:
                /**显示星币价格*/
                tvChargePrice.setText(NumberUtils.formatGrouped((double) payInfo.coin) + "星币");
                break;
        }
    }

    private void handleIntent(Intent intent){

        Bundle bundle = intent.getExtras();
        // Nothing changes when the extra is missing; when it exists but is not a GamePayInfo,
        // showPayInfo still runs and redraws the previous payInfo.
        if(bundle.getSerializable("Serializable") != null){

            if(bundle.getSerializable("Serializable") instanceof GamePayInfo){
                payInfo = (GamePayInfo) bundle.getSerializable("Serializable");
            }
            showPayInfo();
        }
    }

    private void showPayInfo(){

        if(payInfo != null){

            /**设置商品信息*/
            tvProdInfo.setText(payInfo.prodName);
            tvProdRmb.setText(NumberUtils.formatCurrency(payInfo.price));
            tvProdCoin.setText(payInfo.coin + "星币");
            tvChargePrice.setText(NumberUtils.formatMoneyYuan(payInfo.price));
            // userCoin is parsed from text. When the balance is below the order's coin price, for
            // example 80 against 100, the coin option is disabled and labelled as short. Otherwise
            // the balance is appended in a smaller grey span.
            if(Integer.valueOf(payInfo.userCoin) < payInfo.coin){
                rbChargeCoin.setEnabled(false);
                rbChargeCoin.append("(星币余额不足)");
            }else{
                SpannableString payString = new SpannableString("可用星币" + NumberUtils.formatGroupedString(payInfo.userCoin));
                payString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorGray_CCCCCC)), 0, payString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                payString.setSpan(new RelativeSizeSpan(0.9f), 0, payString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rbChargeCoin.append(payString);
            }

        }
    }

    private void pay(GamePayInfo payInfo){

        // Stays "1", the same value as the Alipay button, when no button or an unknown one is
        // checked.
        String payType = "1";

        switch(rgChoosePay.getCheckedRadioButtonId()){
            case R.id.rb_charge_alipay:
                payType = "1";
                break;
            case R.id.rb_charge_wechat:
                payType = "2";
                break;
            case R.id.rb_charge_coin:
                payType = "5";
                break;
        }

        // The server call is made for every method, coins included; the step taken on the device
        // is chosen afterwards in onComplete.
        GameApi.pay(payType, payInfo.orderNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    public void onDoNext(Object obj) {
                        // Keeps the response on the activity, because onComplete and runAlipay,
                        // which runs later on another thread, both read it.
                        setChargeInfo((ChargeInfoModel) obj);
                    }

                    @Override
                    public void onComplete() {

                        // The checked button is read again on completion, so whatever is selected
                        // at that moment decides which branch runs.
                        switch(rgChoosePay.getCheckedRadioButtonId()){
                            case R.id.rb_charge_alipay:
                                // PayTask.payV2 blocks until the payment ends, so it runs on a new
                                // thread and sends its result to payHandler.
                                Runnable alipay = () -> runAlipay();
                                Thread alipayThread = new Thread(alipay);
                                alipayThread.start();
                                break;
                            case R.id.rb_charge_wechat:
                                // Pay type 2 is saved in shared preferences before the WeChat
                                // request is sent.
                                SharePrefUtils.setPayType(2);
                                Map<String,String> wxParams = null;


                                try {
                                    // Gson leaves an untyped JSON object as a LinkedTreeMap, so
                                    // pay_params is cast to one and read by the key names that the
                                    // PayReq fields need.
                                    wxParams = (LinkedTreeMap<String, String>)chargeInfo.pay_params;

                                    PandoraLog.logMessage(wxParams.get("appid"));

                                    PayReq request = new PayReq();
                                    request.appId = wxParams.get("appid");
                                    request.partnerId = wxParams.get("partnerid");
                                    request.prepayId= wxParams.get("prepayid");
                                    request.nonceStr= wxParams.get("noncestr");
                                    request.timeStamp= wxParams.get("timestamp");
                                    request.packageValue = wxParams.get("package");
                                    request.sign= wxParams.get("sign");

                                    // sendReq passes the request to the WeChat app; this activity
                                    // stays open after the call.
                                    wxApi.sendReq(request);

                                } catch (Exception e) {
                                    // 支付参数不符时不发起微信支付
                                }
                                break;

                            case R.id.rb_charge_coin:
                                // Coin payment needs no step on the device: completing the pay
                                // request counts as success, and the screen closes with RESULT_OK.
                                ToastUtil.showMessage(activity,"支付成功");
                                setResult(RESULT_OK);
                                finish();
                                break;
                        }
                    }

                    final void runAlipay(){
                        PayTask alipay = new PayTask(activity);
                        // The String.valueOf form of pay_params is used as the Alipay order
                        // string, and true asks the SDK to show its loading UI.
                        Map<String, String> result = alipay.payV2(String.valueOf(chargeInfo.pay_params), true);

                        // The result map is carried in msg.obj, which handleMessage casts back to
                        // a map.
                        Message msg = new Message();
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }

                    public void setChargeInfo(ChargeInfoModel params){
                        chargeInfo = params;
                    }

                });

    }

    /**
     * Created when the activity's fields are set up, so it is tied to the thread that builds the
     * activity and runs handleMessage there. This lets the result from the Alipay worker thread
     * update the UI and finish the activity.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayResult wraps the SDK's result map and exposes its status code for the check
            // below.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtil.showMessage(activity,"支付成功");
                setResult(RESULT_OK);
                finish();
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                ToastUtil.showMessage(activity,"支付失败");
            }
        }
    };

}
