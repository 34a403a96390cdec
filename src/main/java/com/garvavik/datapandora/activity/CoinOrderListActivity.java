/*
 * Lists the user's coin recharge orders, grouped under a header for each day, in a pull-to-refresh
 * layout that also loads more on scroll. The refresh listener drives paging: a refresh loads page
 * 1 and a load-more asks for the next page. Both go through loadOrders. Its observer appends the
 * reply to orderList and rebuilds the grouped list in the adapter. On completion it toggles the
 * empty view and ends the refresh or load-more animation. orderList keeps every fetched order,
 * while adapter.orders holds the grouped list with headers.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.CoinOrderListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.OrderListModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.LongToDate;
import com.garvavik.datapandora.view.LineDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prirovio.lib.base.utils.ViewUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class CoinOrderListActivity extends BaseActivity implements CoinOrderListAdapter.OnItemClickListener {
  @BindView(R.id.empty) TextView empty;
  @BindView(R.id.refreshLayout) TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.rv_coin_list) RecyclerView rvCoinList;
  CoinOrderListAdapter adapter;
  List<OrderInfoModel> orderList = new ArrayList<>();
  private LinearLayoutManager layoutManager;
  /**
   * Last page requested. It is reset to 1 on refresh and raised before each load-more.
   */
  private int page = 1;

  @Override protected void initView() {
    ViewUtil.adjustLayoutById(this, R.id.layout_root);
    setTitleRes(R.string.coin_recharge_history);
    adapter = new CoinOrderListAdapter(orderList, this);
    adapter.setOnItemClickListener(this);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvCoinList.setLayoutManager(layoutManager);
    rvCoinList.setAdapter(adapter);
    rvCoinList.addItemDecoration(
        new LineDecoration(CoinOrderListActivity.this, LinearLayoutManager.VERTICAL));
    initRefresh();
    // Starting the refresh runs onRefresh, so the first page is loaded from here.
    refreshLayout.startRefresh();
  }

  private void initRefresh() {
    refreshLayout.setAutoLoadMore(true);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        page = 1;
        loadOrders(page, 1);
      }

      @Override public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // Raised before the request, for example from 1 to 2 for the second batch of ten orders.
        page++;
        loadOrders(page, 2);
      }
    });
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout(R.layout.activity_coin_order_list);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  // mode 1 comes from a refresh, mode 2 from loading more
  private void loadOrders(int page, int mode) {
    // Asks for ten orders per page.
    OrderApi.coinOrderList(page, 10)
        .compose(new BaseTransformer<>())
        .retryWhen(new RetryWhenNetworkException())
        .subscribe(new ResponseObserver<OrderListModel>(this) {
          @Override public void onDoNext(OrderListModel t) {
            handleOrderList(t);
          }

          @Override public void onComplete() {
            // The empty text shows whenever the grouped list is null or empty after the request.
            if (CoinOrderListActivity.this.adapter.orders != null
                && !CoinOrderListActivity.this.adapter.orders.isEmpty()) {
              CoinOrderListActivity.this.empty.setVisibility(View.GONE);
            } else {
              CoinOrderListActivity.this.empty.setVisibility(View.VISIBLE);
            }
            CoinOrderListActivity.this.adapter.notifyDataSetChanged();
            if (mode == 1) {
              // Ending the animation is delayed by 1500 ms after completion, so the spinner stays
              // on screen that long after the data is shown.
              new Handler().postDelayed(() -> finishRefresh(), 1500);
            } else {
              new Handler().postDelayed(() -> finishLoadMore(), 1500);
            }
          }

          final void finishLoadMore() {
            CoinOrderListActivity.this.refreshLayout.finishLoadmore();
          }

          final void finishRefresh() {
            CoinOrderListActivity.this.refreshLayout.finishRefreshing();
          }

          public void handleOrderList(OrderListModel t) {
            // Here page is this request's parameter, not the field. Page 1 replaces the fetched
            // orders; other pages append.
            if (page == 1) {
              CoinOrderListActivity.this.orderList.clear();
            }
            CoinOrderListActivity.this.orderList.addAll(t.coinOrderList);
            // The whole accumulated list is regrouped each time, so header entries are rebuilt
            // rather than appended.
            CoinOrderListActivity.this.adapter.orders =
                groupByDate(CoinOrderListActivity.this.orderList);
          }

          @Override
          public void onNext(Response<BaseResult<OrderListModel>> response) {
            // Only an HTTP 200 with a body is handled; other responses leave the list unchanged
            // here. A nonzero body code goes to the error handler, and 101 or 103 also close the
            // screen.
            if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
              if (response.body().code != 0) {
                HandlerError.handleError(CoinOrderListActivity.this.activity,
                    response.body().code, response.body().msg);
                if (response.body().code == 101 || response.body().code == 103) {
                  CoinOrderListActivity.this.finish();
                }
              } else {

                handleOrderList(response.body().data);
              }
            }
          }
        });
  }

  // one header item per date, followed by that date's orders
  private List<OrderInfoModel> groupByDate(List<OrderInfoModel> list) {
    List<OrderInfoModel> orderList = new ArrayList<>();
    // LinkedHashMap keeps dates in the order they first appear. Orders on days A, A, B, A become:
    // header A, the three A orders in list order, header B, the B order. Same-day orders that are
    // not next to each other are still merged under one header.
    Map<String, List<OrderInfoModel>> orderMap = new LinkedHashMap<>();
    for (int i = 0; i < list.size(); i++) {
      String createTime = LongToDate.toDateString(list.get(i).create_time);
      if (orderMap.containsKey(createTime)) {
        orderMap.get(createTime).add(list.get(i));
      } else {
        List<OrderInfoModel> part = new ArrayList<>();
        part.add(list.get(i));
        orderMap.put(createTime, part);
      }
    }
    for (Map.Entry<String, List<OrderInfoModel>> entry : orderMap.entrySet()) {
      // Each header is a new OrderInfoModel whose create_time holds the date string and whose
      // itemType is 1.
      OrderInfoModel orderInfoModel = new OrderInfoModel();
      orderInfoModel.create_time = entry.getKey();
      orderInfoModel.itemType = 1;
      orderList.add(orderInfoModel);
      orderList.addAll(entry.getValue());
    }
    return orderList;
  }

  @Override public void onItemClick(View v, int position) {

  }

  @OnClick(R.id.btn_back) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_back:
        this.finish();
        break;
    }
  }
}
