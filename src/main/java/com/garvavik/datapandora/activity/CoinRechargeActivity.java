/*
 * Shows the coin recharge screen: a two-column grid of recharge products fetched from the order
 * API, plus buttons to go back, open the coin order list and show the rules dialog. initView
 * builds the grid with an adapter and then starts the request. The observer keeps the response in
 * rechargeModel, and onComplete copies its product list and rule text into fields that are read
 * later by the item-click handler and the rules dialog. Tapping a grid cell opens a charge popup
 * for the product at that position.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.CoinListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.CoinChargeDialog;
import com.garvavik.datapandora.dialog.CoinIntroduceDialog;
import com.garvavik.datapandora.model.CoinRechargeModel;
import com.garvavik.datapandora.model.RechargeProModel;
import com.garvavik.datapandora.request.OrderApi;
import com.garvavik.datapandora.view.FixRecyclerView;
import com.garvavik.datapandora.view.GridDivider;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.List;

public class CoinRechargeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_chip_list)
    FixRecyclerView rvChipList;

    private CoinListAdapter adapter;
    private List<RechargeProModel> rechargeProList;
    private CoinRechargeModel rechargeModel;
    /**
     * Holds the most recently opened charge popup; each item tap replaces it with a new one.
     */
    private CoinChargeDialog chargeDialog;

    /**
     * Rule text from the completed product response; it stays null until onComplete runs, and the
     * rules dialog gets whatever value it holds when opened.
     */
    private String coinRule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_chip_recharge);

    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);

        setTitleRes(R.string.coin_recharge);

        // init RecyclerView
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Vertical scrolling is turned off on the grid, so the RecyclerView itself never scrolls.
        GridLayoutManager manager = new GridLayoutManager(this, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rvChipList.setLayoutManager(manager);
        // Spaces the cells by 20 and draws the gaps in the page background colour.
        rvChipList.addItemDecoration(new GridDivider(this, 20, getResources().getColor(R.color.color_page_bg)));

        // The adapter is built from rechargeProList before any response has arrived; products are
        // appended to it later in onComplete.
        adapter = new CoinListAdapter(rechargeProList);
        adapter.setOnItemClickListener(this);
        rvChipList.setAdapter(adapter);

        // The request starts only after the adapter exists, because onComplete appends to that
        // adapter.
        loadCoinProducts();

    }

    private void loadCoinProducts() {

        // The response passes through BaseTransformer, and retryWhen hands failures to
        // RetryWhenNetworkException, which decides whether to subscribe again.
        OrderApi.coinProdList()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {

                    @Override
                    public void onDoNext(Object obj) {
                        // Each emitted value is cast to CoinRechargeModel and stored, so
                        // onComplete sees only the last one.
                        setRechargeModel((CoinRechargeModel) obj);
                    }

                    @Override
                    public void onComplete() {
                        // The grid is filled only when both the response and its list are present;
                        // otherwise it stays as it was.
                        if (rechargeModel != null && rechargeModel.list != null){
                            coinRule = rechargeModel.coinRule;
                            rechargeProList = rechargeModel.list;

                            // addData appends to the rows the adapter already holds, in list
                            // order.
                            adapter.addData(rechargeProList);
                            adapter.notifyDataSetChanged();

                        }

                    }

                    public void setRechargeModel(CoinRechargeModel rechargeModel) {
                        CoinRechargeActivity.this.rechargeModel = rechargeModel;
                    }
                });

    }

    @OnClick({R.id.buy_history, R.id.tv_introduce, R.id.btn_back})
    public void onClick(View view) {

        switch(view.getId()){

            case R.id.btn_back:
                finish();
                break;

            case R.id.buy_history:
                /**跳转星币订单列表*/
                SchemeManager.getInstance().startView(activity, "garvavik://coin/coinOrderList", null);
                break;

            case R.id.tv_introduce:
                /**弹出需知窗口*/
                new CoinIntroduceDialog(this, coinRule).show();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // position indexes rechargeProList, the same list that was appended to the adapter in
        // order, so it picks the product in the tapped cell.
        chargeDialog = new CoinChargeDialog(this, rechargeProList.get(position));
        // The popup is placed relative to the tapped view with no gravity and zero x and y
        // offsets.
        chargeDialog.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
