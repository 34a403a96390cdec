/*
 * Lets the user pick a birthday and save it to the server. initView shows the cached birthday, if
 * one is stored, and builds the date picker. Tapping the birthday row opens the picker, and
 * confirming writes the chosen date as yyyy-MM-dd into the text view. The save button sends that
 * text and updates the cached user info when the server answers. timePicker is null until initView
 * has run, so onClick and the picker's buttons depend on that call coming first.
 */
package com.garvavik.datapandora.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.ViewUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserBirthdayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built once by initTimePicker and shared by onClick (show), onCancelClick (dismiss) and
     * onConfirmClick (returnData).
     */
    private TimePickerView timePicker;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setRightTitleRes(R.string.btn_save);
        setTitleRes(R.string.edit_birthday);
        // With no cached user info, the field keeps whatever text the layout gives it, and
        // saveBirthday later checks that text for emptiness.
        if (SharePrefUtils.getUserInfo() != null) {
            tvBirthday.setText(SharePrefUtils.getUserInfo().birthday);
        }
        initTimePicker();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_user_birthday);
    }

    /**
     * 选择器
     */
    private void initTimePicker() {
        // The picker opens on today's date unless the user has already moved it.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so set(1950, 1, 1) means 1 February 1950 and set(2027,
        // 2, 28) means 28 March 2027; these two dates bound the selectable range.
        startDate.set(1950, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This only replaces the displayed text. Nothing is saved until the right-title
                // button is pressed.
                tvBirthday.setText(formatDate(date));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onConfirmClick(v);
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCancelClick(v);
                            }
                        });
                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setOutSideCancelable(false)
                .setDividerColor(0xFF888888)
                .build();
    }

    private void onCancelClick(View v) {
        timePicker.dismiss();
    }

    private void onConfirmClick(View v) {
        // returnData hands the picker's current date to the OnTimeSelectListener above, which
        // writes it into tvBirthday.
        timePicker.returnData();
    }

    /**
     * Formats in the default time zone; for example, 5 March 1990 becomes "1990-03-05". A new
     * formatter is created on each call.
     */
    private String formatDate(Date date) {
        @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(date);
    }

    /**
     * ButterKnife routes all three ids to this one method, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.btn_back, R.id.ly_birthday, R.id.btn_tv_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tv_right:
                saveBirthday();
                break;
            case R.id.ly_birthday:
                timePicker.show();
                break;
        }
    }

    private void saveBirthday() {
        // Empty text means no date was picked and none was cached. The user then gets a toast and
        // no request is sent.
        if (tvBirthday.getText().toString().equals("")){
            ToastUtil.showMessage(activity, "请设置您的生日");
        }else {
            // Captured before the request so that the cache later stores exactly the text that was
            // sent.
            final String birthday = tvBirthday.getText().toString();
            // Network failures are retried as RetryWhenNetworkException decides; the value sent is
            // the displayed string, not a Date.
            UserApi.setBirthday(birthday)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver(this) {
                        @Override
                        public void onDoNext(Object o) {
                            ToastUtil.showMessage(UserBirthdayActivity.this.activity, "修改成功");
                            // The cache, if any, is updated only when the server answers, so an
                            // error leaves the stored birthday unchanged.
                            UserInfoBean userInfoBean = SharePrefUtils.getUserInfo();
                            if (userInfoBean != null) {
                                userInfoBean.birthday = birthday;
                                SharePrefUtils.setUserInfo(userInfoBean);
                            }
                        }

                        @Override
                        public void onComplete() {
                            UserBirthdayActivity.this.activity.finish();
                        }
                    });
        }
    }
}
