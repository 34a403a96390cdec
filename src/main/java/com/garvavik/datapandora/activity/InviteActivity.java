/*
 * Shows the user's invitation page: a QR code for the invite URL, a tip line naming a member
 * level, a horizontal row of invited users, and a share button. InviteApi's response is stored in
 * `invite`, and on completion bindInviteInfo generates the QR bitmap, copies the invited users
 * into the adapter's list, and then updates the views. Sharing loads the icon with Glide first
 * when there is one, then opens ShareDialog with shareListener. When the stored SHARE_TYPE
 * preference is 3, that listener registers a receiver and sends a broadcast on completion.
 * onDestroy recycles the QR bitmap and unregisters that receiver.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.InviteUserAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ShareDialog;
import com.garvavik.datapandora.model.InviteModel;
import com.garvavik.datapandora.model.ShareInfoBean;
import com.garvavik.datapandora.model.UserInfoBean;
import com.garvavik.datapandora.receiver.ShareBroadcastReceiver;
import com.garvavik.datapandora.request.InviteApi;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.garvavik.datapandora.utils.PandoraBox;
import com.garvavik.datapandora.utils.QRCodeUtils;
import com.garvavik.datapandora.utils.SharePrefUtils;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.garvavik.datapandora.view.IndexItemDecoration;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {

    @BindView(R.id.iv_qrcode) ImageView ivQrcode;
    @BindView(R.id.recyclerview_content) RecyclerView recyclerView;
    @BindView(R.id.tv_msg_tips) TextView tvMsgTips;
    /**
     * Shared with userAdapter and refilled in place by showQrCode.
     */
    List<UserInfoBean> users = new ArrayList<>();
    InviteUserAdapter userAdapter;
    /**
     * Null until the response arrives; bindInviteInfo and the share button both return early while
     * it, or its inviteInfo, is null.
     */
    InviteModel invite;
    /**
     * Owned by this activity and recycled in onDestroy.
     */
    Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set up, so shareListener exists before any share dialog or
        // activity result can use it.
        initShareListener();
        initLayout(R.layout.activity_invite);
        PandoraBox.enterInvitePage();
    }

    @Override
    protected void initView() {

        //设置标题
        setTitleRes(R.string.txt_title_invite);
        ViewUtil.adjustLayoutById(this, R.id.layout_root);

        // The row lays items out horizontally, and canScrollVertically returns false so it never
        // scrolls vertically.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        recyclerView.addItemDecoration(new IndexItemDecoration());
        userAdapter = new InviteUserAdapter(this, users);
        recyclerView.setAdapter(userAdapter);
        loadInvite();
    }

    /**
     * setInvite stores each response, and bindInviteInfo runs once the request completes.
     */
    protected void loadInvite() {
        InviteApi.invite()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        setInvite((InviteModel) data);
                    }

                    @Override
                    public void onComplete() {
                        bindInviteInfo();
                    }
                });
    }

    private void setInvite(InviteModel inviteModel) {
        invite = inviteModel;
    }

    private void bindInviteInfo() {
        if (invite == null || invite.inviteInfo == null) return;
        // The URL is formatted on the calling thread when `just` is built; observeOn then delivers
        // it on the main thread, so QR generation and the view updates both run there.
        Observable.just(StringUtils.formatUrl(invite.inviteInfo.url))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        showQrCode(s);
                    }

                    // Generates the bitmap and refills `users`; views are touched only later, in
                    // onComplete.
                    private void showQrCode(String s) {
                        qrBitmap = QRCodeUtils.generateQRCode(s);
                        users.clear();
                        users.addAll(invite.inviteUsers);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        if (qrBitmap != null) {
                            ivQrcode.setImageBitmap(qrBitmap);
                        }
                        // vip_level is parsed with Integer.valueOf, which throws
                        // NumberFormatException for non-numeric text; the resulting level name is
                        // placed into the tip string.
                        final String tips = String.format(getString(R.string.txt_invite_tips, BusinessUtils.getMemberLevelName(Integer.valueOf(invite.inviteInfo.vip_level))));
                        final SpannableString string = new SpannableString(tips);
                        // Enlarges from the first newline up to, but not including, the last one
                        // by 1.4x; for "A\nB\nC" the indices are 1 and 3, so "\nB" is enlarged.
                        string.setSpan(new RelativeSizeSpan(1.4f), tips.indexOf("\n"), tips.lastIndexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvMsgTips.setText(string);

                        // The adapter is refreshed only when there are invited users to show.
                        if (!users.isEmpty()) {
                            userAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: //返回键
                this.finish();
                break;
            case R.id.btn_share: //分享
                // Sharing does nothing until the invite has loaded.
                if (invite == null || invite.inviteInfo == null) return;
                // Without an icon URL the share opens at once with no bitmap; otherwise a loading
                // indicator shows while Glide fetches the icon into qrTarget.
                if (StringUtils.isEmpty(invite.inviteInfo.icon)) {
                    share(null);
                    break;
                }
                showLoadingRes(R.string.loading);
                Glide.with(activity).load(invite.inviteInfo.icon).asBitmap().into(qrTarget);
                break;
        }
    }

    /**
     * Requests the icon at 150 by 150 pixels. The loading indicator is dismissed whether the icon
     * loads or not.
     */
    private SimpleTarget qrTarget = new SimpleTarget(150, 150) {
        @Override
        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
            onBitmapReady((Bitmap) resource, glideAnimation);
        }

        // Reached from both the success path and the failure path; `bitmap` is null on failure.
        public void onBitmapReady(Bitmap bitmap, GlideAnimation glideAnimation) {
            dismissLoading();
            share(bitmap);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            // An icon that fails to load leaves the share without a bitmap.
            onBitmapReady(null, null);
        }
    };

    /**
     * Copies the invite fields into a ShareInfoBean, with `bitmap` possibly null, and records
     * share type 3 before opening the dialog.
     */
    private void share(Bitmap bitmap) {
        ShareInfoBean item = new ShareInfoBean();
        item.url = invite.inviteInfo.url;
        item.icon = invite.inviteInfo.icon;
        item.title = invite.inviteInfo.title;
        item.desc = invite.inviteInfo.desc;
        item.bitmap = bitmap;

        PandoraBox.readyShareSucc("shareInvite", "");
        SharePrefUtils.setShareType(3);
        new ShareDialog(activity, item, shareListener);
    }

    IUiListener shareListener;

    private void initShareListener() {
        shareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Reads "SHARE_TYPE" with a default of 0; only the value 3 acts, and any other
                // value does nothing.
                switch (SharePreferencesUtils.getInt(InviteActivity.this, "SHARE_TYPE", 0)){
                    case 3:
                        // The receiver is registered before the broadcast is sent, so this
                        // activity's receiver gets it.
                        registerShareReceiver();
                        Intent intent = new Intent("com.garvavik.datapandora.PAYSHARE");
                        activity.sendBroadcast(intent);
                        break;
                }
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {
            }
        };
    }

    private ShareBroadcastReceiver shareReceiver;
    private void registerShareReceiver() {
        // One receiver serves every later share; onDestroy unregisters it.
        if (shareReceiver != null) return;
        shareReceiver = new ShareBroadcastReceiver();
        IntentFilter filter = new IntentFilter("com.garvavik.datapandora.PAYSHARE");
        activity.registerReceiver(shareReceiver, filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Tencent SDK together with shareListener, so share
        // outcomes reach the same callbacks.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap's pixels; the field is nulled just after so it is not reused.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
        qrBitmap = null;
        // Unregisters only if a share completion registered the receiver.
        if (shareReceiver != null) unregisterReceiver(shareReceiver);
    }
}
