/*
 * Shows one game. initView reads the game id from the launching Intent's data URI, sets up a
 * horizontal screenshot list and a vertical comment list that loads more as it scrolls, then loads
 * the detail. Every detail load ends by binding the header, resetting page to 1 and loading the
 * first comment page, so a new intent or closing the comment dialog refreshes everything. The
 * adapters read the same list objects that the loaders clear and refill, so those lists are shared
 * state.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.GameCommentsListAdapter;
import com.garvavik.datapandora.adapter.GameScreenshotAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.CommentsDialog;
import com.garvavik.datapandora.model.GameCommentModel;
import com.garvavik.datapandora.model.GameDetail;
import com.garvavik.datapandora.model.GamesBeanModel;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.garvavik.datapandora.view.SpaceItemDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情
 */
public class GameDetailActivity extends BaseActivity {

    @BindView(R.id.iv_item_icon)
    ImageView ivItemIcon;
    @BindView(R.id.tv_item_name)
    TextView tvItemName;
    @BindView(R.id.tv_item_desc)
    TextView tvItemDesc;
    @BindView(R.id.tv_item_game_join)
    TextView tvItemGameJoin;
    @BindView(R.id.tv_game_desc)
    TextView tvGameDesc;
    @BindView(R.id.tv_game_score)
    TextView tvGameScore;
    @BindView(R.id.recyclerview_screenshot)
    RecyclerView recyclerviewScreenshot;
    @BindView(R.id.recyclerview_content)
    RecyclerView recyclerviewContent;

    private String gameId;
    /**
     * Null until a detail response arrives; the start button does nothing while it is null.
     */
    GamesBeanModel gameInfo;

    /**
     * Comment page number, starting at 1. The scroll listener advances it and every detail load
     * resets it.
     */
    private int page = 1;
    /**
     * The adapters hold these exact list objects. They are only cleared and refilled, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<String> screenshots = new ArrayList<>();
    private List<GameCommentModel> comments = new ArrayList<>();
    GameScreenshotAdapter screenshotAdapter;
    GameCommentsListAdapter commentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_game_detail);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleText("游戏详情");
        // The id comes from the query parameter of the Intent's data URI. A URI without an id
        // parameter leaves gameId null.
        gameId = getIntent().getData().getQueryParameter("id");

        LinearLayoutManager shotManager = new LinearLayoutManager(this);
        shotManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewScreenshot.setLayoutManager(shotManager);
        screenshotAdapter = new GameScreenshotAdapter(this, screenshots);
        recyclerviewScreenshot.setAdapter(screenshotAdapter);
        recyclerviewScreenshot.addItemDecoration(new SpaceItemDecoration(ViewUtil.scaleSize(this, 15f)));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewContent.setLayoutManager(layoutManager);
        commentsAdapter = new GameCommentsListAdapter(comments);
        recyclerviewContent.setAdapter(commentsAdapter);
        recyclerviewContent.addItemDecoration(new LineDecoration(this, 1));
        recyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // No further page is requested while comments is empty, which covers scrolling
                // before the first page arrives. For example, after page 1 shows 10 comments,
                // reaching the end sets page to 2 and loadComments appends the next 10.
                if (!comments.isEmpty()) {
                    page++;
                    loadComments();
                }
            }
        });

        loadGameDetail();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the first Intent. Only gameId
        // follows the new URI, and the reload resets comments to page 1.
        gameId = intent.getData().getQueryParameter("id");
        loadGameDetail();
    }

    @OnClick({R.id.btn_back, R.id.tv_write_comment, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_write_comment:
                //写评论
                CommentsDialog dialog = new CommentsDialog(this, gameId);
                // Closing the dialog, whether or not a comment was sent, reloads the detail and
                // comments so new scores and comments appear.
                dialog.setOnDismissListener(d -> loadGameDetail());
                dialog.show();
                break;
            case R.id.btn_confirm:
                //开始游戏
                if (gameInfo != null) {
                    try {
                        Bundle args = new Bundle();
                        args.putString("game", gameInfo.id);
                        // The game URL is percent-encoded as UTF-8, passed through
                        // StringUtils.formatUrlParam, and embedded as the url parameter of the web
                        // scheme. The game id travels in the Bundle under "game".
                        SchemeManager.getInstance().startView(this, "garvavik://web?url=" + StringUtils.formatUrlParam(URLEncoder.encode(gameInfo.url, "UTF-8")), args);
                        // Nothing observes the play report. If encoding fails above, the exception
                        // skips both opening the page and the report.
                        GameApi.play(gameInfo.id).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe();
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    //加载游戏详情，再从第一页加载评论
    private void loadGameDetail() {
        GameApi.getGameDetail(gameId).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver(this) {
            @Override
            public void onDoNext(Object data) {
                // If the request completes without delivering a value, gameInfo keeps whatever an
                // earlier load stored.
                gameInfo = ((GameDetail) data).gameInfo;
            }

            @Override
            public void onComplete() {
                // Comments reload only after the detail completes. Because page is reset to 1, the
                // first response replaces the whole list.
                bindGameDetail();
                page = 1;
                loadComments();
            }
        });
    }

    private void bindGameDetail() {
        // A null gameInfo leaves the header views and the screenshot list as they were.
        if (gameInfo != null) {
            tvItemName.setText(gameInfo.name);
            tvItemDesc.setText(gameInfo.short_desc);
            tvItemGameJoin.setText(gameInfo.played + "  人在玩");
            tvGameDesc.setText(gameInfo.desc);
            // For example, average_score 4.5 with comment_count 30 gives "4.5分  30条评论", and played
            // 1200 above gives "1200  人在玩".
            tvGameScore.setText(gameInfo.average_score + "分  " + gameInfo.comment_count + "条评论");
            Glide.with(this).load(gameInfo.icon).dontAnimate().into(ivItemIcon);
            // Clearing first means a game without game_picture shows no screenshots rather than
            // the previous game's.
            screenshots.clear();
            if (gameInfo.game_picture != null) {
                screenshots.addAll(gameInfo.game_picture);
            }
            screenshotAdapter.notifyDataSetChanged();
        }
    }

    private void loadComments() {
        // Asks for 10 comments per page. onDoNext reads the page field when the response arrives,
        // not the value it had when the request was sent.
        GameApi.commentList(gameId, page, 10).compose(new BaseTransformer<>()).retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver(this) {
            @Override
            public void onDoNext(Object data) {
                // Page 1 replaces the list and later pages append to it. For example, page 1 holds
                // 10 items and page 2 brings the total to 20.
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll((List<GameCommentModel>) data);
            }

            @Override
            public void onComplete() {
                commentsAdapter.notifyDataSetChanged();
            }
        });
    }
}
