/*
 * Shows a two-level, expandable list in which section headers (SectionModel) group product rows
 * (ProdInfoBean). convert routes every row to bindEntity, which picks a binding by view type,
 * builds a throwaway holder over the row view and fills it from the entity. Tapping a section
 * header calls onSectionClick, which keeps at most one section expanded by using the base
 * adapter's collapse and expand. As in the other adapters, the row view's tag is set after
 * binding, so the holders do their one-time layout work only on a view's first bind.
 */
package com.garvavik.datapandora.adapter;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.SectionModel;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class ChargeDataNewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity> {


    /**
     * Type 0 inflates the section layout and type 1 the child layout; bindEntity relies on type 0
     * entities being SectionModel and type 1 being ProdInfoBean, since it casts without checking.
     */
    public ChargeDataNewAdapter(@Nullable List<MultiItemEntity> list) {
        super(list);
        addItemType(0, R.layout.item_section);
        addItemType(1, R.layout.item_section_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(BaseViewHolder holder, MultiItemEntity entity) {

        switch (holder.getItemViewType()) {
            case 0: {
                final SectionModel section = (SectionModel) entity;
                final SectionViewHolder viewHolder = new SectionViewHolder(holder.getConvertView());
                // The listener is replaced on every bind and captures this section and holder; the
                // adapter position is read only at click time, so it follows later inserts and
                // removals.
                viewHolder.item.setOnClickListener(view -> onSectionClick(section, holder, view));
                // The activity badge shows only when both fields are non-null and the type is not
                // "0"; "1" picks one label and any other value picks the other.
                if (section.act_show_type == null || section.act_text == null || section.act_show_type.equals("0")) {
                    viewHolder.tvActType.setVisibility(View.GONE);
                    viewHolder.tvActText.setVisibility(View.GONE);
                } else {
                    if (section.act_show_type.equals("1")) {
                        viewHolder.tvActType.setText("折");
                    } else {
                        viewHolder.tvActType.setText("赠");
                    }
                    viewHolder.tvActText.setText(section.act_text);
                    viewHolder.tvActType.setVisibility(View.VISIBLE);
                    viewHolder.tvActText.setVisibility(View.VISIBLE);
                }
                // State 1 shows the price and the expand control on a white background; any other
                // state hides them and shows no_text on the shaded background.
                if (section.state == 1) {
                    viewHolder.tvStockOut.setVisibility(View.GONE);
                    viewHolder.tvProdPrice.setVisibility(View.VISIBLE);
                    viewHolder.showMore.setVisibility(View.VISIBLE);
                    holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.ysf_white));
                } else {
                    viewHolder.tvStockOut.setVisibility(View.VISIBLE);
                    viewHolder.tvStockOut.setText(section.no_text);
                    viewHolder.tvProdPrice.setVisibility(View.GONE);
                    viewHolder.showMore.setVisibility(View.GONE);
                    holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_fa));
                }
                // The arrow image follows the section's expanded flag at bind time.
                holder.setImageResource(R.id.toggle_button_section, section.isExpanded() ? R.mipmap.ic_green_up : R.mipmap.ic_green_down);
                viewHolder.tvProdPrice.setText(NumberUtils.formatMoneyYuan(section.price));
                // A par_value of zero hides the name rather than showing a formatted zero.
                if (section.par_value == 0) {
                    viewHolder.tvProdName.setVisibility(View.GONE);
                } else {
                    viewHolder.tvProdName.setVisibility(View.VISIBLE);
                    viewHolder.tvProdName.setText(NumberUtils.formatSize(section.par_value));
                }
            }
            break;
            case 1: {
                final ChildView childView = new ChildView(holder.getConvertView());
                final ProdInfoBean childBean = (ProdInfoBean) entity;
                StringBuilder builder = new StringBuilder();
                // The cast requires tv_scope's background in the child layout to be a
                // GradientDrawable; its fill color is then set according to the scope.
                GradientDrawable background = (GradientDrawable) childView.tvScope.getBackground();
                // Scope 0 picks the first label with a green fill, and any nonzero value picks the
                // other label and color; the matching prefix also starts the description built
                // below.
                if (childBean.prod_scope == 0) {
                    childView.tvScope.setText("省内");
                    background.setColor(mContext.getResources().getColor(R.color.colorGreenDefault));
                    builder.append("省内流量，");
                } else {
                    childView.tvScope.setText("全国");
                    background.setColor(mContext.getResources().getColor(R.color.textColor_alert_button_cancel));
                    builder.append("全国流量，");
                }
                // Availability works as it does for sections: state 1 shows the charge button on
                // white, and anything else hides it and shows no_text on the shaded background.
                if (childBean.state == 1) {
                    childView.btnDataCharge.setVisibility(View.VISIBLE);
                    childView.tvStockOut.setVisibility(View.GONE);
                    childView.tvStockOut.setText(childBean.no_text);
                    holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.ysf_white));
                } else {
                    childView.btnDataCharge.setVisibility(View.GONE);
                    childView.tvStockOut.setVisibility(View.VISIBLE);
                    childView.tvStockOut.setText(childBean.no_text);
                    holder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_fa));
                }
                if (childBean.act_show_type == null || childBean.act_text == null || childBean.act_show_type.equals("0")) {
                    childView.tvActType.setVisibility(View.GONE);
                    childView.tvActText.setVisibility(View.GONE);
                } else {
                    if (childBean.act_show_type.equals("1")) {
                        childView.tvActType.setText("折");
                    } else {
                        childView.tvActType.setText("赠");
                    }
                    childView.tvActText.setText(childBean.act_text);
                    childView.tvActType.setVisibility(View.VISIBLE);
                    childView.tvActText.setVisibility(View.VISIBLE);
                }
                // The description is the scope prefix, then valid_date, then a suffix; for scope 0
                // and a valid_date of X it reads 省内流量，X有效.
                builder.append(childBean.valid_date + "有效");
                childView.tvProdDesc.setText(builder.toString());
                childView.tvProdPrice.setText(NumberUtils.formatMoneyYuan(childBean.min_price));
                childView.tvProdPriceOrg.setText(NumberUtils.formatCurrency(childBean.office_price));

            }
            break;
            default:
                break;
        }
        // The tag is set after either branch, and also for unknown types, so the next bind of this
        // view sees a non-null tag.
        holder.getConvertView().setTag("scaleContentView");
    }

    /**
     * Only sections in state 1 respond. A tap on an expanded section collapses it; a tap on a
     * collapsed one first collapses every expanded section and then expands the tapped one.
     */
    private void onSectionClick(SectionModel section, BaseViewHolder holder, View view) {
        if (section.state == 1) {
            int pos = holder.getAdapterPosition();
            if (section.isExpanded()) {
                collapse(pos);

            } else {
                // The entity is kept instead of the position because collapsing an earlier section
                // removes its child rows and shifts indices: with A expanded at 0 with children at
                // 1 and 2 and B at 3, tapping B collapses A, B moves to 1, and indexOf finds it
                // there.
                MultiItemEntity target = getItem(pos);
                // The size is read again on each pass, so the loop follows the list as collapses
                // shrink it.
                for (int i = 0; i < getData().size(); i++) {
                    if (getItem(i) instanceof SectionModel && ((SectionModel) getItem(i)).isExpanded()) {
                        collapse(i);
                    }
                }
                expand(getData().indexOf(target));
            }
        }
    }

    static class SectionViewHolder {
        @BindView(R.id.layout_item)
        View item;
        @BindView(R.id.tv_prod_name)
        TextView tvProdName;
        @BindView(R.id.tv_prod_score)
        TextView tvProdScore;
        @BindView(R.id.tv_prod_price)
        TextView tvProdPrice;
        @BindView(R.id.btn_show_more)
        View showMore;
        @BindView(R.id.tv_stockout)
        TextView tvStockOut;
        @BindView(R.id.toggle_button_section)
        ImageView toggleButtonSection;
        @BindView(R.id.tv_act_type)
        TextView tvActType;
        @BindView(R.id.tv_act_text)
        TextView tvActText;


        /**
         * Layout adjustment runs only for a view whose tag is still null, that is, before
         * bindEntity has tagged it.
         */
        public SectionViewHolder(View view) {

            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }

    static class ChildView {

        @BindView(R.id.tv_prod_desc)
        TextView tvProdDesc;
        @BindView(R.id.tv_prod_price)
        TextView tvProdPrice;
        @BindView(R.id.tv_prod_price_org)
        TextView tvProdPriceOrg;
        @BindView(R.id.btn_data_charge)
        TextView btnDataCharge;
        @BindView(R.id.tv_stockout)
        TextView tvStockOut;
        @BindView(R.id.tv_act_type)
        TextView tvActType;
        @BindView(R.id.tv_act_text)
        TextView tvActText;
        @BindView(R.id.tv_scope)
        TextView tvScope;

        public ChildView(View view) {
            ButterKnife.bind(this, view);
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
                // Like the layout adjustment, the strike-through on the original price is set once
                // per view and stays on the recycled view's paint.
                tvProdPriceOrg.getPaint().setFlags(tvProdPriceOrg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
        }
    }
}
