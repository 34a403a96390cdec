/*
 * Lets the user pick one of two radio buttons and save it as their sex. initView checks the button
 * that matches the cached user info. The save button sends 1 or 2 to the server, writes the same
 * value into the cached user info on success, and closes the page when the request completes.
 * Nothing is sent while neither button is checked.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * Edits the user's sex: 1 is 女 and 2 is 男, as SettingActivity shows them (0 is unset).
 */
public class UserSexActivity extends BaseActivity {
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_user_sex);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setRightTitleRes(R.string.btn_save);
        setTitleText("修改性别");
        UserInfoBean userInfo = SharePrefUtils.getUserInfo();
        // A null or 0 sex leaves both buttons unchecked, and any value other than 1 checks male;
        // so a stored 2 gives female false and male true.
        if (userInfo != null && userInfo.sex != null && userInfo.sex.intValue() != 0) {
            rbFemale.setChecked(userInfo.sex.intValue() == 1);
            rbMale.setChecked(userInfo.sex.intValue() != 1);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tv_right:
                saveSex();
                break;
        }
    }

    private void saveSex() {
        // Both buttons are unchecked only when the cached sex was unset and the user has not
        // tapped one yet.
        if (!rbMale.isChecked() && !rbFemale.isChecked()) {
            ToastUtil.showMessage(activity, "请选择您的性别");
            return;
        }
        // Female maps to 1 and anything else, here male, maps to 2; these are the same codes
        // initView reads back.
        final int sex = rbFemale.isChecked() ? 1 : 2;
        UserApi.setSex(sex)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object o) {
                        ToastUtil.showMessage(UserSexActivity.this.activity, "修改成功");
                        // The cached copy changes only after the server accepted the new value, so
                        // anything reading SharePrefUtils sees what the server has.
                        UserInfoBean userInfoBean = SharePrefUtils.getUserInfo();
                        userInfoBean.sex = sex;
                        SharePrefUtils.setUserInfo(userInfoBean);
                    }

                    @Override
                    public void onComplete() {
                        // Closing waits for onComplete, so the toast and the cache write in
                        // onDoNext run first.
                        UserSexActivity.this.activity.finish();
                    }
                });
    }
}
