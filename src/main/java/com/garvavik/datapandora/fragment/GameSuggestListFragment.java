/*
 * Lists suggested games from GameApi.getGameList one page at a time, using the same layout as the
 * played-games list. The constructor starts the first load, and results accumulate in games.
 * suggestAdapter, built in onViewCreated, wraps games and is refreshed in onComplete if it exists.
 * Reaching the end of the list increments page and loads more, as long as games is not empty.
 * Tapping a row opens the game's web page and then reports the play on a new thread, while
 * lifecycle callbacks write log lines.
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
import com.garvavik.datapandora.adapter.GameSuggestListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.GamePlayedList;
import com.garvavik.datapandora.model.GamesBeanModel;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GameSuggestListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;

    /**
     * loadSuggestions takes no argument, so its callbacks read this field when the response
     * arrives, not when the request was made.
     */
    private int page = 1;

    List<GamesBeanModel> games = new ArrayList<>();

    /**
     * Null until setupRecyclerView runs. onComplete checks it before refreshing.
     */
    GameSuggestListAdapter suggestAdapter;

    /**
     * Loading starts here, before any view or adapter exists.
     */
    public GameSuggestListFragment() {
        loadSuggestions();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the played-list layout, which supplies recyclerview_content and layout_root.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);
        suggestAdapter = new GameSuggestListAdapter(games);
        suggestAdapter.setOnItemClickListener(this);
        suggestAdapter.setAutoLoadMoreSize(3);
        // Example: after the first page loads, reaching the end sets page to 2 and loads again.
        // addGames then sees page 2 and appends instead of clearing.
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (!games.isEmpty()){
                    page++;
                    loadSuggestions();
                }
            }
        });

        // The adapter shows this view while games is empty. Its button goes to the home screen.
        View emptyView = View.inflate(activity, R.layout.view_empty_game, null);
        emptyView.findViewById(R.id.btn_cancel).setOnClickListener(this::goHome);
        ViewUtil.adjustChildById(emptyView, R.id.empty_root);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(suggestAdapter);
        suggestAdapter.setEmptyView(emptyView);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    private void goHome(View v){
        SchemeManager.getInstance().startView(activity, "garvavik://home", null);
    }

    /**
     * onStart, onAttach and onResume only add log lines and change no state.
     */
    @Override
    public void onStart() {
        super.onStart();
        PandoraLog.logMessage(getClass().getSimpleName() + " onStart");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PandoraLog.logMessage(getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        PandoraLog.logMessage(getClass().getSimpleName() + " onResume");
    }

    private void loadSuggestions() {
        PandoraLog.logMessage(getClass().getSimpleName() + " getData : " + page);
        GameApi.getGameList(page).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver<GamePlayedList>(getActivity()) {
            @Override
            public void onDoNext(GamePlayedList gamePlayedList) {
                addGames(gamePlayedList);
            }

            public void addGames(GamePlayedList result) {
                // Because page is read at response time, a response counts as page 1 only if the
                // field is still 1 when it arrives.
                if (page == 1){
                    games.clear();
                }
                games.addAll(result.gameList);
            }

            @Override
            public void onComplete() {
                // Before onViewCreated there is no adapter yet; it is built on games and shows them.
                if (suggestAdapter != null) suggestAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Read outside the try, so an invalid position throws here instead of being swallowed.
        GamesBeanModel model = games.get(position);
        try{
            Bundle args = new Bundle();
            args.putString("game", model.id);
            SchemeManager.getInstance().startView(activity,"garvavik://web?url=" +  StringUtils.formatUrlParam(URLEncoder.encode(model.url, "UTF-8")), args);
        }catch (Exception ignored){

        }
        // This runs even when opening the page failed, because the try above swallows that
        // failure.
        new Thread(() -> playGame(model)).start();
    }

    /**
     * Being static, it can reach only the model passed in. No retry is chained here, and any
     * exception thrown while building or subscribing the call is swallowed.
     */
    private static void playGame(GamesBeanModel model) {
        try {
            GameApi.play(model.id).compose(new BaseTransformer<>()).subscribe();
        }catch (Exception ignored){

        }
    }
}
