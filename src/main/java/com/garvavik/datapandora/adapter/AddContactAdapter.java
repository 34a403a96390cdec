package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.AddContact;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

/**
 * Lists contacts by name and phone in R.layout.item_contract rows.
 */
public class AddContactAdapter extends BaseQuickAdapter<AddContact> {

    @Override
    protected void convert(BaseViewHolder helper, AddContact item) {
        bindContactView(helper, item);
    }

    public AddContactAdapter(List data) {
        super(R.layout.item_contract, data);
    }

    /**
     * This adapter sets no tag on the convert view, unlike the others. The holder's tag check can
     * therefore pass on every bind, and the layout adjustment may repeat.
     */
    protected void bindContactView(BaseViewHolder helper, AddContact model) {
        ContractViewHolder viewHolder = new ContractViewHolder(helper.getConvertView());

        viewHolder.tvUserName.setText(model.getName());
        viewHolder.tvUserPhone.setText(model.getPhone());
    }

    static class ContractViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_phone)
        TextView tvUserPhone;

        ContractViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs whenever the view's tag is null.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
