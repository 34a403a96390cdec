/*
 * Shows orders as rows with mobile, product name, coloured status text and creation time. The base
 * quick adapter calls convert with each data element. It casts the element to OrderInfoModel and
 * passes it to bindOrderItem, which builds a fresh view holder on the row view and fills it in.
 * The row view is then tagged so that later holders on the same recycled view skip the one-time
 * layout adjustment.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.utils.BusinessUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

public class OrderListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data element must be an OrderInfoModel, or this cast throws ClassCastException.
        bindOrderItem(helper, (OrderInfoModel) item);
    }

    protected void bindOrderItem(BaseViewHolder helper, OrderInfoModel order) {
        final OrderListViewHolder viewHolder = new OrderListViewHolder(helper.getConvertView());
        viewHolder.tvOrderChargeMobile.setText(order.mobile);
        // Routed through StringUtils.valueOf, unlike mobile, which is set unconverted.
        viewHolder.tvOrderDesc.setText(StringUtils.valueOf(order.prod_name));
        viewHolder.tvOrderStatus.setText(BusinessUtils.getRechargeStatusText(order.order_status));
        // Status colours: 1 and 3 use colorAD_FF6100, 4 uses colorGreenDefault, and 2 (failed)
        // and anything else are gray. This matches NewOrderListAdapter.
        int color = 0;
        switch (order.order_status) {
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
        viewHolder.tvOrderStatus.setTextColor(color);
        // The creation time is shown exactly as stored, with no formatting.
        viewHolder.tvOrderTime.setText(order.create_time);

        // A non-null tag makes the next OrderListViewHolder on this view skip adjustChildById.
        helper.getConvertView().setTag(OrderListAdapter.class.getSimpleName());
    }

    /**
     * Passes 0 as the layout resource id and no data list. Being protected, it is reachable only
     * from subclasses and this package.
     */
    protected OrderListAdapter() {
        super(0);
    }

    static class OrderListViewHolder {
        @BindView(R.id.tv_order_charge_mobile)
        TextView tvOrderChargeMobile;
        @BindView(R.id.tv_order_desc)
        TextView tvOrderDesc;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;

        OrderListViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The view carries no tag only before its first bind, so the adjustment runs once per
            // inflated view.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
