/*
 * Lets the user type feedback and send it through UserApi, then closes the screen once the request
 * completes. The feedback id comes from the "id" query parameter of the launching intent's data
 * URI and is sent with the text and a fixed "1". The activity also watches its own text field and
 * shows a running character count out of 200.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.ToastUtil;
import com.prirovio.lib.base.utils.ViewUtil;

public class FeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_wrod_count)
    TextView tvWrodCount;

    /**
     * Overwritten in initView by the URI's id parameter, which is null when the URI has no such
     * parameter.
     */
    String feedbackId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        etContent.addTextChangedListener(this);
        setTitleRes(R.string.txt_title_feedback);
        // getData() is dereferenced here, so the activity must be started with a data URI.
        feedbackId = getIntent().getData().getQueryParameter("id");
    }

    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Empty text is not sent: the field gets focus and an error message is set on it.
        if (etContent.getText().length() == 0) {
            etContent.requestFocus();
            etContent.setError("请写点儿什么，让我们知道。");
        } else {
            UserApi.feedback(etContent.getText().toString(),feedbackId,"1")
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver(this) {
                        // Both callbacks are overridden with empty bodies without calling super,
                        // so ResponseObserver's own handling of emitted values does not run here.
                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onDoNext(Object obj) {

                        }

                        // Success is shown only when the request stream completes: a toast is
                        // displayed and the activity is finished.
                        @Override
                        public void onComplete() {
                            ToastUtil.showMessage(activity,"反馈成功");
                            activity.finish();
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length over 200; for example, 15 typed characters show 15/200. This
        // method only displays the count.
        tvWrodCount.setText(s.length() + "/200");
    }
}
