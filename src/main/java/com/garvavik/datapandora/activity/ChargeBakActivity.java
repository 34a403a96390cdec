/*
 * Runs a recharge screen with a flat product list. A phone number from saved prefs, typing or the
 * contact picker is validated and queried, and the response is flattened into items for
 * ChargeDataAdapter. The watcher, the query observer and the click handlers share dataInfo, items
 * and one reusable pay dialog. The watcher drops the dialog on each edit, and onItemClick builds a
 * new one when needed. A separate notice request fills the banner on completion.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.ChargeDataAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.model.DataInfoModel;
import com.garvavik.datapandora.model.NoticeModel;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.ProdSectionModel;
import com.garvavik.datapandora.request.GetProdListApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.view.LineDecoration;
import com.garvavik.datapandora.view.MarqueeTextView;
import com.garvavik.datapandora.view.RongDivisionEditText;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargeBakActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.et_charge_phone)
    RongDivisionEditText mEtChargePhone;
    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    @BindView(R.id.tv_charge_notice)
    MarqueeTextView mTvChargeNotice;
    @BindView(R.id.tv_charge_phone_location)
    TextView mTvChargePhoneLocation;
    @BindView(R.id.llyt_charge_notice)
    View mViewNotice;
    @BindView(R.id.tv_charge_phone_error)
    TextView tvChargePhoneError;

    NoticeModel notice;
    /**
     * Latest product response for the number still in the field; onItemClick reads its mobileInfo.
     */
    DataInfoModel dataInfo;
    ChargeDataAdapter adapter;
    /**
     * Products of all sections in response order, one row per product, so a click position indexes
     * it directly.
     */
    List<ProdInfoBean> items;
    /**
     * Pay dialog reused across clicks while the number is unchanged; null means the next click
     * builds a new one.
     */
    ChargeDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initLayout(R.layout.activity_charge);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_charge);

        // Change animations are turned off on the default animator, so refreshed rows are redrawn
        // without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerviewContent.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator)
                    .setSupportsChangeAnimations(false);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);

        // The saved number is set and queried before the watcher is attached, so this setText does
        // not run afterTextChanged. A saved number that fails isPhoneNumber shows the error label
        // at once.
        if (!StringUtils.isEmpty(SharePrefUtils.getUserPhone())) {
            mEtChargePhone.setText(SharePrefUtils.getUserPhone());
            queryProducts(SharePrefUtils.getUserPhone());
        }
        mEtChargePhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit hides the error label; a later queryProducts or onActivityResult may
                // show it again.
                if (tvChargePhoneError.getVisibility() == View.VISIBLE) {
                    tvChargePhoneError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().replace(" ", "");
                // A changed number needs a new pay dialog, which takes the number when created.
                dialog = null;
                // Only 11 characters, after spaces are removed, go to queryProducts, where
                // isPhoneNumber can still reject them. Any other length clears the carrier label
                // and the list.
                if (phone.length() == 11) {
                    queryProducts(phone);
                } else {
                    mTvChargePhoneLocation.setText("");
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // items and adapter are created after the watcher is attached but still inside initView,
        // so both exist before any user edit reaches afterTextChanged.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new ChargeDataAdapter(items);
        View empty = View.inflate(activity, R.layout.view_empty_charge, null);
        ViewUtil.adjustChildById(empty, R.id.empty_root);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(adapter);
        adapter.setEmptyView(empty);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(activity, 1));
        adapter.setOnItemClickListener(this);


        loadNotice();
    }

    /**
     * Requests the notice once per initView; the result is kept in the notice field for
     * onComplete.
     */
    private void loadNotice() {
        UserApi
                .getNotice()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(
                        new ResponseObserver(this) {

                            @Override
                            public void onDoNext(Object o) {
                                setNotice((NoticeModel) o);
                            }

                            public void setNotice(NoticeModel notice) {
                                ChargeBakActivity.this.notice = notice;
                            }

                            @Override
                            public void onComplete() {
                                // Reads the notice stored by onDoNext, if any. The bar is shown
                                // only for non-empty recharge text.
                                if (notice != null && !StringUtils.isEmpty(notice.recharge)) {
                                    mViewNotice.setVisibility(View.VISIBLE);
                                    mTvChargeNotice.setVisibility(View.VISIBLE);
                                    mTvChargeNotice.setText(notice.recharge);
                                }
                            }
                        });
    }

    /**
     * Rebuilds the screen from dataInfo. Sections are flattened in order with no header rows; for
     * example, sections with 3 and 2 products give 5 rows. A missing prodLL keeps the previous
     * rows, and the error label is not touched here.
     */
    private void updateChargeInfo() {
        if (dataInfo != null) {
            if (dataInfo.mobileInfo != null) {
                mTvChargePhoneLocation.setText(dataInfo.mobileInfo.areaName
                        + " " + dataInfo.mobileInfo.carrierName);
            }
            if (dataInfo.prodLL != null) {
                items.clear();
                for (ProdSectionModel section : dataInfo.prodLL) {
                    items.addAll(section.list);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every row is a product, so any tap opens the dialog; there is no state check here.
     * carrierInfo is set on each click from the last stored response, joining area and carrier
     * with no space.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        final ProdInfoBean item = items.get(i);
        SharePrefUtils.setShareType(3);
        item.carrierInfo = dataInfo.mobileInfo.areaName + dataInfo.mobileInfo.carrierName;
        // The dialog is created with the field text at that moment. Later clicks for the same
        // number only swap in the product; an edit of the number drops the dialog.
        if (dialog == null) {
            dialog = new ChargeDialog(this, mEtChargePhone.getText().toString(), item);
        } else {
            dialog.showData(item);
        }
        // Shown on every click, whether the dialog is new or reused.
        dialog.showAtLocation(mRecyclerviewContent, Gravity.NO_GRAVITY, 0, 0);
    }

    private void queryProducts(String phone) {
        // A number failing isPhoneNumber shows the error label and sends no request. Each valid
        // call overwrites dataInfo when its response completes, unless the field holds another
        // number by then.
        if (!StringUtils.isPhoneNumber(phone)) {
            tvChargePhoneError.setVisibility(View.VISIBLE);
        } else {
            // Hidden before sending, so a valid number clears an earlier rejection.
            tvChargePhoneError.setVisibility(View.GONE);
            GetProdListApi
                    .getProdList(phone, "1")
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver(this) {

                        @Override
                        public void onDoNext(Object o) {
                            if (isCurrent())
                                setDataInfo((DataInfoModel) o);
                        }

                        public void setDataInfo(DataInfoModel dataInfo) {
                            ChargeBakActivity.this.dataInfo = dataInfo;
                        }

                        // Compares against the field with spaces stripped, the same form
                        // afterTextChanged passes in.
                        private boolean isCurrent() {
                            return phone.equals(mEtChargePhone.getText().toString().replace(" ", ""));
                        }

                        @Override
                        public void onComplete() {
                            // Checked again at completion because the field can change after
                            // delivery; in that case the newer query does the refresh.
                            if (isCurrent())
                                updateChargeInfo();
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only code 6 is handled. The picker opens only when the first result is a grant; a denial
        // or an empty result leaves the screen as it was.
        switch (requestCode) {
            case 6: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SchemeManager.getInstance().openForResult(this, "garvavik://contract", null, 1001);
                }
                return;
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_notice_close, R.id.tv_select_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_notice_close:
                mViewNotice.setVisibility(View.GONE);
                break;
            case R.id.tv_select_phone:
                // Without contacts permission only the request is made, and the picker opens from
                // onRequestPermissionsResult once permission is granted. With permission it opens
                // at once, and its result returns under code 1001.
                if (!PermissionRequestUtils.hasContactsPermission(this)) {
                    // Request the permission
                    PermissionRequestUtils.requestContactsPermission(this);
                } else {
                    SchemeManager.getInstance().openForResult(this, "garvavik://contract", null, 1001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 1001 change the field; every other code is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        PandoraLog.logMessage(data.getStringExtra("String"));
                        // setText runs the watcher, which hides the error label and may start a
                        // query. The label is shown afterwards, so that hide does not undo it when
                        // the picked text fails isPhoneNumber.
                        mEtChargePhone.setText(data.getStringExtra("String"));
                        if (!StringUtils.isPhoneNumber(data.getStringExtra("String")))
                            tvChargePhoneError.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
