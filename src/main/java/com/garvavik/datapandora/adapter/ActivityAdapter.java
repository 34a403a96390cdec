/*
 * Displays each SummaryModel as an item_activity row holding only an image loaded from its imgUrl.
 * convert forwards to bindActivityView. bindActivityView creates a ViewHolder over the convert
 * view and loads the image through a synchronous Observable. It then tags the view with the class
 * name, so later holders on that view skip the layout adjustment.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.SummaryModel;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class ActivityAdapter extends BaseQuickAdapter<SummaryModel> {

    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, SummaryModel item) {
        bindActivityView(helper, item);
    }

    public ActivityAdapter(Context context, List<SummaryModel> models) {
        super(R.layout.item_activity, models);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void bindActivityView(BaseViewHolder helper, SummaryModel model) {
        ViewHolder viewHolder = new ViewHolder(helper.getConvertView());

        // Observable.just emits at once on the calling thread, so the load starts before the tag
        // is set; a null model would make just throw.
        Observable.just(model)
                .subscribe(m -> loadActivityImage(viewHolder, m));

        helper.getConvertView().setTag(ActivityAdapter.class.getSimpleName());
    }

    /**
     * Shows ic_index_game_default until the image arrives and uses no transition. The throws
     * clause matches the RxJava Consumer that the lambda implements.
     */
    private void loadActivityImage(ViewHolder viewHolder, SummaryModel model) throws Exception {
        Glide.with(context)
                .load(model.imgUrl)
                .dontAnimate()
                .placeholder(R.mipmap.ic_index_game_default)
                .into(viewHolder.ivActivity);
    }

    static class ViewHolder {
        @BindView(R.id.iv_activity)
        ImageView ivActivity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
