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
     * The tag set at the end marks the convert view as adjusted, so the holder's layout adjustment
     * runs only on its first bind.
     */
    protected void bindContactView(BaseViewHolder helper, AddContact model) {
        ContractViewHolder viewHolder = new ContractViewHolder(helper.getConvertView());

        viewHolder.tvUserName.setText(model.getName());
        viewHolder.tvUserPhone.setText(model.getPhone());
        helper.getConvertView().setTag(AddContactAdapter.class.getSimpleName());
    }

    static class ContractViewHolder {
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_phone)
        TextView tvUserPhone;

        ContractViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs only while the view has no tag, which bindContactView sets after the first bind.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
