/*
 * Displays notice-center messages using the item_message layout. convert casts each item to
 * NoticeCenterModel and bindMessage fills a fresh ViewHolder: type picks the title text and icon,
 * time and title fill the other two text views, and the row view is then tagged so the holder's
 * constructor runs the ViewUtil adjustment only on the first bind of a view.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.NoticeCenterModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class MsListAdapter extends BaseQuickAdapter {
    static class ViewHolder {
        @BindView(R.id.iv_message) RoundedImageView ivMessage;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_service_message) TextView tvServiceMessage;
        @BindView(R.id.layout_item) RelativeLayout layoutItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }

    }

    /**
     * The list is untyped, but convert casts every item, so it must hold only NoticeCenterModel
     * objects.
     */
    public MsListAdapter(List data) {
        super(R.layout.item_message, data);

    }

    @Override protected void convert(BaseViewHolder helper, Object item) {
        bindMessage(helper, (NoticeCenterModel) item);

    }

    protected void bindMessage(BaseViewHolder helper, NoticeCenterModel model) {
        ViewHolder viewHolder = new ViewHolder(helper.getConvertView());
        // Only types 0, 1 and 2 are handled; for any other value the switch sets nothing, so
        // tvTitle and ivMessage keep whatever the reused view already showed.
        switch (model.type){
            case 0:
                viewHolder.tvTitle.setText("客服消息");
                viewHolder.ivMessage.setBackgroundResource(R.mipmap.icon_customerservicenews);
                break;
            case 1:
                viewHolder.tvTitle.setText("活动通知");
                viewHolder.ivMessage.setBackgroundResource(R.mipmap.icon_activitynews);
                break;
            case 2:
                viewHolder.tvTitle.setText("系统通知");
                viewHolder.ivMessage.setBackgroundResource(R.mipmap.icon_systemnews);
                break;
        }
        viewHolder.tvTime.setText(model.time);
        viewHolder.tvServiceMessage.setText(model.title);

        helper.getConvertView().setTag(MsListAdapter.class.getSimpleName());

    }

}
