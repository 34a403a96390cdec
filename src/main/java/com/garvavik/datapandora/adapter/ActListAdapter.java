/*
 * Feeds a list of ActDetailModel items into item_act rows, each showing an image, a name and a
 * participant count. The base adapter calls convert for each row, and convert hands off to
 * bindActView. bindActView builds an ActListViewHolder over the row's convert view, starts the
 * Glide image load, sets the texts and finally tags the view. The holder reads that tag to decide
 * on its one-time layout adjustment, so tagging must stay the last step of binding.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.ActDetailModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.NumberUtils;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ActListAdapter extends BaseQuickAdapter<ActDetailModel> {

    /**
     * The caller supplies this at construction, and it is passed to Glide for every image load.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, ActDetailModel item) {
        bindActView(helper, item);
    }

    public ActListAdapter(Context context, List<ActDetailModel> beanList) {
        // The base adapter inflates item_act for every row.
        super(R.layout.item_act, beanList);
        this.context = context;
    }

    protected void bindActView(BaseViewHolder helper, ActDetailModel model) {
        ActListViewHolder viewHolder = new ActListViewHolder(helper.getConvertView());

        // Observable.just emits synchronously on the calling thread, so the image load starts
        // before this method returns. A null act_img is passed on as empty, as just refuses null.
        Observable.just(StringUtils.nullToEmpty(model.act_img)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                loadImage(s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Loads into the holder's rounded icon with Glide's transition animation turned off.
            public void loadImage(String s) {
                Glide.with(context)
                        .load(s)
                        .dontAnimate()
                        .into(viewHolder.ivActIcon);
            }
        });

        viewHolder.tvActName.setText(model.act_name);
        // user_num goes through NumberUtils.formatGroupedString, and a fixed text suffix follows
        // it.
        viewHolder.tvActDesc.setText(NumberUtils.formatGroupedString(model.user_num) + "人参与");

        // A non-null tag makes later ActListViewHolder constructions on this view skip
        // adjustChildById.
        helper.getConvertView().setTag(ActListAdapter.class.getSimpleName());
    }

    static class ActListViewHolder {
        @BindView(R.id.iv_act_icon)
        RoundedImageView ivActIcon;
        @BindView(R.id.tv_act_name)
        TextView tvActName;
        @BindView(R.id.tv_act_desc)
        TextView tvActDesc;

        ActListViewHolder(View view) {
            ButterKnife.bind(this, view);
            // This runs only while the view carries no tag, that is, before bindActView has
            // finished on it once.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
