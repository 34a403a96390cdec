/*
 * Shows exchangeable products in a BaseQuickAdapter grid or list backed by the item_exchange_prod
 * layout. For each item, convert casts the item to ProdInfoBean, builds a small ButterKnife holder
 * over the row, fills the value, scope icon and validity text, and then tags the row.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class ExchangeProdAdapter extends BaseQuickAdapter {

    private Context context;

    public ExchangeProdAdapter(Context context, List<ProdInfoBean> list) {
        super(R.layout.item_exchange_prod, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindProdItem(baseViewHolder, (ProdInfoBean) item);
    }

    /**
     * A new holder is built on every bind. Tagging the row afterwards means that later binds of
     * the same recycled view skip the layout adjustment in the holder constructor.
     */
    protected void bindProdItem(BaseViewHolder baseViewHolder, ProdInfoBean bean) {
        ProdItemViewHolder viewHolder = new ProdItemViewHolder(baseViewHolder.getConvertView());
        viewHolder.bindData(bean);
        baseViewHolder.getConvertView().setTag(ExchangeProdAdapter.class.getSimpleName());
    }

    static class ProdItemViewHolder {
        @BindView(R.id.tv_prod_value)
        TextView tvProdValue;
        @BindView(R.id.tv_prod_name)
        TextView tvProdName;
        @BindView(R.id.iv_prod_scope)
        ImageView imageViewScope;

        ProdItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The adjustment runs only on a row's first bind, while its tag is still null.
            if (view.getTag() == null) ViewUtil.adjustChildById(view, R.id.layout_item);
        }

        public void bindData(ProdInfoBean bean) {
            tvProdValue.setText(NumberUtils.formatSize(bean.par_value));
            // prod_scope is a nullable Integer. A value of exactly 0 selects ic_corner_sn, while
            // null or any other value selects ic_corner_qg.
            if (bean.prod_scope != null && bean.prod_scope == 0) {
                imageViewScope.setImageResource(R.mipmap.ic_corner_sn);
            } else {
                imageViewScope.setImageResource(R.mipmap.ic_corner_qg);
            }
            // The validity text is valid_date followed by fixed suffixes. A null valid_date is
            // printed as the text "null".
            StringBuffer buffer = new StringBuffer();
            buffer.append(bean.valid_date + "有效 " + "次月失效");
            tvProdName.setText(buffer.toString());
        }
    }
}
