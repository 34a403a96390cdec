/*
 * Pops up radio buttons for choosing a month filter: an "all" option plus the current month and
 * the six months before it. The constructor sizes the popup, inflates and binds the layout,
 * registers itself on the radio group and fills each button's label and tag. Checking a button
 * reports that button's tag to the optional listener and closes the popup.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.utils.PandoraLog;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.NestRadioGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:
 * <p>
 * 显示流量变化月份展示
 */
public class SelectMonthDialog extends PopupWindow implements NestRadioGroup.OnCheckedChangeListener {

    private Context context;
    private View contentView;

    @BindView(R.id.dialog_root)
    NestRadioGroup dialogRoot;
    /**
     * The order matters. Index 0 is the "all" button, and indices 1 to 7 hold months from newest
     * to oldest. Its eight entries match the eight passes of the loop in fillMonthButtons.
     */
    static final int[] monthButtonIds = new int[]{
            R.id.cb_all, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6, R.id.cb_7
};


    public SelectMonthDialog(Activity context) {
        super(context);

        this.context = context;
        this.setWidth(ViewUtil.scaleSize(this.context, 470));
        this.setHeight(ViewUtil.scaleSize(this.context, 322));

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        contentView = View.inflate(context, R.layout.dialog_select_month, null);

        ButterKnife.bind(this, contentView);

        dialogRoot.setOnCheckedChangeListener(this);
        ViewUtil.adjustChildById(contentView, R.id.dialog_root);
        this.setFocusable(true);

        // Labels and tags are read from contentView directly, so they can be filled before
        // setContentView.
        fillMonthButtons();

        this.setContentView(contentView);
    }

    public interface PickMonthInterface {
        /**
         * 外部监听月选择
         *
         * @param monthText 格式 yyyy年MM月，选择全部时为 ""
         */
        void onMonthSelected(String monthText);
    }

    public void setPickMonthListener(PickMonthInterface listener) {
        this.pickMonthListener = listener;
    }

    private PickMonthInterface pickMonthListener;

    /**
     * 填充radio选择
     */
    private void fillMonthButtons() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月");
        // i runs from -1 to 6, which maps to array indices 0 to 7. i == -1 is the "all" button
        // with an empty tag. Each later pass formats the calendar's month and then moves it back
        // one month, so cb_1 is this month and cb_7 is six months earlier. Calendar.add rolls the
        // year back when stepping back from January.
        for (int i = -1; i < 7; i++) {
            RadioButton rb = (RadioButton) contentView.findViewById(monthButtonIds[i + 1]);
            String monthText;
            if (i == -1) {
                monthText = "全部";
                rb.setTag("");
            } else {
                monthText = sf.format(calendar.getTime());
                calendar.add(Calendar.MONTH, -1);
                rb.setTag(monthText);
            }
            rb.setText(monthText);
        }
    }

    @Override
    public void onCheckedChanged(NestRadioGroup rg, int checkedId) {
        PandoraLog.logMessage("checkedId : " + checkedId);
        if (pickMonthListener != null) {
            // The reported value is the tag set in fillMonthButtons: "" for all, or a yyyy年MM月
            // string.
            View rb = dialogRoot.findViewById(checkedId);
            pickMonthListener.onMonthSelected(String.valueOf(rb.getTag()));
        }
        // The popup closes on every selection, whether or not a listener is set.
        dismiss();
    }

}
