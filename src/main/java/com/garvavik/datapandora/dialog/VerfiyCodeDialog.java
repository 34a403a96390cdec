/*
 * Full-screen popup that shows a server image code and checks the user's typed answer against it.
 * Each refresh stores the current time in lastRequestTime and loads the image with that value as
 * its uniqid; confirm sends the same value with the typed text to UserApi.verifyImgCode. A nonzero
 * result code loads a new image, while code 0 closes the popup. The constructor binds the views,
 * requests the first image and shows the popup at once.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.request.UserApi;
import com.prirovio.lib.base.utils.ViewUtil;

import retrofit2.Response;

public class VerfiyCodeDialog extends PopupWindow{

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_verfiy_code)
    ImageView ivVerfiyCode;

    View contentView;

    /**
     * Links the displayed image to the verify call; only refreshVerifyCode writes it, so it always
     * matches the latest image request.
     */
    private long lastRequestTime;
    Activity activity;

    public VerfiyCodeDialog(Activity activity, View parentView) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentView = View.inflate(activity, R.layout.dialog_verfiy_code, null);

        ButterKnife.bind(this, contentView);
        // Resize mode lets the window shrink above the soft keyboard while the user types.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ViewUtil.adjustChildById(contentView, R.id.layout_root);

        ivVerfiyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshVerifyCode();
            }
        });

        setFocusable(true);

        setContentView(contentView);

        // The first image is requested before showing; tapping the image requests another.
        refreshVerifyCode();
        showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }


    private void refreshVerifyCode() {
        lastRequestTime = System.currentTimeMillis();
        // At time 1234 the URL ends in static/vimg?uniqid=1234, and a later confirm sends 1234
        // with the typed text.
        String url = UserApi.getBaseUrl() + "static/vimg?uniqid=" + lastRequestTime;
        Glide.with(activity).load(url).into(ivVerfiyCode);
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        UserApi.verifyImgCode(String.valueOf(lastRequestTime), etContent.getText().toString())
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<String>(activity) {
                    @Override
                    public void onDoNext(String result) {
                    }

                    @Override
                    public void onNext(Response response) {
                        if (((BaseResult) response.body()).code != 0){
                            refreshVerifyCode();
                        }else {
                            VerfiyCodeDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
