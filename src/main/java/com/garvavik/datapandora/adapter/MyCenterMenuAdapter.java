/*
 * Shows menu entries as rows of the item_center_menu layout, each with a title, a description and
 * an icon image. The base quick adapter passes each data element to convert, which casts it to
 * MenuModel and hands it to bindMenuItem. bindMenuItem wraps the row's view in a fresh ViewHolder,
 * fills the texts and loads the icon through Glide. Last, it tags the view, which tells later
 * ViewHolders built on the same recycled view to skip the one-time layout adjustment.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.MenuModel;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyCenterMenuAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each element of the list given to the constructor must be a MenuModel, or this cast
        // throws ClassCastException.
        bindMenuItem(helper, (MenuModel) item);
    }

    public MyCenterMenuAdapter(List data) {
        super(R.layout.item_center_menu, data);
    }

    protected void bindMenuItem(BaseViewHolder helper, MenuModel model) {
        // A new holder is built on every bind, so ButterKnife looks up the views again each time a
        // row is shown.
        final ViewHolder viewHolder = new ViewHolder(helper.getConvertView());
        viewHolder.tvDesc.setText(model.desc);
        viewHolder.tvTitle.setText(model.title);
        // Observable.just with no scheduler emits the single value synchronously inside subscribe,
        // so loadIcon runs right away on the binding thread; errors reach the empty onError and
        // are dropped.
        Observable.just(model.icon).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                loadIcon(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            public void loadIcon(String iconUrl) {
                // dontAnimate stops Glide from cross-fading, so a recycled row does not flash its
                // old icon.
                Glide.with(mContext).load(iconUrl)
                        .dontAnimate()
                        .into(viewHolder.ivIcon);
            }
        });

        // Setting a non-null tag here means the next ViewHolder built on this view skips
        // adjustChildById.
        helper.getConvertView().setTag(MsListAdapter.class.getSimpleName());
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.ry_my_order)
        RelativeLayout ryMyOrder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The adjustment runs only while the view is untagged, which is the first bind of each
            // inflated row.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
