/*
 * Shows one recharge order's details. The order number comes from the launching intent's data URI
 * (query parameter id, else orderNo) or, failing that, from an OrderInfoModel serialized in the
 * extras. The order is fetched with OrderApi, and on completion bindOrderDetails copies it into
 * the views, including status text, colour and the comment panels. The intent is read again in
 * initView, onResume and onNewIntent, and each can start a fresh request. Clicks open customer
 * service with an order summary or other screens through SchemeManager, and activity results go to
 * Tencent's QQ share handling.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.view.SimpleRatingBar;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.qiyukf.unicorn.api.ProductDetail;
import com.tencent.tauth.Tencent;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Set either from the intent extras or from the latest getOrderInfo result; the help and
     * comment clicks read it, so they rely on a load having filled it.
     */
    private OrderInfoModel orderInfo;

    @BindView(R.id.btn_back)
    IconFont btnBack;
    @BindView(R.id.btn_tv_right)
    IconFont btnTvRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.fmlyt_title_content)
    FrameLayout fmlytTitleContent;
    /**
     * Order Fields
     */
    @BindView(R.id.tv_order_detail_carrier_info)
    TextView tvOrderDetailCarrierInfo;
    @BindView(R.id.tv_order_detail_charge_account)
    TextView tvOrderDetailChargeAccount;
    @BindView(R.id.tv_order_detail_charge_money)
    TextView tvOrderDetailChargeMoney;
    @BindView(R.id.tv_order_detail_charge_num)
    TextView tvOrderDetailChargeNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_recharge_type)
    TextView tvRechargeType;
    @BindView(R.id.tv_giftParValue)
    TextView tvGiftParValue;
    @BindView(R.id.tv_order_detail_data_num)
    TextView tvOrderDetailDataNum;
    @BindView(R.id.tv_order_detail_charge_type)
    TextView tvOrderDetailChargeType;
    @BindView(R.id.tv_order_detail_order_no)
    TextView tvOrderDetailOrderNo;
    @BindView(R.id.tv_order_detail_status)
    TextView tvOrderDetailStatus;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.tv_call_help)
    TextView tvCallHelp;
    @BindView(R.id.tv_call_hurry)
    TextView tvCallHurry;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.tv_give_num)
    TextView tvGiveNum;
    @BindView(R.id.ly_comment)
    LinearLayout lyComment;
    @BindView(R.id.ly_comment_success)
    LinearLayout lyCommentSuccess;
    @BindView(R.id.ratingBar)
    SimpleRatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_order_detail);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);

        setTitleRes(R.string.txt_title_order_detail);

        loadOrderFromIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the status shown follows the
        // server's latest answer.
        loadOrderFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reloads from getIntent(), which must be this order's intent.
        setIntent(intent);
        loadOrderFromIntent(intent);
    }

    private void loadOrderFromIntent(Intent intent) {
        // Requires intent data; the id query parameter takes priority, and orderNo is tried only
        // when id is empty.
        String orderNo = intent.getData().getQueryParameter("id");
        if (StringUtils.isEmpty(orderNo)) {
            orderNo = intent.getData().getQueryParameter("orderNo");
        }
        // When the URI has no number, the model from the extras is shown only after it is fetched
        // again by its order_no; without such extras nothing is loaded.
        if (StringUtils.isEmpty(orderNo)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getSerializable("Serializable") != null) {
                orderInfo = (OrderInfoModel) bundle.getSerializable("Serializable");
                loadOrderInfo(orderInfo.order_no);
            }
        } else {
            loadOrderInfo(orderNo);
            // Only the URI path clears ChargeDialog's shared chargeInfo.
            ChargeDialog.chargeInfo = null;
        }
    }

    private void loadOrderInfo(String orderNo) {
        // Fetches the order with the shared transformer and retry policy; onDoNext keeps the
        // latest model, and onComplete redraws the screen from it.
        OrderApi.getOrderInfo(orderNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<OrderInfoModel>(this) {
                    @Override
                    public void onDoNext(OrderInfoModel data) {
                        orderInfo = data;
                    }

                    @Override
                    public void onComplete() {
                        bindOrderDetails();
                    }
                });
    }

    private void bindOrderDetails() {
        // Does nothing until orderInfo is set; after that, each call rewrites every field from it.
        if (null != orderInfo) {
            // Area name and carrier name are joined with no separator.
            tvOrderDetailCarrierInfo.setText(orderInfo.area_name + orderInfo.carrier_name);
            tvOrderDetailChargeAccount.setText(orderInfo.mobile);
            // Pay type 6 shows pay_price followed by M; every other pay type is formatted as
            // currency.
            if (Integer.valueOf(orderInfo.pay_type) == 6) {
                tvOrderDetailChargeMoney.setText(orderInfo.pay_price + "M");
            } else {
                tvOrderDetailChargeMoney.setText(NumberUtils.formatCurrency(orderInfo.pay_price));
            }
            // giftParValue is shown as a number followed by fixed text.
            tvGiftParValue.setText(orderInfo.giftParValue + "M流量碎片已经放入您的钱包");
            tvRechargeType.setText(BusinessUtils.getRechargeTypeName(Integer.valueOf(orderInfo.recharge_type)));
            tvCreateTime.setText(orderInfo.create_time);

            // par_value is converted with intValue() before formatSize turns it into a size
            // string.
            tvOrderDetailDataNum.setText(NumberUtils.formatSize(orderInfo.par_value.intValue()));
            tvOrderDetailChargeNum.setText(orderInfo.mobile);
            // order_from is turned into a name by the same helper as recharge_type.
            tvOrderFrom.setText(BusinessUtils.getRechargeTypeName(Integer.valueOf(orderInfo.order_from)));
            tvOrderDetailChargeType.setText(BusinessUtils.getPayTypeName(Integer.valueOf(orderInfo.pay_type)));
            tvOrderDetailOrderNo.setText(orderInfo.order_no);
            // Status 5 adds the refund status text after the status text; every other status shows
            // the status text alone.
            if (orderInfo.order_status == 5) {
                tvOrderDetailStatus.setText(
                        BusinessUtils.getRechargeStatusText(orderInfo.order_status)
                                + BusinessUtils.getRefundStatusText(orderInfo.refund_status)
                );
            } else {
                tvOrderDetailStatus.setText(BusinessUtils.getRechargeStatusText(orderInfo.order_status));
            }
            // Colours by status: 1 and 3 orange, 4 green, 2 (failed) and any other value gray.
            int statusColor = 0;
            switch (orderInfo.order_status) {
                case 1:
                case 3:
                    statusColor = BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
                    break;
                case 4:
                    statusColor = BaseApplication.getInstance().getResources().getColor(R.color.colorGreenDefault);
                    break;
                case 2:
                    statusColor = BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
                    break;
                default:
                    statusColor = BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
                    break;
            }

            tvOrderDetailStatus.setTextColor(statusColor);
            // The three checks run in order, so if_comment == 0 hides both panels whatever the
            // other fields say. With status 4 and commenting allowed, an uncommented order shows
            // the prompt with the gift amount, and a commented one shows the success panel. Any
            // other combination leaves the panels as they were.
            if (orderInfo.order_status == 4 && orderInfo.is_comment == 0 && orderInfo.if_comment == 1) {
                lyComment.setVisibility(View.VISIBLE);
                tvGiveNum.setText("赠送" + orderInfo.giftParValue + "M流量碎片");
                lyCommentSuccess.setVisibility(View.GONE);
            }
            if (orderInfo.order_status == 4 && orderInfo.is_comment == 1 && orderInfo.if_comment == 1) {
                lyComment.setVisibility(View.GONE);
                lyCommentSuccess.setVisibility(View.VISIBLE);
            }
            if (orderInfo.if_comment == 0) {
                lyComment.setVisibility(View.GONE);
                lyCommentSuccess.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_call_help, R.id.tv_call_hurry, R.id.ly_comment, R.id.ratingBar
            , R.id.ly_comment_success})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_call_help:
                // Builds a product card for the customer-service chat from the order's name,
                // number, account, creation time, pay type and amount; orderInfo must already be
                // loaded.
                ProductDetail.Builder builder = new ProductDetail.Builder();
                builder.setTitle(orderInfo.prod_name);
                //Desc
                builder.setDesc("订单编号：" + orderInfo.order_no
                        + "\n充值至: " + orderInfo.mobile
                        + "\n下单时间：" + orderInfo.create_time);

                //备注
                builder.setNote("支付方式：" + BusinessUtils.getPayTypeName(Integer.valueOf(orderInfo.pay_type))
                        + "\n支付金额：" + NumberUtils.formatCurrency(orderInfo.pay_price));
                MainActivity.consultService(this, null, null, builder.create());
                break;
            case R.id.ly_comment:
            case R.id.ratingBar:
                // The comment panel and its rating bar both open the comment screen and pass the
                // gift amount and order number in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("give_num", orderInfo.giftParValue);
                bundle.putString("orderNo", orderInfo.order_no);
                SchemeManager.getInstance().startView(activity, "garvavik://usercomment", bundle);
                break;
            case R.id.ly_comment_success:
                SchemeManager.getInstance().startView(activity, "garvavik://chip/list", null);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Tencent SDK first, so the QQ share listener receives share outcomes,
        // and then to the base class.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareListener.getInstance(this));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
