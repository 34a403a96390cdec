/*
 * Binds RechargeProModel entries into the item_chip_recharge layout: the name, the price with a
 * fixed prefix, an optional discount badge and a picture loaded by Glide. convert delegates to
 * bindRecharge, which builds a ViewHolder over the row view, fills it and then tags the view, so
 * the holder's one-time layout adjustment is skipped on later binds.
 */
package com.garvavik.datapandora.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.RechargeProModel;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class CoinListAdapter extends BaseQuickAdapter<RechargeProModel> {

    public CoinListAdapter(@Nullable List<RechargeProModel> data) {
        super(R.layout.item_chip_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeProModel item) {
        bindRecharge(holder, item);
    }

    protected void bindRecharge(BaseViewHolder holder, RechargeProModel bean) {
        final ViewHolder viewHolder = new ViewHolder(holder.getConvertView());

        viewHolder.tvTitle.setText(bean.name);
        // just with no scheduler emits on subscribe, so loadPic runs at once on the calling
        // thread; the lambda is an RxJava Consumer, which may throw, matching loadPic's throws
        // clause.
        Observable.just(bean).subscribe(rechargeProModel -> {
            loadPic(viewHolder, rechargeProModel);
        });

        // A null or empty discount hides the badge with INVISIBLE, so it keeps its space in the
        // layout; the price text is the same in both branches.
        if (bean.discount != null && !bean.discount.equals("")) {
            viewHolder.tvPrice.setText("售价：  " + NumberUtils.formatMoneyYuan(bean.price));
            viewHolder.tvDicount.setText(bean.discount + "折");
            viewHolder.tvDicount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvPrice.setText("售价：  " + NumberUtils.formatMoneyYuan(bean.price));
            viewHolder.tvDicount.setVisibility(View.INVISIBLE);
        }
        holder.getConvertView().setTag(CoinListAdapter.class.getSimpleName());
    }

    private void loadPic(ViewHolder holder, RechargeProModel item) throws Exception {
        // The placeholder shows while the picture loads, and dontAnimate drops the fade when it
        // arrives.
        Glide.with(mContext).load(item.pic).dontAnimate().placeholder(R.mipmap.ic_index_prod_default).into(holder.tvImg);
    }


    static class ViewHolder {

        @BindView(R.id.tv_dicount)
        //折扣
                TextView tvDicount;
        @BindView(R.id.tv_title)
                TextView tvTitle;
        @BindView(R.id.tv_img)
                ImageView tvImg;
        @BindView(R.id.tv_price)
                TextView tvPrice;
        @BindView(R.id.layout_item)
                LinearLayout layoutItem;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
