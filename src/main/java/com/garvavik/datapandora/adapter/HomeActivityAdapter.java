/*
 * A plain RecyclerView adapter that shows one item_activity image per SummaryModel.
 * onCreateViewHolder and onBindViewHolder pass the work to the public createHolder and bindHolder.
 * bindHolder emits the model at the given position through a one-item Observable, and the
 * subscriber loads the model's imgUrl into the holder's image with Glide. The item count is the
 * size of the list passed in, so a null list fails on the first count.
 */
package com.garvavik.datapandora.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.model.SummaryModel;

import io.reactivex.Observable;

import java.util.List;

public class HomeActivityAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference; getItemCount and bindHolder read it directly each time.
     */
    private List<SummaryModel> models;
    private Context context;

    public HomeActivityAdapter(Context context, List<SummaryModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns this adapter's ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * viewType is ignored, so every row uses the same layout. Passing false to inflate leaves
     * attaching the view to the RecyclerView.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, int position) {
        // Observable.just with no scheduler emits as soon as it is subscribed, so the Glide load
        // starts before bindHolder returns.
        Observable.just(models.get(position))
                .subscribe(model -> loadImage(holder, model));
    }

    /**
     * A RecyclerView holder whose image field ButterKnife fills once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_activity)
        ImageView ivActivity;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declared to throw Exception so the Consumer lambda, whose accept may throw, can call it. The
     * placeholder image shows until the load finishes.
     */
    private void loadImage(HomeActivityAdapter.ViewHolder holder, SummaryModel model) throws Exception {
        Glide.with(this.context).load(model.imgUrl).dontAnimate().placeholder(R.mipmap.ic_index_game_default).into(holder.ivActivity);
    }
}
