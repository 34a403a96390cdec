/*
 * Shows activity images, with one item_index_act row per SummaryModel. Glide loads each row's
 * imgUrl into a rounded image, with a default placeholder showing until the image arrives. convert
 * passes each row to bindItem, which binds a holder and sends the model through a one-item
 * Observable to an anonymous Consumer that starts the load. bindItem then tags the row. The holder
 * adjusts list_item instead of the layout_item that the sibling adapters adjust.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.SummaryModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class IndexFreeDataAdapter extends BaseQuickAdapter<SummaryModel> {
    private Context context;

    public IndexFreeDataAdapter(Context context, List<SummaryModel> dataList) {
        super(R.layout.item_index_act, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SummaryModel acts) {
        this.bindItem(baseViewHolder, acts);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, SummaryModel acts) {
        // The anonymous Consumer below uses this local holder, so it must stay effectively final.
        ViewHolder viewHolder = new ViewHolder(baseViewHolder.getConvertView());

        // Without a scheduler, the Observable delivers the item while subscribe is still running,
        // so the load starts before the row is tagged below.
        Observable.just(acts).subscribe(new Consumer<SummaryModel>() {
            @Override
            public void accept(@NonNull SummaryModel dataDetail) throws Exception {
                loadImage(dataDetail);
            }

            // A helper inside the anonymous Consumer, called only from accept, with the holder
            // captured from bindItem.
            public void loadImage(@NonNull SummaryModel dataDetail) throws Exception {
                Glide.with(context).load(dataDetail.imgUrl).dontAnimate().placeholder(R.mipmap.ic_index_act_default).into(viewHolder.rivAct);
            }
        });

        // Tags the row so that later holder constructions on this view skip adjustChildById.
        baseViewHolder.getConvertView().setTag(IndexFreeDataAdapter.class.getSimpleName());
    }

    static class ViewHolder {
        @BindView(R.id.riv_act)
        RoundedImageView rivAct;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                // This adapter adjusts the list_item child, and only for a row view that bindItem
                // has not tagged yet.
                ViewUtil.adjustChildById(view, R.id.list_item);
            }
        }
    }
}
