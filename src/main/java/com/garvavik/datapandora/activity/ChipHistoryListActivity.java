/*
 * Shows a paged list of chip history entries for one type, with a drop-down filter that switches
 * the type. initView builds the list, its empty view and an endless-scroll listener, then loads
 * page 1. onItemSelected restarts at page 1 for the chosen type, and onLoadMore asks for the next
 * page. Every request goes through loadChipList, whose observer merges the reply into chipList,
 * the list the adapter was built with, and refreshes the adapter when the stream completes. page
 * and chipType are shared by the scroll listener, the filter and the reply handler.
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

public class ChipHistoryListActivity extends BaseActivity
    implements View.OnClickListener, CoinFilterDialog.ICoinFilter {

  @BindView(R.id.recyclerview_content) RecyclerView mRecyclerviewContent;
  StarCoinListAdapter adapter;
  CoinFilterDialog filterDialog;
  StarHistoryModel historyModel;
  List<StarItemModel> chipList = new ArrayList<>();
  /**
   * Next page number to request. It starts at 1 and is raised before each scroll-triggered load.
   */
  private int page = 1;
  /**
   * Sent as the order type of each request: 1, 2 or 3, depending on the checked filter option.
   */
  private int chipType = 1;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout(R.layout.activity_star_coin_list);
  }

  @Override protected void initView() {
    ViewUtil.adjustLayoutById(this, R.id.layout_root);
    setTitleRes(R.string.txt_title_chip_list);
    setRightTitle("筛选");
    this.rightIconView.setTextColor(getResources().getColor(R.color.colorGreenDefault));
    adapter = new StarCoinListAdapter(this, chipList);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    // The adapter shows this view when chipList has no items. Its button opens the home screen
    // through the scheme manager.
    View view = View.inflate(activity, R.layout.view_empty_coin, null);
    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> openHome(v));
    ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    view.setLayoutParams(layoutParams);
    ViewUtil.adjustChildById(view, R.id.empty_root);
    mRecyclerviewContent.setLayoutManager(layoutManager);
    mRecyclerviewContent.addOnScrollListener(
        new EndlessRecyclerOnScrollListener(layoutManager) {
          @Override public void onLoadMore(int currentPage) {
            // No further page is requested while the list is empty, so scrolling an empty result
            // does not walk through page numbers.
            if (!chipList.isEmpty()) {
              // Pre-increment, so page goes from 1 to 2 first and the request is for page 2.
              loadPage(++page);
            }
          }
        });
    mRecyclerviewContent.setAdapter(adapter);
    adapter.setEmptyView(view);
    mRecyclerviewContent.addItemDecoration(
        new LineDecoration(ChipHistoryListActivity.this, LinearLayoutManager.VERTICAL));
    loadPage(page);
  }

  private void openHome(View view) {
    SchemeManager.getInstance().startView(activity, "garvavik://home", null);
  }

  @OnClick({ R.id.btn_back, R.id.btn_tv_right }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        this.finish();
        break;
      case R.id.btn_tv_right:
        // The dialog is created once and reused, with this activity as its filter listener.
        if (filterDialog == null) {
          filterDialog = new CoinFilterDialog(activity);
          filterDialog.setFilterListener(this);
        }
        // The drop-down opens 30 scaled units to the left of the right title button.
        filterDialog.showAsDropDown(v, -ViewUtil.scaleSize(this, 30.0F), 0);
        break;
    }
  }

  @Override public void onItemSelected(int checkId) {
    // A new filter always restarts at page 1. An unknown checkId keeps the previous chipType but
    // still reloads page 1.
    page = 1;
    switch (checkId) {
      case R.id.cb_1:
        chipType = 1;
        break;
      case R.id.cb_2:
        chipType = 2;
        break;
      case R.id.cb_3:
        chipType = 3;
        break;
    }
    loadPage(page);
  }

  private void loadPage(int page) {
    loadChipList(chipType, page);
  }

  /**
   * The observer captures orderType and page, so the reply handler compares against the values of
   * this request, not the current fields.
   */
  private void loadChipList(int orderType, int page) {
    GetStarCoinListApi.getChipList(orderType, page)
        .compose(new BaseTransformer<>())
        .retryWhen(new RetryWhenNetworkException())
        .subscribe(new ResponseObserver<StarHistoryModel>(this) {
          @Override public void onDoNext(StarHistoryModel t) {
            updateHistory(t);
          }

          public void updateHistory(StarHistoryModel t) {
            // A late reply for a filter no longer selected is dropped.
            if (orderType != chipType) return;
            // The list is cleared only when the page 1 reply arrives, so old rows stay visible
            // until then. Later pages append.
            if (page == 1) chipList.clear();
            historyModel = t;
            if (historyModel.chipList != null && historyModel.chipList.size() > 0) {
              chipList.addAll(t.chipList);
            }
          }

          @Override public void onComplete() {
            // historyModel is still null when no page has loaded, e.g. after an error code.
            if (ChipHistoryListActivity.this.historyModel != null
                && ChipHistoryListActivity.this.historyModel.chipList != null
                && ChipHistoryListActivity.this.historyModel.chipList.isEmpty()) {

            }
            // The adapter is refreshed only here, once per request, after the reply has been
            // merged.
            adapter.notifyDataSetChanged();
          }
        });
  }
}
