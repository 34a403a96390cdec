/*
 * Shows a full-window ad image from an AdModel, loaded with Glide over a default placeholder. The
 * layout is built in onCreate rather than in the constructor, so the views exist only once the
 * dialog is created. Taps go to a ClickListenerInterface when one is set. Without one, cancel
 * dismisses the dialog, and tapping the image opens the ad's url through SchemeManager and then
 * dismisses.
 */
package com.garvavik.datapandora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.AdModel;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

public class HomeDialog extends Dialog {
    private ImageView imageView;
    private View cancelView;
    AdModel ad;
    private Context context;
    private ClickListenerInterface clickListener;

    public HomeDialog(Context context, AdModel ad) {
        super(context, R.style.MyAnimDialog);
        this.ad = ad;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home, null);
        ViewUtil.adjustChildById(view, R.id.dialog_root);
        setContentView(view);
        imageView = (ImageView) view.findViewById(R.id.dialog_home_image);
        cancelView = view.findViewById(R.id.dialog_home_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClick(v);
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions are MATCH_PARENT, so the dialog window fills the screen, with the
        // content centered.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        Glide.with(context).load(ad.img).dontAnimate().placeholder(R.mipmap.ic_ad_default).into(imageView);

    }

    final void onCancelClick(View v) {
        // When a listener is present it decides what happens; the dialog does not dismiss itself.
        if (clickListener == null) dismiss();
        else clickListener.doCancel();
    }

    private void onConfirmClick(View v) {
        if (clickListener == null) {
            // The scheme is opened before dismiss, using this dialog's context.
            openScheme(ad.url);
            dismiss();
        } else clickListener.doConfirm();
    }


    public void openScheme(String url) {
        // A null or empty url skips navigation; the caller still dismisses.
        if (url != null && !"".equals(url)) {
            SchemeManager.getInstance().startView(context, url, null);
        }
    }

    /**
     * When set, onCancelClick and onConfirmClick call these instead of running their default
     * dismiss and url handling.
     */
    public interface ClickListenerInterface {

        void doCancel();

        void doConfirm();

    }
}
