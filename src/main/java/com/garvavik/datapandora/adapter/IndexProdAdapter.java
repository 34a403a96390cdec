/*
 * Shows a list of product summaries, one item_prod row per SummaryModel. For each row, convert
 * casts the item and calls bindProd, which builds a ProdItemViewHolder over the row view, loads
 * the product background image, chooses between the background image and the price block by view
 * type, then lets the holder fill the price block from the model's ext map. The row view is tagged
 * at the end, and the holder's constructor reads that tag to apply the ViewUtil adjustment only on
 * a view's first bind.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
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
import com.garvavik.datapandora.model.SummaryModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class IndexProdAdapter extends BaseQuickAdapter {

    private Context context;


    static class ProdItemViewHolder {
        @BindView(R.id.iv_prod_bg) RoundedImageView ivProdBg;
        @BindView(R.id.tv_prod_value) TextView tvProdValue;
        @BindView(R.id.tv_prod_name) TextView tvProdName;
        @BindView(R.id.tv_prod_price) TextView tvProdPrice;
        @BindView(R.id.llyt_prod_price) View viewPrice;
        @BindView(R.id.iv_prod_scope) ImageView imageViewScope;
        @BindView(R.id.ly_content)LinearLayout lyContent;
        @BindView(R.id.iv_content)ImageView ivContent;
        ProdItemViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The tag is null only until bindProd finishes the first bind of this view, so a
            // reused row skips the adjustment.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }

        /**
         * Fills the price block from ext: an empty map hides it, otherwise it shows either the
         * remote img or the text layout, the face value, a corner badge (one image when prodScope
         * is "0", the other for any other value), the validity line and the pay price. For
         * validDate "30" the name reads "30有效 次月失效".
         */
        public void bind(SummaryModel summaryModel,Context context){
            if (summaryModel.ext.size()==0){
                viewPrice.setVisibility(View.GONE);
            }else {
                viewPrice.setVisibility(View.VISIBLE);
                if (summaryModel.ext.get("img")==null ||summaryModel.ext.get("img").equals("")){
                    ivContent.setVisibility(View.GONE);
                    lyContent.setVisibility(View.VISIBLE);
                }else {
                    lyContent.setVisibility(View.GONE);
                    ivContent.setVisibility(View.VISIBLE);

                    Glide.with(context).load(summaryModel.ext.get("img")).dontAnimate().into(ivContent);
                }
                tvProdValue.setText(NumberUtils.formatSizeString(summaryModel.ext.get("parVal")));
                if (summaryModel.ext.get("prodScope").equals("0")){
                    imageViewScope.setImageResource(R.mipmap.ic_corner_sn);
                }else {
                    imageViewScope.setImageResource(R.mipmap.ic_corner_qg);
                }
                StringBuffer name = new StringBuffer().append(summaryModel.ext.get("validDate")+"有效 ").append("次月失效");
                tvProdName.setText(name.toString());
                tvProdPrice.setText(NumberUtils.formatMoneyYuan(String.valueOf(summaryModel.ext.get("payPrice"))));
            }
        }
    }

    public IndexProdAdapter(Context c
        , List<SummaryModel> data) {
        super(R.layout.item_prod, data);

        this.context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProd(helper, (SummaryModel) item);
    }

    /**
     * viewType sets viewPrice's visibility first, but bind runs afterwards and sets viewPrice
     * again from ext, so its final state follows ext.
     */
    protected void bindProd(BaseViewHolder helper, SummaryModel model) {
        ProdItemViewHolder viewHolder = new ProdItemViewHolder(helper.getConvertView());
        if (!StringUtils.isEmpty(model.imgUrl)) {
            // Observable.just emits on subscribe on this same thread, so the image request starts
            // before this method returns; the default product placeholder shows until it loads.
            Observable.just(model).subscribe(summary -> loadProdImage(viewHolder, summary));
        }
        if (model.viewType.equals("prod:2")){
            viewHolder.viewPrice.setVisibility(View.GONE);
            viewHolder.ivProdBg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.viewPrice.setVisibility(View.VISIBLE);
            viewHolder.ivProdBg.setVisibility(View.GONE);
        }

        viewHolder.bind(model,context);
        helper.getConvertView().setTag(IndexProdAdapter.class.getSimpleName());
    }

    private void loadProdImage(ProdItemViewHolder viewHolder, SummaryModel model) throws Exception {

        Glide.with(context)
            .load(model.imgUrl)
            .dontAnimate()
            .placeholder(R.mipmap.ic_index_prod_default)
            .into(viewHolder.ivProdBg);
    }

}
