/*
 * Lets the user edit and save a nickname. initView fills the field with the cached nickname, if
 * one exists. The save button validates the text: empty input or input containing emoji shows an
 * error on the field and sends nothing. Valid text goes to the server with network retries. When
 * the server answers, the cached user info takes the new name, and the screen closes once the
 * request completes.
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
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.ClearEditText;

public class UserSetNickActivity extends BaseActivity {
    @BindView(R.id.et_user_nickname)
    ClearEditText etUserNickname;

    @BindView(R.id.btn_tv_right)
    TextView btnTvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_set_nickname);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setRightTitleRes(R.string.btn_save);
        setTitleRes(R.string.txt_title_set_nickname);
        // getUserInfo is called twice; a null result leaves the field as the layout sets it.
        if (SharePrefUtils.getUserInfo() != null){
            etUserNickname.setText(SharePrefUtils.getUserInfo().nick_name);
        }
    }

    /**
     * Only these two ids reach this method, and the switch ignores any other id.
     */
    @OnClick({R.id.btn_back,  R.id.btn_tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tv_right:
                saveNickname();
                break;
        }
    }

    private void saveNickname() {
        // This checks the raw length, so text made only of spaces counts as non-empty and passes
        // this check.
        if (etUserNickname.getText().length() == 0) {
            etUserNickname.requestFocus();
            etUserNickname.setError("请起个霸气的昵称");
        }else if (StringUtils.containsEmoji(etUserNickname.getText().toString())) { //如果包含表情
            etUserNickname.requestFocus();
            etUserNickname.setError("不可包含Emoji");
        }else {
            // Captured before the request so that the cache stores exactly the text that was sent,
            // even if the field changes while the request is in flight.
            final String nickname = etUserNickname.getText().toString();
            UserApi.setNickname(nickname)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver(this) {
                        @Override
                        public void onDoNext(Object o) {
                            ToastUtil.showMessage(UserSetNickActivity.this.activity, "修改成功");
                            // The cache, if any, changes only on a server response, and it stores
                            // the text that was sent.
                            UserInfoBean userInfoBean = SharePrefUtils.getUserInfo();
                            if (userInfoBean != null) {
                                userInfoBean.nick_name = nickname;
                                SharePrefUtils.setUserInfo(userInfoBean);
                            }
                        }

                        @Override
                        public void onComplete() {
                            UserSetNickActivity.this.activity.finish();
                        }
                    });
        }
    }
}
