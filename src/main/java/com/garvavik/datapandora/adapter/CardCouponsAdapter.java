/*
 * Renders each CouponsModel in an item_card_coupons row with an image, name, code, validity date
 * and creation time. convert passes each item to bindCouponView. bindCouponView builds a
 * ViewHolder over the convert view, starts the image load through a synchronous Observable and
 * fills the four text views. It tags the view last, so the holder's layout adjustment runs once
 * per view.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.CouponsModel;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class CardCouponsAdapter extends BaseQuickAdapter<CouponsModel> {

    @Override
    protected void convert(BaseViewHolder helper, CouponsModel item) {
        bindCouponView(helper, item);
    }

    /**
     * This constructor takes a raw List, so element types are not checked here; each item must be
     * a CouponsModel by the time convert receives it.
     */
    public CardCouponsAdapter(List data) {
        super(R.layout.item_card_coupons, data);
    }

    protected void bindCouponView(BaseViewHolder helper, CouponsModel model) {
        ViewHolder viewHolder = new ViewHolder(helper.getConvertView());

        // Observable.just emits synchronously, so loadCouponImage has already started before the
        // text fields are filled.
        Observable.just(model).subscribe(m -> loadCouponImage(viewHolder, m));
        viewHolder.tvTime.setText(model.create_time);
        viewHolder.tvCardNumber.setText(model.code);
        viewHolder.tvName.setText(model.card_name);
        // exchange_edate follows a fixed prefix; a null value appears as the text null through
        // string concatenation.
        viewHolder.tvValidity.setText("有效期至： " + model.exchange_edate);

        helper.getConvertView().setTag(CardCouponsAdapter.class.getSimpleName());
    }

    private void loadCouponImage(ViewHolder viewHolder, CouponsModel model) throws Exception {
        // mContext comes from BaseQuickAdapter, since this adapter keeps no context of its own.
        // ic_index_prod_default is shown until the picture loads.
        Glide.with(mContext)
                .load(model.pic)
                .dontAnimate()
                .placeholder(R.mipmap.ic_index_prod_default)
                .into(viewHolder.ivCardCoupons);
    }

    static class ViewHolder {
        @BindView(R.id.iv_card_coupons)
        ImageView ivCardCoupons;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_card_number)
        TextView tvCardNumber;
        @BindView(R.id.tv_validity)
        TextView tvValidity;
        @BindView(R.id.dotted_line)
        View dottedLine;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
