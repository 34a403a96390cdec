/*
 * Shows a paged, vertically scrolling list of games fetched from GameApi, with an empty-state view
 * that links home and item taps that open a detail view by game id. The `games` list does two
 * jobs: it backs the adapter and it collects network results. loadGames requests the current
 * `page`, addGames clears the list only for page 1 and appends for later pages, and completion
 * refreshes the adapter. Scrolling to the end raises `page` and loads again, but only once the
 * list holds at least one game. The first request is issued from the constructor.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表页面
 */
public class GameSuggestListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    /**
     * Backing list shared by reference with the adapter; addGames changes it in place, so
     * notifyDataSetChanged is enough to show new items.
     */
    List<GamesBeanModel> games = new ArrayList<>();
    /**
     * 1-based page index sent to getGameList; page 1 replaces the list contents, and any higher
     * page appends.
     */
    private int page = 1;
    GameSuggestListAdapter adapter;

    /**
     * Starts loading page 1 as soon as the activity object is created, ahead of onCreate.
     */
    public GameSuggestListActivity() {
        // get/set data
        loadGames();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.fragment_game_played_list);
        ViewUtil.adjustLayoutById(this, R.id.linearlayout_content);
    }

    @Override
    protected void initView() {
        //设置标题
        setTitleText("精品游戏");
        // MUST 设置配置
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Uses the activity's own page counter rather than the listener's currentPage: after page
        // 1 arrives, reaching the end requests page 2, then 3, and so on.
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // An empty list means nothing has arrived yet, so no further page is requested and
                // the empty view stays.
                if (!games.isEmpty()) {
                    page++;
                    loadGames();
                }
            }
        };

        mRecyclerviewContent.setLayoutManager(layoutManager);

        // adapter
        adapter = new GameSuggestListAdapter(games);
        adapter.setOnItemClickListener(this);
        adapter.setAutoLoadMoreSize(3);

        mRecyclerviewContent.addOnScrollListener(listener);
        // The adapter shows this view while `games` is empty; its button opens the home screen
        // through openHome.
        View view = View.inflate(this, R.layout.view_empty_game, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::openHome);
        ViewUtil.adjustChildById(view, R.id.empty_root);
        // MATCH_PARENT params make the empty view fill the whole list area.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(adapter);
        adapter.setEmptyView(view);

        mRecyclerviewContent.addItemDecoration(new LineDecoration(this, 1));
    }

    private void openHome(View view) {
        SchemeManager.getInstance().startView(this, "garvavik://home", null);
    }

    @Override
    public void onStart() {
        super.onStart();
        PandoraLog.logMessage(getClass().getSimpleName() + " onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        PandoraLog.logMessage(getClass().getSimpleName() + " onAttach");
    }

    @Override
    public void onResume() {
        super.onResume();
        PandoraLog.logMessage(getClass().getSimpleName() + " onResume");
    }

    /**
     * Fetches the page held in `page` and retries on network errors; each emitted response goes
     * through addGames, and the adapter is refreshed once the stream completes.
     */
    private void loadGames() {
        PandoraLog.logMessage(getClass().getSimpleName() + " getData : " + page);
        GameApi.getGameList(page)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        addGames((GamePlayedList) data);
                    }

                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Page 1 replaces the current contents, so reloading from the start does not duplicate items;
     * every later page is appended after the existing ones.
     */
    private void addGames(GamePlayedList list) {
        if (page == 1) {
            games.clear();
        }
        games.addAll(list.gameList);
    }


    /**
     * Wired to the back button by the generated binding; closes this activity.
     */
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: //返回键
                this.finish();
                break;
        }
    }

    /**
     * `position` indexes `games` directly, which matches the adapter because both use the same
     * list; the chosen game's id is built into a detail URL.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GamesBeanModel gamesBean = games.get(position);
        SchemeManager.getInstance().startView(GameSuggestListActivity.this, SchemeManager.buildIdUrl("garvavik://game/detail", gamesBean.id), null);
    }
}
