/*
 * Shows index games, with one item_index_game row per SummaryModel, each holding a rounded image,
 * a name and a description. convert passes each row to bindItem. bindItem binds a holder, loads
 * imgUrl with Glide through a one-item Observable, fills the two texts and tags the row. The
 * holder constructor checks that tag, so its layout adjustment runs only on a row view's first
 * bind.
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
import com.garvavik.datapandora.model.SummaryModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class IndexGameAdapter extends BaseQuickAdapter<SummaryModel> {
	/**
	 * The Context passed to Glide in loadImage.
	 */
	private Context context;

	public IndexGameAdapter(Context context, List<SummaryModel> datas) {
		super(R.layout.item_index_game, datas);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, SummaryModel summaryModel) {
		this.bindItem(baseViewHolder, summaryModel);
	}

	protected void bindItem(BaseViewHolder baseViewHolder, SummaryModel summaryModel) {
		// A new holder on every bind, so the views are looked up again in recycled rows.
		ViewHolder viewHolder = new ViewHolder(baseViewHolder.getConvertView());

		// bind data
		Observable.just(summaryModel)
				.subscribe(model -> loadImage(viewHolder, model));
		// The Observable above runs at once when subscribed, so the image load has already started
		// when the texts are set.
		viewHolder.tvGameName.setText(summaryModel.name);
		viewHolder.tvGameDesc.setText(summaryModel.desc);
		// Tags the row so that later binds of this view skip the layout adjustment.
		baseViewHolder.getConvertView().setTag(IndexGameAdapter.class.getSimpleName());
	}

	static class ViewHolder {
		@BindView(R.id.riv_act)
		RoundedImageView rivAct;
		@BindView(R.id.tv_game_name)
		TextView tvGameName;
		@BindView(R.id.tv_game_desc)
		TextView tvGameDesc;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// Adjusts layout_item only while the row view has no tag, which is on its first bind.
			if (view.getTag() == null) {
				ViewUtil.adjustChildById(view, R.id.layout_item);
			}
		}
	}

	/**
	 * Declared to throw Exception to match the Consumer lambda that calls it. The placeholder
	 * image shows in rivAct until the load finishes.
	 */
	private void loadImage(ViewHolder viewHolder, SummaryModel summaryModel) throws Exception {
		Glide.with(context).load(summaryModel.imgUrl).dontAnimate()
				.placeholder(R.mipmap.ic_index_game_default).into(viewHolder.rivAct);
	}
}
