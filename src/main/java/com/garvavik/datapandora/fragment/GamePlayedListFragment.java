/*
 * Shows the games the user has played as a vertical list that is loaded from GameApi one page at a
 * time. Loading starts in the constructor, before any view exists, and responses accumulate in
 * games. The adapter built in onViewCreated wraps games and is refreshed when each load completes.
 * Reaching the end of the list requests the next page, but only if some games are already loaded.
 * Tapping an item child opens that game's URL through the web scheme and reports the play.
 */
package com.garvavik.datapandora.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.GamePlayedListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.GamePlayedList;
import com.garvavik.datapandora.model.GamesBeanModel;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GamePlayedListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;

    /**
     * The adapter is given this list, and load responses clear it or append to it, so the list is
     * the one data source for both.
     */
    List<GamesBeanModel> games = new ArrayList<>();

    /**
     * Next page to request. The scroll listener increments it before each further load.
     */
    private int page = 1;

    /**
     * The first request starts at construction, so it may finish before the adapter exists.
     * onComplete checks for that case.
     */
    public GamePlayedListFragment() {
        loadPlayedGames(page);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_played_list, null);
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        // adapter is the field that onComplete refreshes; until this line it is null and refreshes
        // are skipped.
        adapter = new GamePlayedListAdapter(games);
        adapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);
        // The listener's currentPage is ignored and the page field drives requests. The empty
        // check stops an empty first load from asking for page 2. Example: once page 1 has
        // returned 10 games, reaching the bottom sets page to 2, and those games are appended
        // after the 10.
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (!games.isEmpty()){
                    page++;
                    loadPlayedGames(page);
                }
            }
        });
        // The adapter shows this view while games is empty. Its button leaves for the home screen.
        View emptyView = View.inflate(activity, R.layout.view_empty_game, null);
        emptyView.findViewById(R.id.btn_cancel).setOnClickListener(this::goHome);
        ViewUtil.adjustChildById(emptyView, R.id.empty_root);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    private void goHome(View v){
        SchemeManager.getInstance().startView(activity, "garvavik://home", null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The callbacks capture this parameter, not the field. A response for page 1 replaces the
     * list, and any later page appends to it.
     */
    private void loadPlayedGames(int page) {
        GameApi.getPlayedGameList(page).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver<GamePlayedList>(getActivity()) {
            @Override
            public void onDoNext(GamePlayedList gamePlayedList) {
                addGames(gamePlayedList);
            }

            public void addGames(GamePlayedList result) {
                if (page == 1){
                    games.clear();
                }
                games.addAll(result.gameList);
            }

            @Override
            public void onComplete() {
                // The refresh runs only when the stream completes, so the list redraws once per
                // load, not once per item. Before onViewCreated there is no adapter yet; it is
                // built on games and shows them.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * position indexes games directly. If anything throws, including a bad position or the URL
     * encoding, it is swallowed and later steps are skipped, so the play is not reported.
     */
    @Override
    public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try{
            Bundle args = new Bundle();
            // The game id travels in args under "game". The game URL is UTF-8 percent-encoded, run
            // through formatUrlParam and passed as the url query parameter.
            args.putString("game", games.get(position).id);
            SchemeManager.getInstance().startView(activity,"garvavik://web?url=" + StringUtils.formatUrlParam(URLEncoder.encode(games.get(position).url, "UTF-8")), args);
            // The play report is subscribed without callbacks, so its outcome is not handled here.
            GameApi.play(games.get(position).id).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe();
        }catch (Exception ignored){

        }
        return false;
    }
}
