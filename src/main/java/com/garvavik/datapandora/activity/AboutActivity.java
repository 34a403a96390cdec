/*
 * Fetches the about record once in initView and fills four text rows from it. loadAbout stores the
 * result both in the static AboutInfo.ABOOU_INFO and in the aboutInfo field. showAbout runs only
 * from onComplete, and only if a record arrived. Taps on the link rows do nothing until aboutInfo
 * is set, while back always finishes.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.AboutInfo;
import com.garvavik.datapandora.request.AppDefaultApi;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * Shows the about info from /api/default/about; the about, protocol and help rows open their
 * links once it has loaded.
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_qq_group)
    TextView tvQqGroup;
    @BindView(R.id.tv_wx_group)
    TextView tvWxGroup;

    /**
     * Null until the request delivers a value; onClick treats it as the loaded flag.
     */
    private AboutInfo aboutInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleText("关于我们");
        loadAbout();
    }

    private void loadAbout() {
        // Errors pass through RetryWhenNetworkException's retryWhen policy before the observer
        // ever sees them.
        AppDefaultApi.getAbout()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<AboutInfo>(this) {
                    @Override
                    public void onDoNext(AboutInfo info) {
                        AboutInfo.ABOOU_INFO = info;
                        aboutInfo = info;
                    }

                    @Override
                    public void onComplete() {
                        // The views are filled in onComplete rather than onDoNext, so this happens
                        // once, after the stream ends. If the stream ends without a value, nothing
                        // is shown.
                        if (aboutInfo != null) showAbout(aboutInfo);
                    }
                });
    }

    private void showAbout(AboutInfo info) {
        tvCompanyName.setText(info.company_name);
        // A null value blanks the whole row rather than showing a bare label. For example, c_phone
        // null gives "", while c_phone "12345" gives "客服电话：12345".
        tvPhone.setText(info.c_phone == null ? "" : "客服电话：" + info.c_phone);
        tvQqGroup.setText(info.c_qq_group == null ? "" : "QQ群：" + info.c_qq_group);
        tvWxGroup.setText(info.c_wx_group == null ? "" : "微信群：" + info.c_wx_group);
    }

    @OnClick({R.id.btn_back, R.id.tv_about, R.id.tv_protocol, R.id.tv_help})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
            return;
        }
        // The link rows are ignored until a record has loaded, so a tap during loading does
        // nothing.
        if (aboutInfo == null) return;
        switch (view.getId()) {
            case R.id.tv_about:
                SchemeManager.getInstance().startView(this, aboutInfo.about, null);
                break;
            case R.id.tv_protocol:
                SchemeManager.getInstance().startView(this, aboutInfo.protocol, null);
                break;
            case R.id.tv_help:
                SchemeManager.getInstance().startView(this, aboutInfo.help, null);
                break;
        }
    }
}
