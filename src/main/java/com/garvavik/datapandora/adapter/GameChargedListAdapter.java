/*
 * Lists game purchase orders with BaseQuickAdapter and the item_game_charged layout. For each
 * item, convert casts it to ChargeInfoModel, binds a holder to the row and writes the goods name,
 * the game name with the creation time, the paid amount and the status text. It then colors that
 * status text from the numeric order_status and tags the row.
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
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class GameChargedListAdapter extends BaseQuickAdapter {


    public GameChargedListAdapter(List list) {
        super(R.layout.item_game_charged, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindChargeItem(baseViewHolder, (ChargeInfoModel) item);
    }

    /**
     * The holder is rebuilt on every bind. Only the first bind of a row view runs the layout
     * adjustment, because the tag is set at the end of this method.
     */
    protected void bindChargeItem(BaseViewHolder baseViewHolder, ChargeInfoModel model) {
        GameChargedViewHolder chargeHolder =
                new GameChargedViewHolder(baseViewHolder.getConvertView());

        chargeHolder.tvGameChargeName.setText(model.goods_name);
        chargeHolder.tvGameChargeDesc.setText(model.game_name + " " + model.create_time);
        // pay_money is shown exactly as the model holds it, with no money formatting, unlike the
        // order adapter.
        chargeHolder.tvGameChargePrice.setText(model.pay_money);
        chargeHolder.tvGameChargeState.setText(model.order_status_text);
        int color = 0;
        // Statuses 1 and 3 use colorAD_FF6100, 4 uses colorGreenDefault, and 2 and others use the
        // gray.
        switch (model.order_status) {
            case 1:
                color =
                        BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
                break;
            case 2:
                color =
                        BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
                break;
            case 3:
                color =
                        BaseApplication.getInstance().getResources().getColor(R.color.colorAD_FF6100);
                break;
            case 4:
                color =
                        BaseApplication.getInstance().getResources().getColor(R.color.colorGreenDefault);
                break;
            default:
                color =
                        BaseApplication.getInstance().getResources().getColor(R.color.colorGrayDesc_999999);
        }
        // The text color comes from the numeric code, while the text itself comes from
        // order_status_text, so the two can disagree if the server sends mismatched values.
        chargeHolder.tvGameChargeState.setTextColor(color);
        // Once set, this tag makes every later bind of the recycled row skip adjustChildById.
        baseViewHolder.getConvertView().setTag(GameChargedListAdapter.class.getSimpleName());
    }

    static class GameChargedViewHolder {

        @BindView(R.id.tv_game_charge_name)
        TextView tvGameChargeName;
        @BindView(R.id.tv_game_charge_desc)
        TextView tvGameChargeDesc;
        @BindView(R.id.tv_game_charge_price)
        TextView tvGameChargePrice;
        @BindView(R.id.tv_game_charge_state)
        TextView tvGameChargeState;

        GameChargedViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The layout_item child is adjusted only while the row has no tag, which is on its
            // first bind.
            if (view.getTag() == null) ViewUtil.adjustChildById(view, R.id.layout_item);
        }
    }
}
