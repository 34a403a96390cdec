/*
 * Binds product rows from a list of ProdInfoBean entries into the item_charge layout. For each
 * row, convert hands off to bindProduct, which wraps the row view in a ChargeDataViewHolder, fills
 * the name, description and both prices, and sets the tag label and the first activity name. The
 * row view's tag is shared state: bindProduct sets it after binding, and the holder constructor
 * checks it so that one-time setup runs only on a view's first bind.
 */
package com.garvavik.datapandora.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class ChargeDataAdapter extends BaseQuickAdapter<ProdInfoBean> {


    public ChargeDataAdapter(@Nullable List<ProdInfoBean> data) {
        super(R.layout.item_charge, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProdInfoBean item) {
        bindProduct(holder, item);
    }

    protected void bindProduct(BaseViewHolder holder, ProdInfoBean bean) {

        final ChargeDataViewHolder viewHolder = new ChargeDataViewHolder(holder.getConvertView());
        viewHolder.tvProdName.setText(NumberUtils.formatSize(bean.par_value));
        viewHolder.tvProdDesc.setText(bean.prod_name);
        viewHolder.tvProdPrice.setText(NumberUtils.formatMoneyYuan(bean.min_price));
        viewHolder.tvProdPriceOrg.setText(NumberUtils.formatCurrency(bean.office_price));
        // An empty tag hides the label; "1" and "3" give the same text, "2" a different one, and
        // "0" hides it.
        if (!StringUtils.isEmpty(bean.tag)) {
            viewHolder.tvProdTag.setVisibility(View.VISIBLE);
            if (bean.tag.equals("1")) {
                viewHolder.tvProdTag.setText("推荐");
            } else if (bean.tag.equals("2")) {
                viewHolder.tvProdTag.setText("HOT");
            } else if (bean.tag.equals("3")) {
                viewHolder.tvProdTag.setText("推荐");
            } else if (bean.tag.equals("0")) {
                viewHolder.tvProdTag.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvProdTag.setVisibility(View.GONE);
        }
        // Only the first activity's name is shown, and a null or empty list hides the field.
        if (bean.acts != null && bean.acts.size() > 0) {
            viewHolder.tvProdScore.setVisibility(View.VISIBLE);
            viewHolder.tvProdScore.setText(bean.acts.get(0).act_name);
        } else {
            viewHolder.tvProdScore.setVisibility(View.GONE);
        }
        // This must come after the holder is created above, so that a view's first bind still sees
        // a null tag.
        holder.getConvertView().setTag("scaleContentView");
    }


    static class ChargeDataViewHolder {

        @BindView(R.id.tv_prod_name)
        TextView tvProdName;
        @BindView(R.id.tv_prod_tag)
        TextView tvProdTag;
        @BindView(R.id.tv_prod_score)
        TextView tvProdScore;
        @BindView(R.id.tv_prod_desc)
        TextView tvProdDesc;
        @BindView(R.id.tv_prod_price)
        TextView tvProdPrice;
        @BindView(R.id.tv_prod_price_org)
        TextView tvProdPriceOrg;

        ChargeDataViewHolder(View view) {

            ButterKnife.bind(this, view);
            // Layout adjustment and strike-through run once per view; rebinding a recycled view
            // that already has its tag skips both, and the paint flag set earlier stays on that
            // view.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
                tvProdPriceOrg.getPaint().setFlags(tvProdPriceOrg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
