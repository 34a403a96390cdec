/*
 * Shows a push message's text in a full-screen popup with a transparent background, and closes
 * when the "get" button is tapped. ButterKnife wires the click on btn_get to onClick after the
 * content view is set, and the text view is found by hand rather than bound.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.PushModel;
import com.prirovio.lib.base.utils.ViewUtil;

public class BirthdayDialog extends PopupWindow implements PopupWindow.OnDismissListener {
    private View rootView;
    private TextView numText;

    public BirthdayDialog(Activity activity, PushModel data) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = View.inflate(activity, R.layout.dialog_birthday, null);
        setContentView(rootView);
        // Binding needs the inflated layout already present, so it follows inflate and
        // setContentView.
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        numText = (TextView) rootView.findViewById(R.id.tv_get_num);

        // data must be non-null; its content string is shown unchanged.
        numText.setText(data.content);
        // A focusable popup receives key and touch input itself, so it can be dismissed from
        // inside.
        setFocusable(true);
    }

    @OnClick(R.id.btn_get)
    public void onClick(View view) {
        // Only btn_get is routed here, and it simply dismisses the popup.
        switch (view.getId()) {
            case R.id.btn_get:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {

    }
}
