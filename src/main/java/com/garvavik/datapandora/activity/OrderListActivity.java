/*
 * Shows the user's recharge order history as a paged list, grouped under date header rows, with an
 * optional month filter. Loading starts in initView and restarts from page 1 in onNewIntent and
 * onMonthSelected. The endless-scroll listener loads the following pages. Each reply is appended
 * to orderList, and groupByDate then rebuilds adapter.orders from the whole list. selectedMonth
 * and pageNo are shared by all of these paths. A reply for a month that is no longer selected is
 * ignored.
 */
package com.garvavik.datapandora.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.NewOrderListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.SelectMonthDialog;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.OrderInfoModel;
import com.garvavik.datapandora.model.OrderListModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.utils.LongToDate;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.garvavik.datapandora.view.MarqueeTextView;
import com.prirovio.iconfont.IconFont;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.StringUtils;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * <p>Title : 订单列表（充值记录）</p>
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, SelectMonthDialog.PickMonthInterface {

    @BindView(R.id.tv_notice_tips)
    MarqueeTextView mTvNoticeTips;
    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    @BindView(R.id.tv_charge_month)
    IconFont tvChargeMonth;
    @BindView(R.id.ry_empty)
    RelativeLayout ryEmpty;

    /**
     * orderList keeps the raw rows from every page loaded so far. The adapter shows
     * adapter.orders, which is the grouped copy with header rows added.
     */
    NewOrderListAdapter adapter;
    List<OrderInfoModel> orderList = new ArrayList<>();
    /**
     * An empty selectedMonth means all months. pageNo counts from 1 and only grows while the month
     * stays the same.
     */
    private String selectedMonth = "";
    private int pageNo = 1;

    SelectMonthDialog monthDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_order_list);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the screen resets the filter to all months and page 1. It also drops the
        // dialog, so the next tap on tv_charge_month builds a fresh one.
        monthDialog = null;
        tvChargeMonth.setText(String.format(getString(R.string.txt_choose_month), "全部"));
        selectedMonth = "";
        pageNo = 1;
        loadOrders(selectedMonth, pageNo);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_order_list);
        adapter = new NewOrderListAdapter(orderList, this);
        adapter.setOnItemClickListener(new NewOrderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openOrderDetail(view, position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(linearLayoutManager);
        mRecyclerviewContent.setAdapter(adapter);
        // The scroll listener calls onLoadMore when the list nears its end. Paging uses this
        // activity's own pageNo rather than the currentPage argument.
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // An empty list means nothing has loaded for the current filter, so no next page
                // is requested.
                if (!orderList.isEmpty()) {
                    pageNo++;
                    loadOrders(selectedMonth, pageNo);
                }
            }
        });
        mRecyclerviewContent.addItemDecoration(new LineDecoration(this, 1));
        mTvNoticeTips.setText("每月1日至3日属充值高峰，您的充值到账会发生延迟到账，请耐心等待。");
        // The first request always asks for page 1 of all months, because selectedMonth starts
        // empty.
        loadOrders(selectedMonth, pageNo);
    }

    private void openOrderDetail(View view, int position) {
        // 日期标题项（itemType 为 1）不可点击
        if (adapter.orders.get(position).itemType == 0) {
            Bundle b = new Bundle();
            // The whole order object is passed in the bundle under the key "Serializable" to the
            // detail route.
            b.putSerializable("Serializable", adapter.orders.get(position));
            SchemeManager.getInstance().startView(this, "garvavik://order/detail", b);
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_charge_month, R.id.btn_recharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_charge_month:
                // The dialog is created once and reused across taps until onNewIntent clears it.
                if (monthDialog == null) {
                    monthDialog = new SelectMonthDialog(this);
                    monthDialog.setPickMonthListener(this);
                }
                // The dialog drops down under the tapped view, shifted left by 30 units scaled for
                // the screen.
                monthDialog.showAsDropDown(view, ViewUtil.scaleSize(activity, -30.0f), 0);
                break;
            case R.id.btn_recharge:
                SchemeManager.getInstance().startView(activity, "garvavik://prod/charge", null);
                break;
        }
    }

    /**
     * month and page are captured as final, so each reply can be checked against the filter that
     * was current when its request was made.
     */
    private void loadOrders(final String month, final int page) {
        OrderApi.getOrderList(month, page)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<OrderListModel>(this) {
                    @Override
                    public void onDoNext(OrderListModel orderListModel) {
                        onOrderListLoaded(orderListModel);
                    }

                    @Override
                    public void onComplete() {
                        // The empty view is shown and hidden only when the stream completes, and
                        // the adapter is refreshed there. This keeps the list and the empty-state
                        // view in step after each load.
                        if (orderList.size() == 0 || orderList.isEmpty()) {
                            ryEmpty.setVisibility(View.VISIBLE);
                        } else {
                            ryEmpty.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    public void onOrderListLoaded(OrderListModel orderListModel) {
                        // A late reply for a month no longer selected is dropped.
                        if (!month.equals(selectedMonth)) return;
                        if (page == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(orderListModel.orderList);
                        // Grouping is redone over the whole orderList, not just the new page.
                        // Orders that share a date key across pages therefore end up under one
                        // header.
                        adapter.orders = groupByDate(orderList);
                    }

                    @Override
                    public void onNext(Response<BaseResult<OrderListModel>> response) {
                        // The reply is used only when the HTTP status is 200 and the body is
                        // present. A body code of 0 delivers data, and any other code goes to
                        // HandlerError.
                        if (response.code() == 200 && response.body() != null) {
                            if (response.body().code != 0) {
                                HandlerError.handleError(
                                        activity,
                                        response.body().code,
                                        response.body().msg);
                                // Body codes 101 and 103 also close this screen after the error
                                // has been handled.
                                if (response.body().code == 101 || response.body().code == 103) {
                                    finish();
                                }
                            } else {
                                onOrderListLoaded(response.body().data);
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onMonthSelected(String month) {
        // A new month always restarts at page 1. onOrderListLoaded then sees page 1 and clears the
        // old month's rows.
        pageNo = 1;
        if (StringUtils.isEmpty(month)) {
            tvChargeMonth.setText(String.format(getString(R.string.txt_choose_month), "全部"));
        } else {
            tvChargeMonth.setText(String.format(getString(R.string.txt_choose_month), month));
        }
        // The label format is turned into the request format by replacing 年 with a hyphen and
        // dropping 月. For example, "Y年M月" becomes "Y-M", and an empty month stays empty.
        selectedMonth = month.replace("年", "-").replace("月", "");
        loadOrders(selectedMonth, pageNo);
    }

    /**
     * 按日期分组，每组前插入一个日期标题项（itemType 为 1）
     */
    private List<OrderInfoModel> groupByDate(List<OrderInfoModel> source) {
        // LinkedHashMap keeps date keys in the order they first appear. For example, rows A
        // (day1), B (day2), C (day1) group into day1:[A, C] and day2:[B].
        List<OrderInfoModel> result = new ArrayList<>();
        Map<String, List<OrderInfoModel>> map = new LinkedHashMap<>();
        for (int i = 0; i < source.size(); i++) {
            String time = LongToDate.formatDate(source.get(i).create_time);
            if (map.containsKey(time)) {
                map.get(time).add(source.get(i));
            } else {
                List<OrderInfoModel> itemList = new ArrayList<>();
                itemList.add(source.get(i));
                map.put(time, itemList);
            }
        }
        // Each group is emitted as a header row with itemType 1 and create_time set to the date
        // key, followed by that group's orders. The example above becomes [header day1, A, C,
        // header day2, B].
        for (Map.Entry<String, List<OrderInfoModel>> item : map.entrySet()) {
            OrderInfoModel infoModel = new OrderInfoModel();
            infoModel.create_time = item.getKey();
            infoModel.itemType = 1;
            result.add(infoModel);
            result.addAll(item.getValue());
        }
        return result;
    }
}
