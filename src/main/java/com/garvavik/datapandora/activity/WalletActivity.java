/*
 * Shows the wallet. initView sets up a three-column grid of exchange packages and starts two
 * independent requests, one for the balances and one for the package list. The balances response
 * is kept in walletInfo, which also supplies the pages the coin and chip rows open. The list
 * response refills prodList, the list handed to the adapter and read by position in onItemClick.
 * Closing an exchange dialog reloads only the balances.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.ExchangeProdAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.dialog.ExchangeDialog;
import com.garvavik.datapandora.model.ProdInfoBean;
import com.garvavik.datapandora.model.WalletInfoModel;
import com.garvavik.datapandora.request.GetProdListApi;
import com.garvavik.datapandora.request.UserApi;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet (garvavik://user/wallet): star coin and chip balances, and the data packages chips can be
 * exchanged for; a tapped package opens ExchangeDialog, and the balances reload when it closes.
 */
public class WalletActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_l7_coin)
    TextView tvL7Coin;
    @BindView(R.id.tv_chip)
    TextView tvChip;
    @BindView(R.id.tv_chip_desc)
    TextView tvChipDesc;
    @BindView(R.id.rv_exchange_list)
    RecyclerView rvExchangeList;

    private ExchangeProdAdapter adapter;
    private List<ProdInfoBean> prodList = new ArrayList<>();
    /**
     * This is null until the first balance response arrives, and onClick ignores the coin and chip
     * rows until then.
     */
    private WalletInfoModel walletInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_wallet);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleText("我的钱包");
        rvExchangeList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ExchangeProdAdapter(this, prodList);
        adapter.setOnItemClickListener(this);
        rvExchangeList.setAdapter(adapter);
        // The two loads run independently, so either part of the page can appear first.
        loadWalletInfo();
        loadExchangeList();
    }

    private void loadWalletInfo() {
        UserApi.getWalletInfo()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<WalletInfoModel>(this) {
                    @Override
                    public void onDoNext(WalletInfoModel data) {
                        // Each reload replaces the whole model, so the row links also follow the
                        // latest response.
                        walletInfo = data;
                        tvCoin.setText(data.coin);
                        tvL7Coin.setText(String.format("近7天获得%s星币", data.l7Coin));
                        // The chip amount gets an M suffix, so a chip value of 500 shows as 500M.
                        tvChip.setText(data.chip + "M");
                        tvChipDesc.setText(data.chipDesc);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadExchangeList() {
        GetProdListApi.getExchangeList()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<ArrayList<ProdInfoBean>>(this) {
                    @Override
                    public void onDoNext(ArrayList<ProdInfoBean> data) {
                        // The list is emptied and refilled in place rather than replaced, which
                        // keeps the same instance that was handed to the adapter.
                        prodList.clear();
                        prodList.addAll(data);
                    }

                    @Override
                    public void onComplete() {
                        // The grid is redrawn once, after the whole list is in, rather than once
                        // per item.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.btn_back, R.id.layout_coin, R.id.layout_chip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_coin:
                // The coin row opens coinUrl and the chip row opens flowUrl; both come from the
                // latest balance response.
                if (walletInfo != null) SchemeManager.getInstance().startView(activity, walletInfo.coinUrl, null);
                break;
            case R.id.layout_chip:
                if (walletInfo != null) SchemeManager.getInstance().startView(activity, walletInfo.flowUrl, null);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes prodList directly, so it relies on the grid showing the list in the
        // same order.
        ExchangeDialog dialog = new ExchangeDialog(this, prodList.get(position));
        // The balances reload on every dismiss, whether or not an exchange went through, so spent
        // chips show up in the balance.
        dialog.setOnDismissListener(d -> loadWalletInfo());
        dialog.show();
    }
}
