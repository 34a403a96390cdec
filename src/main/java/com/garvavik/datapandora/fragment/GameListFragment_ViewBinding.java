/*
 * Binds the views of a GameListFragment's layout to its fields and connects click handlers, then
 * undoes both on unbind. The constructor looks up each required view by id, throwing if it is
 * missing or of the wrong type, and casts it into the target's field. Three of the views also get
 * debouncing click listeners: two forward to target.onClick and one to target.onViewClicked. Those
 * three views are also kept in this object's own fields, so unbind can detach their listeners
 * after clearing the target's fields. unbind can run only once.
 */
package com.garvavik.datapandora.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;
import com.youth.banner.Banner;

public class GameListFragment_ViewBinding<T extends GameListFragment> implements Unbinder {
    protected T target;

    /**
     * Clickable views kept here so unbind can still remove their listeners after the target's
     * fields are set to null.
     */
    private View ryMyGamesView;
    private View ivNewsView;
    private View swipeRefreshView;

    @UiThread
    public GameListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view is not a Banner.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view = Utils.findRequiredView(source, R.id.ry_my_games, "field 'ryMyGames' and method 'onClick'");
        target.ryMyGames = Utils.castView(view, R.id.ry_my_games, "field 'ryMyGames'", RelativeLayout.class);
        ryMyGamesView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // dispatched, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rvGames = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'rvGames'", RecyclerView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
        // The local view variable is reused for each lookup, so ivNewsView holds the lasting
        // reference to this view.
        view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onClick'");
        target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
        ivNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Unlike the two views above, clicks here go to onViewClicked, which gets no view
        // argument.
        view = Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout' and method 'onViewClicked'");
        target.swipeRefreshLayout = Utils.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", FixSwipeRefreshLayout.class);
        swipeRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target also serves as the bound flag: it is null after the first unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.banner = null;
        target.ryMyGames = null;
        target.rvGames = null;
        target.layoutRoot = null;
        target.ivNews = null;
        target.swipeRefreshLayout = null;

        // Each listener captures target, so it is removed before the view reference is dropped.
        ryMyGamesView.setOnClickListener(null);
        ryMyGamesView = null;
        ivNewsView.setOnClickListener(null);
        ivNewsView = null;
        swipeRefreshView.setOnClickListener(null);
        swipeRefreshView = null;

        this.target = null;
    }
}
