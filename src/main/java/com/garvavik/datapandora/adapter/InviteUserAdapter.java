/*
 * Lists invited users, one item_invite_user row per UserInfoBean. convert casts each item and
 * calls bindUser, which wraps the row in a ViewHolder, loads head_img into the round avatar, sets
 * the nick name and then tags the row so the holder's constructor applies the ViewUtil adjustment
 * only on the view's first bind.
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
import com.garvavik.datapandora.model.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirovio.lib.base.utils.ViewUtil;

import io.reactivex.Observable;

import java.util.List;

public class InviteUserAdapter extends BaseQuickAdapter {

    private Context context;


    static class ViewHolder {
        @BindView(R.id.riv_user_icon) RoundedImageView rivAct;
        @BindView(R.id.tv_user_name) TextView tvUserName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            if (view.getTag() == null) {
                ViewUtil.adjustChildById(view, R.id.layout_item);
            }
        }

    }

    public InviteUserAdapter(Context c, List<UserInfoBean> data) {
        super(R.layout.item_invite_user, data);

        this.context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindUser(helper, (UserInfoBean) item);

    }

    protected void bindUser(BaseViewHolder helper, UserInfoBean model) {
        ViewHolder viewHolder = new ViewHolder(helper.getConvertView());
        // The one-item Observable calls loadAvatar right away on this thread; the placeholder
        // image is shown until the avatar request completes.
        Observable.just(model).subscribe(user -> loadAvatar(viewHolder, user));
        viewHolder.tvUserName.setText(model.nick_name);
        // Setting the tag last marks the view as already adjusted for the next time it is reused.
        helper.getConvertView().setTag(InviteUserAdapter.class.getSimpleName());
    }

    private void loadAvatar(ViewHolder viewHolder, UserInfoBean userInfoBean) throws Exception {
        Glide.with(context).load(userInfoBean.head_img)
            .dontAnimate()
            .placeholder(R.mipmap.ic_index_game_default)
            .into(viewHolder.rivAct);

    }

}
