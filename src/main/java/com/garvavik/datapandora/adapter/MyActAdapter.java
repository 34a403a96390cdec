/*
 * Lists activity banners, one item_activity row per AdsModel, each showing only the ad image.
 * convert casts the item and calls bindAd, which wraps the row in a ViewHolder, loads the image
 * and tags the row so the holder's constructor applies the ViewUtil adjustment only on the view's
 * first bind.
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
import com.garvavik.datapandora.model.AdsModel;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class MyActAdapter extends BaseQuickAdapter {

    private Context context;

    static class ViewHolder {
        @BindView(R.id.iv_activity) ImageView ivActivity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }

    }

    public MyActAdapter(Context c, List<AdsModel> data) {
        super(R.layout.item_activity, data);

        this.context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAd(helper, (AdsModel) item);
    }

    /**
     * Passes straight to the base adapter, so view holder creation is unchanged.
     */
    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void bindAd(BaseViewHolder helper, AdsModel model) {
        ViewHolder viewHolder = new ViewHolder(helper.getConvertView());
        // Subscribing to the one-item Observable runs loadAdImage at once on this thread; the
        // default game placeholder shows until img loads.
        Observable.just(model).subscribe(ad -> loadAdImage(viewHolder, ad));

        helper.getConvertView().setTag(MyActAdapter.class.getSimpleName());
    }

    final void loadAdImage(ViewHolder viewHolder, AdsModel model)
        throws Exception {

        Glide.with(context).load(model.img)
            .dontAnimate()
            .placeholder(R.mipmap.ic_index_game_default)
            .into(viewHolder.ivActivity);
    }

}
