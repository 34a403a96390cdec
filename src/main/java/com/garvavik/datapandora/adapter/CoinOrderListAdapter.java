/*
 * Lists recharge orders in a RecyclerView, where each list entry is either a time header or an
 * order row. getItemViewType reads the entry's itemType to pick the row kind, and
 * onCreateViewHolder uses that kind to inflate the matching layout. onBindViewHolder then stores
 * the position in the row's tag and fills the text from the same list entry. A click reads that
 * tag back and reports the view and position to the registered listener. The adapter uses the
 * orders list directly, so the caller must notify the adapter after changing that list.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class CoinOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept as given, not copied, and is read by position in every bind and
     * size query.
     */
    public List<OrderInfoModel>        orders;
    /**
     * The listener must be set before the first click, because both click handlers call it without
     * a null check.
     */
    public OnItemClickListener itemClickListener;
    private LayoutInflater     inflater;

    public CoinOrderListAdapter(List<OrderInfoModel> datas, Context context) {
        this.orders = datas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 gives an order row, and every other itemType gives a time header, so an
        // unexpected code shows as a header.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_coin_order_list, parent, false);
            // The click handler reads the position from the tag that onBindViewHolder sets, so a
            // click can only happen after at least one bind.
            view.setOnClickListener(v -> {
                dispatchItemClick(v);
            });
            holder = new ContentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_order_time, parent, false);
            view.setOnClickListener(v -> handleItemClick(v));
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    final void dispatchItemClick(View view) {
        itemClickListener.onItemClick(view, (int)view.getTag());
    }

    private void handleItemClick(View view) {
        itemClickListener.onItemClick(view, (int)view.getTag());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position goes into the tag before any text is set, so a recycled row always reports
        // its current position when clicked.
        holder.itemView.setTag(position);
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder)holder).tvTime.setText(orders.get(position).create_time);
        } else {
            if (holder instanceof ContentViewHolder) {
                ContentViewHolder contentHolder = (ContentViewHolder)holder;
                // The par_value field is shown with a fixed suffix, while the paid price is
                // formatted separately below.
                contentHolder.tvMobile.setText(orders.get(position).par_value + "星币");
                contentHolder.tvOrderStatus.setText(
                        BusinessUtils.getRechargeStatusText(orders.get(position).order_status));
                int color = 0;
                // Statuses 1 and 3 share one color, 4 has its own, and 2 (failed) and unknown codes
                // use the gray one.
                switch (orders.get(position).order_status) {
                    case 1:
                        color = BaseApplication.getInstance()
                                               .getResources()
                                               .getColor(R.color.colorAD_FF6100);
                        break;
                    case 2:
                        color = BaseApplication.getInstance()
                                               .getResources()
                                               .getColor(R.color.colorGrayDesc_999999);
                        break;
                    case 3:
                        color = BaseApplication.getInstance()
                                               .getResources()
                                               .getColor(R.color.colorAD_FF6100);
                        break;
                    case 4:
                        color = BaseApplication.getInstance()
                                               .getResources()
                                               .getColor(R.color.colorGreenDefault);
                        break;
                    default:
                        color = BaseApplication.getInstance()
                                               .getResources()
                                               .getColor(R.color.colorGrayDesc_999999);
                }
                // formatMoneyYuan turns pay_price into the displayed money text, and the status
                // color chosen above is applied just after.
                contentHolder.tvCoinPrice.setText(NumberUtils.formatMoneyYuan(orders.get(position).pay_price));
                contentHolder.tvOrderStatus.setTextColor(color);
                contentHolder.tvTime.setText(orders.get(position).create_time);

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    static
    class HeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // adjustChildById runs only when the inflated view has no tag yet. onBindViewHolder
            // sets the tag only after the holder is built.
            if (itemView.getTag() == null) ViewUtil.adjustChildById(itemView, R.id.head_item);
        }
    }

    static
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.ry_info)
        RelativeLayout ryInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_prod_name)
        TextView tvProdName;
        @BindView(R.id.tv_order_status)
        TextView       tvOrderStatus;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;
        @BindView(R.id.tv_coin_price)
        TextView tvCoinPrice;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // As in the header holder, the layout_item child is adjusted only while the row view
            // carries no tag.
            if (itemView.getTag() == null) ViewUtil.adjustChildById(itemView, R.id.layout_item);
        }
    }
}
