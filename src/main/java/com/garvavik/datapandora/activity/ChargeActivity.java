/*
 * Runs the mobile recharge screen: a phone number drives a product query, and the response fills a
 * carrier label and a sectioned product list whose taps open a pay dialog. A saved user number is
 * queried directly at start. Typed or contact-picked numbers reach queryProducts through the
 * TextWatcher. The query observer stores dataInfo and then calls updateChargeInfo to rebuild items
 * from it. The watcher, observers and click handlers share items, adapter and dataInfo, so items
 * and adapter must exist before the user can edit the field. A separate notice request fills the
 * scrolling banner once it completes.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.ChargeDataNewAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ChargeDialog;
import com.garvavik.datapandora.model.DataInfoModel;
import com.garvavik.datapandora.model.NoticeModel;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.ProdSectionModel;
import com.garvavik.datapandora.model.SectionModel;
import com.garvavik.datapandora.request.GetProdListApi;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.QQShareListener;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.view.LineDecoration;
import com.garvavik.datapandora.view.MarqueeTextView;
import com.garvavik.datapandora.view.RongDivisionEditText;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.PermissionRequestUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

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

    /**
     * Last notice stored by loadNotice; null until that request delivers one.
     */
    NoticeModel notice;
    /**
     * Response of the latest product query whose number still matched the field when it arrived;
     * read by updateChargeInfo, onItemClick and the price button.
     */
    DataInfoModel dataInfo;
    ChargeDataNewAdapter adapter;
    /**
     * Rows built by convertSections; onItemClick reacts only to ProdInfoBean entries in it.
     */
    List<MultiItemEntity> items;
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

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);

        // The saved number is written and queried before the watcher is attached, so this setText
        // does not also run afterTextChanged and start a second query.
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
                // Any edit hides the error label; onActivityResult depends on this and shows the
                // label again after its own setText.
                if (tvChargePhoneError.getVisibility() == View.VISIBLE) {
                    tvChargePhoneError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before counting, so a field showing "123 4567 8901" yields
                // 11 characters and triggers a query.
                String phone = s.toString().replace(" ", "");
                // Any length other than 11 clears the carrier label and empties the list, so
                // products for an earlier number are not left tappable.
                if (phone.length() == 11) {
                    // The tv_charge_phone_other label is visible only when the number differs from
                    // the saved user phone.
                    if (phone.equals(SharePrefUtils.getUserPhone())) {
                        findViewById(R.id.tv_charge_phone_other).setVisibility(View.INVISIBLE);
                    } else {
                        findViewById(R.id.tv_charge_phone_other).setVisibility(View.VISIBLE);
                    }
                    queryProducts(phone);
                } else {
                    mTvChargePhoneLocation.setText("");
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // items and adapter are created here, after the watcher is attached but still inside
        // initView, so both exist before any user edit reaches afterTextChanged.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new ChargeDataNewAdapter(items);
        // The empty view fills the list area and is shown by the adapter while items is empty.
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
     * Turns each ProdSectionModel into its header SectionModel with that section's products added
     * as sub-items, then appends one blank SectionModel. Example: two sections holding 3 and 2
     * products give 3 entries, which are two headers plus the trailing blank one. The header
     * objects come from the response itself and are changed in place.
     */
    ArrayList<MultiItemEntity> convertSections(List<ProdSectionModel> list) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (ProdSectionModel section : list) {
            SectionModel sm = section.index;
            for (ProdInfoBean info : section.list) {
                sm.addSubItem(info);
            }
            res.add(sm);
        }
        res.add(new SectionModel());
        return res;
    }

    /**
     * Requests the notice once per initView. onDoNext only stores it in the activity field, and
     * onComplete decides whether the banner appears.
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
                                ChargeActivity.this.notice = notice;
                            }

                            @Override
                            public void onComplete() {
                                // The banner and its text are shown only for a stored notice with
                                // non-empty recharge text; otherwise both keep the visibility set
                                // by the layout.
                                if (ChargeActivity.this.notice != null
                                        && !StringUtils.isEmpty(notice.recharge)) {
                                    mViewNotice.setVisibility(View.VISIBLE);
                                    mTvChargeNotice.setVisibility(View.VISIBLE);
                                    mTvChargeNotice.setText(ChargeActivity.this.notice.recharge);
                                }
                            }
                        });
    }

    /**
     * Copies the stored dataInfo onto the screen. The message goes into the error label without
     * changing its visibility. The list is replaced only when prodLL is present, so a response
     * without products leaves the previous rows in place.
     */
    private void updateChargeInfo() {
        if (dataInfo != null) {
            tvChargePhoneError.setText(StringUtils.nullToEmpty(dataInfo.msg));
            if (dataInfo.mobileInfo != null) {
                // The location label shows the area and the carrier separated by one space.
                mTvChargePhoneLocation.setText(dataInfo.mobileInfo.areaName
                        + " " + dataInfo.mobileInfo.carrierName);
            }
            if (dataInfo.prodLL != null) {
                items.clear();
                items.addAll(convertSections(dataInfo.prodLL));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The position indexes items directly. Only ProdInfoBean rows with state 1 open a pay dialog;
     * section headers and other states ignore the tap.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        if(items.get(i) instanceof ProdInfoBean){
            SharePrefUtils.setShareType(3);
            final ProdInfoBean item = (ProdInfoBean) items.get(i);
            if (item.state == 1) {
                // Unlike the location label, area and carrier are joined here with no space
                // between them.
                item.carrierInfo = dataInfo.mobileInfo.areaName + dataInfo.mobileInfo.carrierName;
                // The dialog receives the field text as displayed, spaces included, and a new
                // dialog is built on every qualifying tap.
                dialog = new ChargeDialog(this, mEtChargePhone.getText().toString(), item);
                dialog.showAtLocation(mRecyclerviewContent, Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }

    /**
     * Each call overwrites dataInfo with its response, and the screen refreshes only when that
     * request completes. A reply for a number no longer in the field is dropped.
     */
    private void queryProducts(String phone) {
        GetProdListApi
                .getProdList(phone, "1")
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    public void onDoNext(Object o) {
                        // dataInfo is written only if the field still holds this phone when the
                        // response is delivered.
                        if (isCurrent())
                            setDataInfo((DataInfoModel) o);
                    }

                    public void setDataInfo(DataInfoModel dataInfo) {
                        ChargeActivity.this.dataInfo = dataInfo;
                    }

                    // Compares against the field with spaces stripped, the same form
                    // afterTextChanged passes in.
                    private boolean isCurrent() {
                        return phone.equals(mEtChargePhone.getText().toString().replace(" ", ""));
                    }

                    @Override
                    public void onComplete() {
                        // Checked again because the field can change between delivery and
                        // completion. In that case dataInfo may already hold this response, but
                        // the screen is left for the newer query to refresh.
                        if (isCurrent())
                            updateChargeInfo();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 6 is handled. Both branches open the same contact picker with code
        // 1001, so it opens whether or not the permission was granted.
        switch (requestCode) {
            case 6: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SchemeManager.getInstance().openForResult(this, "garvavik://contract", null, 1001);
                } else {
                    SchemeManager.getInstance().openForResult(this, "garvavik://contract", null, 1001);
                }
                return;
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_notice_close, R.id.tv_select_phone, R.id.btn_price_parity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_notice_close:
                mViewNotice.setVisibility(View.GONE);
                break;
            case R.id.tv_select_phone:
                // Without contacts permission only the request is made, and the picker is opened
                // later from onRequestPermissionsResult. With permission the picker opens at once,
                // and its result returns under code 1001.
                if (!PermissionRequestUtils.hasContactsPermission(this)) {
                    // Request the permission
                    PermissionRequestUtils.requestContactsPermission(this);
                } else {
                    SchemeManager.getInstance().openForResult(this, "garvavik://contract", null, 1001);
                }
                break;
            case R.id.btn_price_parity:
                // Does nothing until a product query has loaded dataInfo.
                if (dataInfo != null)
                    SchemeManager.getInstance().startView(this, dataInfo.cpurl, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    if (data != null) {
                        PandoraLog.logMessage(data.getStringExtra("String"));
                        // setText runs the watcher, which hides the error label and queries an
                        // 11-character result. The label is shown again afterwards if the
                        // unstripped picked text fails isPhoneNumber.
                        mEtChargePhone.setText(data.getStringExtra("String"));
                        if (!StringUtils.isPhoneNumber(data.getStringExtra("String")))
                            tvChargePhoneError.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    // Any other successful request code is forwarded to the Tencent SDK together
                    // with the shared QQ share listener.
                    Tencent.onActivityResultData(requestCode, resultCode, data,
                            QQShareListener.getInstance(this));
                    break;
            }
        }
    }
}
