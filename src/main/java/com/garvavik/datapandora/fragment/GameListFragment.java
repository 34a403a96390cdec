/*
 * Shows the games home screen: a banner carousel sized from ad-slot data, a paged vertical list of
 * suggested games, and shortcuts to messages and the user's game list. onViewCreated sets up the
 * list, then requests the banner and page 1 of games. Responses land in bannerModel and games, and
 * each request's onComplete pushes its data to the Banner or to the adapter. Scrolling to the end
 * raises page and loads more, while pull-to-refresh resets page to 1 and reloads both.
 */
package com.garvavik.datapandora.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.GameSuggestListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.GameAdSlotModel;
import com.garvavik.datapandora.model.GameBannerModel;
import com.garvavik.datapandora.model.GamePlayedList;
import com.garvavik.datapandora.model.GamesBeanModel;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.utils.GlideImageLoader;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.utils.WindowsUtils;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.FixSwipeRefreshLayout;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnBannerListener {

    @BindView(R.id.rv_games)
    RecyclerView rvGames;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.ry_my_games)
    RelativeLayout ryMyGames;

    @BindView(R.id.swipeRefreshLayout)
    FixSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read by gamesAdapter and onItemClick; handleGameList replaces it on page 1 and appends to it
     * on later pages.
     */
    List<GamesBeanModel> games = new ArrayList<>();
    GameSuggestListAdapter gamesAdapter;

    private int page = 1;
    /**
     * The last ad slot stored by handleBannerModel. showBanner reads it on completion, and
     * openBannerLink indexes its list by the tapped banner position.
     */
    private GameBannerModel bannerModel;
    /**
     * Installed in updateBanner after the fragment itself, and forwards the tapped index to
     * openBannerLink.
     */
    OnBannerListener bannerListener = index -> { openBannerLink(index); };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_game, null);
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        // The banner and the games are requested independently, and each response writes only its
        // own state.
        loadBanner();
        loadGames();
    }

    private void updateBanner(List<String> data, Integer width, Integer height){
        // 调整不同尺寸的banner
        ViewGroup.LayoutParams bannerParams = banner.getLayoutParams();
        // The banner takes the full screen width and keeps the slot's aspect ratio; for example,
        // width 750 and height 300 on a 1080-pixel screen give 1080 * 300 / 750 = 432 pixels high,
        // with the multiplication done first to keep integer precision.
        bannerParams.width = WindowsUtils.getDisplayMetrics(getActivity()).widthPixels;
        bannerParams.height = WindowsUtils.getDisplayMetrics(getActivity()).widthPixels * height / width;
        banner.setLayoutParams(bannerParams);
        banner.setImages(data)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();
        banner.setOnBannerListener(bannerListener);
        // The refresh listener is registered only here, so pull-to-refresh becomes active once a
        // banner has been shown.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
    }
    /**
     * Reloads games from page 1, then reloads the banner.
     */
    final void refresh() {
        // Resetting page first makes handleGameList clear games instead of appending to it.
        page = 1;
        loadGames();
        loadBanner();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGames.setLayoutManager(layoutManager);

        gamesAdapter = new GameSuggestListAdapter(games);
        gamesAdapter.setOnItemClickListener(this);
        gamesAdapter.setAutoLoadMoreSize(2);

        rvGames.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Paging waits until a first page has filled games.
                if (games.isEmpty()) {
                    return;
                }
                page += 1;
                loadGames();
            }
        });

        rvGames.setAdapter(gamesAdapter);
        rvGames.addItemDecoration(new LineDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    @Override
    public void OnBannerClick(int position) {
    }

    private void loadGames() {
        PandoraLog.logMessage(getClass().getSimpleName() + " getData : " + page);
        GameApi.getGameList(page)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<GamePlayedList>(getActivity()) {
                    @Override
                    public void onDoNext(GamePlayedList gamePlayedList) {
                        handleGameList(gamePlayedList);
                    }

                    @Override
                    public void onComplete() {
                        gamesAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadBanner() {
        PandoraLog.logMessage(getClass().getSimpleName() + " getData : " + page);
        GameApi.gameBanner()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<GameAdSlotModel>(getActivity()) {
                    @Override
                    public void onDoNext(GameAdSlotModel model) {
                        handleBannerModel(model);
                    }

                    @Override
                    public void onComplete() {
                        // Uses the field set by handleBannerModel; showBanner does nothing while
                        // bannerModel is null.
                        showBanner(bannerModel);
                    }
                });
    }

    private void showBanner(GameBannerModel model) {
        if (model != null) {
            List<String> imageList = new ArrayList<>();
            // Collects the image strings in slot order, so banner position i maps back to
            // model.list.get(i) in openBannerLink.
            for (int i = 0; i < model.list.size(); i++) {
                imageList.add(model.list.get(i).img);
            }
            updateBanner(imageList, model.width, model.height);
        }
    }

    final void openBannerLink(int index) {
        // index is the banner position, which matches the order in which showBanner added the
        // images.
        SchemeManager.getInstance().startView(activity, bannerModel.list.get(index).url, null);
    }

    protected void handleGameList(GamePlayedList gamePlayedList) {
        if (page == 1)
            games.clear();
        games.addAll(gamePlayedList.gameList);
        // Stops any pull-to-refresh spinner once games data arrives, for refresh and paging loads
        // alike.
        swipeRefreshLayout.setRefreshing(false);
    }
    protected void handleBannerModel(GameAdSlotModel model) {
        // Only the gameAdSlot part of the response is kept.
        bannerModel = model.gameAdSlot;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GamesBeanModel game = games.get(position);
        // The detail link is built from the fixed game/detail base and the tapped game's id.
        String url = SchemeManager.buildIdUrl("garvavik://game/detail", game.id);
        SchemeManager.getInstance().startView(activity, url, null);
    }

    @OnClick(R.id.swipeRefreshLayout)
    public void onViewClicked() {
    }

    /**
     * Both shortcuts share one handler and are told apart by view id.
     */
    @OnClick({R.id.iv_news, R.id.ry_my_games})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_news:
                SchemeManager.getInstance().startView(activity, "garvavik://message", null);
                break;
            case R.id.ry_my_games:
                SchemeManager.getInstance().startView(activity, "garvavik://game/list", null);
                break;
        }
    }
}
