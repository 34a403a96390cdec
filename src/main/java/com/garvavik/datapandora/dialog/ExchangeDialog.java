/*
 * Shows a confirmation dialog for exchanging a product, held as a ProdInfoBean, into the user's
 * phone. The constructor inflates the layout, binds the annotated views with ButterKnife and fills
 * them from the product; onCreate then sizes the window. Confirming sends exchangeChip for the
 * product id and keeps the last response body from onNext. On completion it shows a success toast
 * and dismisses only when that body's code is 0. Closing, or confirming with no product, just
 * dismisses.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.request.GetProdListApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.annotations.NonNull;

import retrofit2.Response;

/**
 * 交换对话框
 */

public class ExchangeDialog extends Dialog {
    private static final String tag = ExchangeDialog.class.getSimpleName();
    @BindView (R.id.btn_confirm)
    Button btnConfirm;
    @BindView (R.id.tv_mobile_info)
    TextView tvMobileInfo;
    @BindView (R.id.tv_prod_value)
    TextView tvProdValue;
    @BindView (R.id.tv_prod_info)
    TextView tvProdInfo;

    /**
     * The Activity given to the constructor; used by the ResponseObserver and as the context of
     * the success toast.
     */
    Activity activity;
    ProdInfoBean prodInfo;

    /**
     * Uses the MyAnimDialog style as the theme.
     */
    public ExchangeDialog(@NonNull Activity context, ProdInfoBean prodInfo) {
        this(context, R.style.MyAnimDialog, prodInfo);
    }

    public ExchangeDialog(Activity context, int theme, ProdInfoBean prodInfo) {
        super(context, theme);
        activity = context;
        this.prodInfo = prodInfo;
        View view = getLayoutInflater().inflate(R.layout.dialog_exchange, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        super.setContentView(view);
        // Binding must come before refreshViews, which writes into tvProdValue, tvMobileInfo and
        // tvProdInfo.
        ButterKnife.bind(this);
        refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setAttributes(lp);
        // Height and width come from design sizes of 667 and 640 through ViewUtil.scaleSize,
        // centered, and take effect with the final setAttributes call.
        lp.height = ViewUtil.scaleSize(getContext(), 667.0F);
        lp.width = ViewUtil.scaleSize(getContext(), 640.0F);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick ({R.id.btn_close, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                // With no product there is no id to send, so the dialog closes without a request.
                if (prodInfo == null) {
                    dismiss();
                    return;
                }
                // The request passes through BaseTransformer and RetryWhenNetworkException before
                // reaching the observer tied to the activity.
                GetProdListApi.exchangeChip(prodInfo.id)
                        .compose(new BaseTransformer<>())
                        .retryWhen(new RetryWhenNetworkException())
                        .subscribe(new ResponseObserver<Object>(activity) {
                            // Holds the body of the latest response so onComplete can check its
                            // code; it stays null if onNext never runs.
                            BaseResult<Object> result;

                            @Override
                            public void onDoNext(Object data) {

                            }

                            @Override
                            public void onComplete() {
                                // Only code 0 counts as success; any other code, or a null body,
                                // leaves the dialog open with no message from here.
                                if (result != null) {
                                    if (result.code == 0) {
                                        ToastUtil.showMessage(ExchangeDialog.this.activity, "兑换成功");
                                        ExchangeDialog.this.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onNext(Response<BaseResult<Object>> value) {
                                // The base observer's handling runs first, then the body is stored
                                // for onComplete.
                                super.onNext(value);
                                result = value.body();
                            }
                        });
                break;
        }
    }

    /**
     * With no product it dismisses and leaves the text views unset.
     */
    private void refreshViews() {
        if (prodInfo == null) {
            dismiss();
            return;
        }
        // For a par_value of 100 this shows "-100M".
        tvProdValue.setText("-" + prodInfo.par_value + "M");
        tvMobileInfo.setText(String.format("兑换至 %s", NumberUtils.insertChar(SharePrefUtils.getUserPhone(), 3, 4, ' ')));
        String tipInfo = String.format("提取后，将扣除您流量账户%sM流量，提取的流量将在12小时内充值到账", String.valueOf
                (prodInfo.par_value));
        SpannableString ss = new SpannableString(tipInfo);
        // Index 12 is where the formatted value starts in the tip text, and the last full-width
        // comma follows "M流量". With a par_value of 100 the span covers indices 12 up to 18, so
        // "100M流量" is shown in the green color.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorGreenDefault)), 12,
                tipInfo.lastIndexOf("，"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvProdInfo.setText(ss);
    }
}
