/*
 * Lists balance changes as rows with a signed amount, a description and a time. The mode is fixed
 * when the adapter is built: with a StarCoinListActivity context rows show coin_count with a 星币
 * suffix, otherwise they show count with an M suffix. convert casts each element to StarItemModel
 * and passes it to bindStarItem, which wraps the row in a fresh holder, fills it in and tags the
 * view. The tag makes later holders on the recycled view skip the one-time layout adjustment.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.activity.StarCoinListActivity;
import com.garvavik.datapandora.model.StarItemModel;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class StarCoinListAdapter extends BaseQuickAdapter {

    /**
     * Fixed for the adapter's lifetime. The constructor sets it from the context type and nothing
     * changes it afterwards.
     */
    boolean coinMode = true;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindStarItem(helper, (StarItemModel) item);
    }

    public StarCoinListAdapter(Context context, List<StarItemModel> data) {
        super(R.layout.item_star_coin, data);
        if (context instanceof StarCoinListActivity) {
            coinMode = true;
        } else {
            coinMode = false;
        }
    }

    protected void bindStarItem(BaseViewHolder helper, StarItemModel model) {
        final StarCoinListViewHolder viewHolder = new StarCoinListViewHolder(helper.getConvertView());
        if (coinMode) {
            // Negative values already carry "-", so only values without it get a "+": coin_count
            // -3 reads "-3星币", and 5 or 0 read "+5星币" and "+0星币".
            if (StringUtils.valueOf(model.coin_count).startsWith("-")) {
                viewHolder.tvStarNum.setText(StringUtils.valueOf(model.coin_count) + "星币");
            } else {
                viewHolder.tvStarNum.setText("+" + StringUtils.valueOf(model.coin_count) + "星币");
            }
            viewHolder.tvStarDesc.setText(model.desc);
            viewHolder.tvStarTime.setText(model.create_time);
        } else {
            // The same sign rule applies to count with an M suffix: -2 reads "-2M", and 10 reads
            // "+10M".
            if (StringUtils.valueOf(model.count).startsWith("-")) {
                viewHolder.tvStarNum.setText(StringUtils.valueOf(model.count) + "M");
            } else {
                viewHolder.tvStarNum.setText("+" + StringUtils.valueOf(model.count) + "M");
            }
            viewHolder.tvStarDesc.setText(model.desc);
            viewHolder.tvStarTime.setText(model.create_time);
        }

        // Tags the view so the next StarCoinListViewHolder on it skips adjustChildById.
        helper.getConvertView().setTag(StarCoinListAdapter.class.getSimpleName());
    }

    static class StarCoinListViewHolder {
        @BindView(R.id.tv_star_num)
        TextView tvStarNum;
        @BindView(R.id.tv_star_desc)
        TextView tvStarDesc;
        @BindView(R.id.tv_star_time)
        TextView tvStarTime;

        StarCoinListViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs only for a view that has never been bound and so carries no tag yet.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
