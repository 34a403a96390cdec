/*
 * Lists orders grouped under month headers in a RecyclerView, mixing two row kinds in one list.
 * Each order's itemType picks the row kind: 0 gives a content row and any other value gives a
 * header row. onBindViewHolder stores the position as the row view's tag, and both click handlers
 * read that tag back to tell the listener which row was tapped. Content rows show mobile, product,
 * price, time and a colour-coded status, which a gift-count label replaces for some completed
 * orders.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.garvavik.datapandora.utils.LongToDate;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class NewOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter reads this list directly on every call; the caller must call the notify methods
     * after changing it.
     */
    public List<OrderInfoModel> orders;

    private LayoutInflater inflater;

    /**
     * Must be set before any row is clicked, because both click handlers call it without a null
     * check.
     */
    public OnItemClickListener onItemClickListener;

    public NewOrderListAdapter(List<OrderInfoModel> orders, Context context) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // A viewType of 0 inflates a content row, and every other value inflates a header row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_order_list, parent, false);
            view.setOnClickListener(v -> notifyItemClick(v));
            holder = new ContentViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_order_time, parent, false);
            view.setOnClickListener(v -> notifyItemClickFromView(v));
            holder = new HeadViewHolder(view);
        }
        return holder;
    }

    final void notifyItemClick(View view) {
        // The tag holds the adapter position that onBindViewHolder stored, so this cast expects an
        // Integer.
        onItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    private void notifyItemClickFromView(View view) {
        onItemClickListener.onItemClick(view, (Integer) view.getTag());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stored on every bind so a click reports the row's current position, not its position
        // when the view was created.
        holder.itemView.setTag(position);
        // The header text replaces every "-" in create_time with 年 and appends 月, so "YYYY-MM"
        // reads "YYYY年MM月".
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).tvTime.
                    setText(orders.get(position).create_time.replace("-", "年") + "月");
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            viewHolder.tvMobile.setText(orders.get(position).mobile);
            viewHolder.tvOrderStatus.setText(BusinessUtils.getRechargeStatusText(orders.get(position).order_status));
            // Status colours: 1 and 3 use colorAD_FF6100, 4 uses colorGreenDefault, and 2
            // (failed) and any other value are gray.
            int color = 0;
            switch (orders.get(position).order_status) {
                case 1:
                    color = BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
                    break;
                case 2:
                    color = BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
                    break;
                case 3:
                    color = BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
                    break;
                case 4:
                    color = BaseApplication.getInstance().getResources().getColor(R.color.colorGreenDefault);
                    break;
                default:
                    color = BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
                    break;
            }
            // A completed order (status 4) with is_comment 0 and if_comment 1 shows the gift-count
            // label instead of the status text. All other orders show the status text.
            if (orders.get(position).order_status == 4 && orders.get(position).is_comment == 0 &&
                    orders.get(position).if_comment == 1) {
                viewHolder.tvGiveNum.setVisibility(View.VISIBLE);
                viewHolder.tvOrderStatus.setVisibility(View.GONE);
            } else {
                viewHolder.tvGiveNum.setVisibility(View.GONE);
                viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
            }
            viewHolder.tvPrice.setText(NumberUtils.formatMoneyYuan(orders.get(position).pay_price));
            viewHolder.tvProdName.setText("(" + orders.get(position).prod_name + ")");
            viewHolder.tvOrderStatus.setTextColor(color);
            // Unlike the header, the content row passes create_time through LongToDate.formatTime
            // rather than showing it raw.
            viewHolder.tvTime.setText(LongToDate.formatTime(orders.get(position).create_time));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This value must match the branches in onCreateViewHolder: 0 gives a content row and
        // anything else a header.
        return orders.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ry_info)
        RelativeLayout ryInfo;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_prod_name)
        TextView tvProdName;
        @BindView(R.id.tv_give_num)
        TextView tvGiveNum;
        @BindView(R.id.iv_right)
        ImageView ivRight;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.layout_item)
        RelativeLayout layoutItem;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        /**
         * The constructor runs right after inflation. The adjustment runs only if the freshly
         * inflated view carries no tag.
         */
        ContentViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (v.getTag() == null) {
                ViewUtil.adjustChildById(v, R.id.layout_item);
            }
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;

        HeadViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            if (v.getTag() == null) {
                // Header rows adjust the head_item child, not layout_item.
                ViewUtil.adjustChildById(v, R.id.head_item);
            }
        }
    }

    /**
     * pos is the adapter position that onBindViewHolder stored in the clicked view's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
