/*
 * Lists suggested games, with one item_game_suggest row per GamesBeanModel, each showing the
 * game's name, its type text and its icon. convert passes each row to bindItem. bindItem binds a
 * holder and fills the two texts. It then loads the icon with Glide without animation and tags the
 * row last, so the holder's layout adjustment runs only on a row view's first bind. No child click
 * listener is registered, unlike the played list.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.GamesBeanModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class GameSuggestListAdapter extends BaseQuickAdapter<GamesBeanModel> {

    public GameSuggestListAdapter(List<GamesBeanModel> datas) {
        super(R.layout.item_game_suggest, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GamesBeanModel game) {
        this.bindItem(baseViewHolder, game);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, GamesBeanModel game) {
        // This holder is this adapter's own nested class. It only shares its simple name with the
        // one in GamePlayedListAdapter and has its own generated binding.
        GamePlayedListViewHolder viewHolder = new GamePlayedListViewHolder(baseViewHolder.getConvertView());

        // bind data
        viewHolder.tvGameName.setText(game.name);
        // The description line shows the game's type field directly, with no label in front.
        viewHolder.tvGameDesc.setText(game.type);
        Glide.with(mContext).load(game.icon).dontAnimate().into(viewHolder.ivGameIcon);
        // Once the class-name tag is set, later holder constructions on this view skip
        // adjustChildById.
        baseViewHolder.getConvertView().setTag(GameSuggestListAdapter.class.getSimpleName());
    }

    /**
     * A plain field holder with three views and no button.
     */
    static class GamePlayedListViewHolder {
        @BindView(R.id.iv_game_icon)
        RoundedImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_desc)
        TextView tvGameDesc;

        GamePlayedListViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Adjusts layout_item only before the row has been tagged, which is on the first bind
            // of each row view.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
