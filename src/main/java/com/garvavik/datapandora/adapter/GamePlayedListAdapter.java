/*
 * Shows the games a user has already played, with one item_game_played row per GamesBeanModel. For
 * each row the quick adapter calls convert, which passes the row to bindItem. bindItem binds a
 * holder to the row view and fills in the name and a last-login-time line. It also registers the
 * enter button for child clicks, loads the icon with Glide and tags the row last. The holder
 * constructor checks that tag, so the layout adjustment runs only the first time a row view is
 * bound.
 */
package com.garvavik.datapandora.adapter;

import android.view.View;
import android.widget.Button;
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

public class GamePlayedListAdapter extends BaseQuickAdapter<GamesBeanModel> {

    public GamePlayedListAdapter(List<GamesBeanModel> datas) {
        super(R.layout.item_game_played, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GamesBeanModel game) {
        this.bindItem(baseViewHolder, game);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, GamesBeanModel game) {
        // A new holder is built on every bind, so ButterKnife finds the views again in the
        // recycled row view each time.
        GamePlayedListViewHolder viewHolder = new GamePlayedListViewHolder(baseViewHolder.getConvertView());

        // bind data
        viewHolder.tvGameDesc.setText("上次登录时间：" + game.last_play_time);
        viewHolder.tvGameName.setText(game.name);
        // Registers btn_enter so that taps on it go to the adapter's item-child click listener
        // instead of counting as a plain row click.
        baseViewHolder.addOnClickListener(R.id.btn_enter);
        // dontAnimate turns off Glide's transition, so an icon put into a recycled row appears
        // without a fade.
        Glide.with(mContext).load(game.icon).dontAnimate().into(viewHolder.ivGameIcon);
        // Tags the row after its first bind. When the holder constructor sees a non-null tag on
        // later binds, it skips adjustChildById.
        baseViewHolder.getConvertView().setTag(GamePlayedListAdapter.class.getSimpleName());
    }

    /**
     * A plain field holder filled through its generated ViewBinding; it is not a
     * RecyclerView.ViewHolder.
     */
    static class GamePlayedListViewHolder {
        @BindView(R.id.iv_game_icon)
        RoundedImageView ivGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_desc)
        TextView tvGameDesc;
        @BindView(R.id.btn_enter)
        Button mButtonEnter;

        GamePlayedListViewHolder(View view) {
            ButterKnife.bind(this, view);
            // An untagged row view has not yet been bound here, so layout_item is adjusted once
            // before bindItem sets the tag.
            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }
    }
}
