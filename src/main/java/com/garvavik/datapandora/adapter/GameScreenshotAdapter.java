/*
 * Shows game screenshots, with one item_game_screenshot row per image URL string. Glide loads each
 * image using the Context passed to the constructor. convert passes each row to bindItem. bindItem
 * binds a holder to the row view, starts loading the image and then tags the row, so the holder's
 * one-time layout adjustment is skipped on later binds of the same view.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class GameScreenshotAdapter extends BaseQuickAdapter<String> {
    /**
     * The Context used for the Glide loads, kept apart from the base adapter's own mContext.
     */
    private Context context;

    public GameScreenshotAdapter(Context context, List<String> datas) {
        super(R.layout.item_game_screenshot, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String screenshot) {
        this.bindItem(baseViewHolder, screenshot);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, String screenshot) {
        // Built again on every bind, so the image view is looked up again in recycled row views.
        ChargeDataViewHolder viewHolder = new ChargeDataViewHolder(baseViewHolder.getConvertView());
        // bind data
        Glide.with(context).load(screenshot).into(viewHolder.ivItemScreenshot);
        // This tag is a fixed string rather than the class name used by the sibling adapters. The
        // constructor check only tests for non-null, so any tag stops the adjustment.
        baseViewHolder.getConvertView().setTag("scaleContentView");
    }


    static class ChargeDataViewHolder {
        @BindView(R.id.iv_item_screenshot)
        ImageView ivItemScreenshot;

        ChargeDataViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs adjustChildById only for a row view that has not yet been tagged by bindItem.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
