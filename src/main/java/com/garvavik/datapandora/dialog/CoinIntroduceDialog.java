/*
 * Shows a block of HTML in a centered WebView dialog that its close button dismisses. The theme
 * constructor inflates the layout and binds the views. The two-argument constructor then stores
 * the HTML. onCreate, which runs when the dialog is first shown, sizes the window and loads that
 * HTML into the WebView.
 */
package com.garvavik.datapandora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.ViewUtil;

/**
 * 碎片说明弹窗
 *
 */
public class CoinIntroduceDialog extends Dialog {
    private final static String TAG = CoinIntroduceDialog.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;
    private String html;

    public CoinIntroduceDialog(Context context, String html) {
        // Assigning html after the delegated constructor is enough, because html is first read in
        // onCreate and not during construction.
        this(context, R.style.MyAnimDialog);
        this.html = html;
    }

    /**
     * 显式dialog，支持透明透
     *
     * @param context 上下文
     * @param theme   样式
     */
    public CoinIntroduceDialog(Context context, int theme) {
        super(context, theme);
        View mView = getLayoutInflater().inflate(R.layout.dialog_chip_introduce, null);
        ViewUtil.adjustChildById(mView, R.id.dialog_root);
        super.setContentView(mView);
        // Binding has to follow setContentView so that the WebView and the close button already
        // exist in the window when ButterKnife looks them up.
        ButterKnife.bind(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        getWindow().setAttributes(lp);
        // The window size comes from ViewUtil.scaleSize applied to 671 for height and 620 for
        // width, and is written back by setAttributes below.
        lp.height = ViewUtil.scaleSize(getContext(), 671.0F);
        lp.width = ViewUtil.scaleSize(getContext(), 620.0F);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // A null encoding means the string is not decoded as base64; the charset in the MIME type
        // tells the WebView to read it as UTF-8.
        webView.loadData(html, "text/html; charset=UTF-8", null);
    }

    @Override
    public void show() {
        super.show();
    }

    @OnClick({R.id.btn_close})
    public void onClick() {
        dismiss();
    }


}
