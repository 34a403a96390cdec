/*
 * Lists star coin records, with a filter drop-down and paged loading. initView builds the adapter
 * over the shared items list, sets an empty view and loads page 1. Scrolling to the end requests
 * the next page while items is non-empty, and picking a filter resets page to 1 and reloads. Each
 * reply is checked against the current filterType, replaces items on page 1 or appends to them
 * otherwise, and onComplete tells the adapter to redraw.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.StarCoinListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.CoinFilterDialog;
import com.garvavik.datapandora.model.StarHistoryModel;
import com.garvavik.datapandora.model.StarItemModel;
import com.garvavik.datapandora.request.GetStarCoinListApi;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 星币明细列表，可按类型筛选并分页加载
 */
public class StarCoinListActivity extends BaseActivity implements View.OnClickListener, CoinFilterDialog.ICoinFilter {
    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;

    /**
     * Owned here and handed to the adapter, so every clear or append must be followed by
     * notifyDataSetChanged.
     */
    List<StarItemModel> items = new ArrayList<>();
    StarCoinListAdapter adapter;
    StarHistoryModel historyModel;
    CoinFilterDialog filterDialog;

    /**
     * The last requested page, starting at 1; it is incremented before the request is sent.
     */
    private int page = 1;
    /**
     * The current filter, 1 to 3 to match the three filter checkboxes; replies for any other type
     * are dropped.
     */
    private int filterType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_star_coin_list);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_coin_list);
        setRightTitle("筛选");
        rightIconView.setTextColor(getResources().getColor(R.color.colorGreenDefault));

        adapter = new StarCoinListAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        View emptyView = View.inflate(activity, R.layout.view_empty_coin, null);
        // The empty view's button takes the user to the home screen through SchemeManager.
        emptyView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeManager.getInstance().startView(activity, "garvavik://home", null);
            }
        });
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewUtil.adjustChildById(emptyView, R.id.empty_root);

        mRecyclerviewContent.setLayoutManager(layoutManager);
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The listener's own page number is ignored in favour of page. With no items no
                // further pages are requested, so an empty first page does not keep triggering
                // loads.
                if (!items.isEmpty()) {
                    loadPage(++page);
                }
            }
        });
        mRecyclerviewContent.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(this, 1));

        loadPage(page);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tv_right:
                // The dialog is created once and reused, with this activity registered as its
                // selection callback.
                if (filterDialog == null) {
                    filterDialog = new CoinFilterDialog(activity);
                    filterDialog.setFilterListener(this);
                }
                // Drops the dialog below the filter button, shifted left by 30 scaled units.
                filterDialog.showAsDropDown(v, -ViewUtil.scaleSize(this, 30f), 0);
                break;
        }
    }

    @Override
    public void onItemSelected(int checkId) {
        // Any selection restarts at page 1, so the reply clears the old filter's items. An
        // unmatched checkId keeps the previous filterType but still reloads.
        page = 1;
        switch (checkId) {
            case R.id.cb_1:
                filterType = 1;
                break;
            case R.id.cb_2:
                filterType = 2;
                break;
            case R.id.cb_3:
                filterType = 3;
                break;
        }
        loadPage(page);
    }

    private void loadPage(int pageNo) {
        loadCoinList(filterType, pageNo);
    }

    private void loadCoinList(int type, final int pageNo) {
        GetStarCoinListApi.getCoinList(type,pageNo)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        saveHistory((StarHistoryModel) data);
                    }

                    public void saveHistory(StarHistoryModel model) {
                        // A late reply for a filter no longer selected is dropped.
                        if (type != filterType) return;
                        // Page 1 replaces the list and later pages append to it; for example, page
                        // 3's records follow those of pages 1 and 2.
                        if (pageNo == 1) {
                            items.clear();
                        }
                        historyModel = model;
                        // A null or empty coinList adds nothing, leaving items cleared on page 1
                        // or unchanged on later pages.
                        if (historyModel.coinList != null && historyModel.coinList.size() > 0) {
                            items.addAll(model.coinList);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after every reply, including one dropped for a stale filter, so the
                        // adapter redraws from items.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
