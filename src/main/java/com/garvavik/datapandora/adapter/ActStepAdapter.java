/*
 * Shows each ActFlowBean step in an item_act_step row as a picture and an HTML-formatted
 * description. convert passes each item to bindStepView. bindStepView wraps the row in an
 * ActStepViewHolder, starts the Glide load and sets the text. It then tags the view, so the
 * holder's layout adjustment runs only on the first bind of that view.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.ActDetailModel;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class ActStepAdapter extends BaseQuickAdapter<ActDetailModel.ActFlowBean> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ActDetailModel.ActFlowBean item) {
        bindStepView(helper, item);
    }


    public ActStepAdapter(Context context, List<ActDetailModel.ActFlowBean> beanList) {
        super(R.layout.item_act_step, beanList);
        this.context = context;
    }

    protected void bindStepView(BaseViewHolder helper, ActDetailModel.ActFlowBean model) {
        ActStepViewHolder viewHolder = new ActStepViewHolder(helper.getConvertView());

        // fitCenter scales the picture to fit inside the image view while keeping its aspect
        // ratio.
        Glide.with(context)
                .load(model.img)
                .fitCenter()
                .into(viewHolder.ivActPic);

        // desc is parsed as HTML, so any markup in it is rendered as styled text rather than shown
        // literally.
        viewHolder.tvActDesc.setText(Html.fromHtml(model.desc));

        // Any non-null tag satisfies the holder's check; this one is a fixed string rather than
        // the class name the other adapters use.
        helper.getConvertView().setTag("scaleContentView");
    }

    static class ActStepViewHolder {
        @BindView(R.id.tv_act_step_desc)
        TextView tvActDesc;
        @BindView(R.id.iv_act_step_pic)
        ImageView ivActPic;

        ActStepViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
