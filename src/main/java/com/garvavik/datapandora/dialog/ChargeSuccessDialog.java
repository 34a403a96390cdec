/*
 * Shows a full-screen, transparent-backed popup after a charge, fills it from an order fetched by
 * id, and lets the user open a share dialog. The constructor inflates and binds the layout, looks
 * up the two text views, then starts loadOrderInfo. The response stores the order, its share info
 * and its share activity in fields and refreshes the text. Completion saves the share activity to
 * preferences. The confirm button acts only after share info has arrived.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.ShareActModel;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.GsonUtils;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

public class ChargeSuccessDialog extends PopupWindow implements PopupWindow.OnDismissListener {

    private View dialogView;
    private OrderInfoModel orderInfo;
    private TextView actTitleView, originalPriceView;
    private ShareActModel shareAct;
    private ShareInfoBean shareInfo;
    private Activity activity;

    public ChargeSuccessDialog(Activity activity, String orderId) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView = View.inflate(activity, R.layout.dialog_charge_sucess, null);
        setContentView(dialogView);
        butterknife.ButterKnife.bind(this, dialogView);
        ViewUtil.adjustChildById(dialogView, R.id.layout_root);
        // initViews must run before loadOrderInfo, because the order response writes into the two
        // text views it finds.
        this.initViews();
        this.setFocusable(true);
        loadOrderInfo(orderId);
    }

    private void initViews() {
        originalPriceView = (TextView) dialogView.findViewById(R.id.tv_oprice);
        actTitleView = (TextView) dialogView.findViewById(R.id.tv_actTitle);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // shareInfo stays null until the order response has been handled. A confirm tap
                // before then neither opens the share dialog nor dismisses the popup.
                if (shareInfo != null) {
                    // 记录分享来源
                    SharePrefUtils.setShareType(3);
                    new ShareDialog(activity, shareInfo, QQShareListener.getInstance(activity));
                    dismiss();
                }

                break;
        }
    }

    private void loadOrderInfo(String orderNo) {


        // The request is retried on network errors. The observer runs handleOrderInfo for each
        // emitted result and then onComplete, which saves whatever shareAct the last result left
        // in the field.
        OrderApi.getOrderInfo(orderNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(activity) {
                    @Override
                    public void onDoNext(Object object) {
                        handleOrderInfo((OrderInfoModel) object);
                    }

                    @Override
                    public void onComplete() {
                        // 保存分享活动信息
                        SharePrefUtils.setShareAct(GsonUtils.toJson(shareAct));
                    }

                    public void handleOrderInfo(OrderInfoModel orderInfo) {
                        ChargeSuccessDialog.this.orderInfo = orderInfo;
                        ChargeSuccessDialog.this.shareInfo = orderInfo.shareInfo;
                        shareAct = orderInfo.shareAct;
                        updatePriceViews();
                    }
                });
    }


    /**
     * Each view is updated only when its source is set, so a response without a share activity
     * leaves the title as laid out.
     */
    private void updatePriceViews() {
        if (this.shareAct != null) {
            actTitleView.setText(shareAct.actTitle);
        }

        if (this.orderInfo != null) {
            originalPriceView.setText("省下了" + NumberUtils.formatCurrency(orderInfo.oprice) + "元");
        }
    }

    @Override
    public void onDismiss() {
    }

}
