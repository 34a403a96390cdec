/*
 * Shows game comments through BaseQuickAdapter with the item_game_comment layout. For each item,
 * convert casts it to GameCommentModel and reuses the name, description and icon views of the
 * GamePlayedListAdapter holder. It shows the commenter's nickname and comment text, and loads the
 * avatar with Glide.
 */
package com.garvavik.datapandora.adapter;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.GameCommentModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GameCommentsListAdapter extends BaseQuickAdapter {


    public GameCommentsListAdapter(List list) {
        super(R.layout.item_game_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        bindCommentItem(baseViewHolder, (GameCommentModel) item);
    }

    protected void bindCommentItem(BaseViewHolder baseViewHolder, GameCommentModel model) {
        // The row's views are reached through GamePlayedListAdapter.GamePlayedListViewHolder, so
        // item_game_comment must provide the ids that holder binds.
        GamePlayedListAdapter.GamePlayedListViewHolder playedListViewHolder =
                new GamePlayedListAdapter.GamePlayedListViewHolder(baseViewHolder.getConvertView());
        playedListViewHolder.tvGameName.setText(model.nick_name);
        playedListViewHolder.tvGameDesc.setText(model.comment);
        // Glide loads the avatar into this row's icon view without a transition. mContext comes
        // from BaseQuickAdapter.
        Glide.with(mContext).load(model.head_img).dontAnimate().into(playedListViewHolder.ivGameIcon);
        // After the first bind the row keeps a non-null tag, which later binds of the same
        // recycled view can detect.
        baseViewHolder.getConvertView().setTag(GamePlayedListAdapter.class.getSimpleName());
    }

    static class GamePlayedListViewHolder {
        @BindView(R.id.iv_game_icon)
        RoundedImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView         tvGameName;
        @BindView(R.id.tv_game_desc)
        TextView         tvGameDesc;
        @BindView(R.id.btn_enter)
        Button           mButtonEnter;
    }
}
