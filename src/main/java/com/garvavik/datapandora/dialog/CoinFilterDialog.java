/*
 * Shows a small fixed-size popup of radio options, reports the picked option id to an optional
 * listener and closes after every pick. The constructor inflates one of two layouts, depending on
 * whether the host is StarCoinListActivity, then binds the radio group and registers itself for
 * check changes. Callers set an ICoinFilter before showing the popup to receive the checked id.
 */
package com.garvavik.datapandora.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.StarCoinListActivity;
import com.garvavik.datapandora.utils.PandoraLog;
import com.prirovio.lib.base.utils.ViewUtil;
import com.prirovio.view.NestRadioGroup;

public class CoinFilterDialog extends PopupWindow implements
        NestRadioGroup.OnCheckedChangeListener{

    private Context context;
    private ICoinFilter listener;
    private View dialogView;
    @BindView(R.id.dialog_root)
    NestRadioGroup dialogRoot;
    static final int filterIds[]={
            R.id.cb_1,
            R.id.cb_2,
            R.id.cb_3
    };


    public CoinFilterDialog(Activity activity) {
        super(activity);
        context=activity;
        setWidth(ViewUtil.scaleSize(context, 240.0F));
        setHeight(ViewUtil.scaleSize(context, 290.0F));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //区分星星币的列表页和碎片列表页
        if(context instanceof StarCoinListActivity){
            dialogView = View.inflate(activity, R.layout.dialog_coin_filter, null);
        }else{
            dialogView = View.inflate(activity, R.layout.dialog_chip_filter, null);
        }
        // Binding must come before the listener is attached, since dialogRoot is null until then.
        ButterKnife.bind(this,dialogView);
        dialogRoot.setOnCheckedChangeListener(this);
        ViewUtil.adjustChildById(dialogView, R.id.dialog_root);
        setFocusable(true);
        setContentView(dialogView);
    }

    public void setFilterListener(ICoinFilter listener){
        this.listener=listener;
    }

    @Override
    public void onCheckedChanged(NestRadioGroup group, int checkedId) {
        PandoraLog.logMessage("checkedId : "+checkedId);
        // Without a listener the choice is only logged, but the popup still closes.
        if(listener!=null){
            listener.onItemSelected(checkedId);
        }
        dismiss();

    }

    /**
     * Receives the checked radio view id exactly as the group reports it.
     */
    public interface ICoinFilter{
        void onItemSelected(int checkedId);
    }
}
