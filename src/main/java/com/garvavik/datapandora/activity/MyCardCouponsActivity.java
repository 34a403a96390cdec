/*
 * Shows the user's card coupons in a vertical list that loads ten per page, refreshes on pull and
 * loads the next page automatically. initView builds the list, and that setup starts a refresh at
 * once, so the first page is fetched without user action. The coupons list is shared by reference
 * with the adapter: loadCoupons clears it for page 1, appends later pages, and onComplete hands it
 * back to the adapter and toggles the empty view. pageIndex holds the last page asked for, and
 * tapping a row opens that coupon's schema through SchemeManager.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.CardCouponsAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.BaseResult;
import com.garvavik.datapandora.model.CardCouponsModel;
import com.garvavik.datapandora.model.CouponsModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.HandlerError;
import com.garvavik.datapandora.view.RecycleViewDivider;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyCardCouponsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    CardCouponsAdapter adapter;
    List<CouponsModel> coupons = new ArrayList<>();
    /**
     * One-based page counter: onRefresh resets it to 1, and onLoadMore advances it before each
     * request.
     */
    private int pageIndex = 1;

    @BindView(R.id.rv_card_coupons)
    RecyclerView rvCardCoupons;

    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);

        setTitleRes(R.string.my_card_coupons);
        setupRecyclerView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_my_card_coupons);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCardCoupons.setLayoutManager(layoutManager);
        rvCardCoupons.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20,
                getResources().getColor(R.color.color_e6)));

        adapter = new CardCouponsAdapter(coupons);
        adapter.setOnItemClickListener(this);
        rvCardCoupons.setAdapter(adapter);

        // The listener has to be in place before startRefresh, so that the refresh started here
        // reaches onRefresh and loads page 1.
        setupRefreshLayout();
        refreshLayout.startRefresh();
    }

    private void setupRefreshLayout() {
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Restarting at page 1 makes loadCoupons clear the list before adding the fresh
                // results.
                pageIndex = 1;
                loadCoupons(pageIndex, 1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The counter is advanced before the request, so once pages 1 and 2 are loaded,
                // the next load-more asks for page 3.
                pageIndex++;
                loadCoupons(pageIndex, 2);
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes coupons directly; this lines up with the rows because the adapter was
        // handed this same list object.
        SchemeManager.getInstance().startView(this, coupons.get(position).schema, null);
    }

    // type 1 = pull to refresh, 2 = load more
    private void loadCoupons(final int page, final int type) {
        // Requests the given page with a page size of 10, then applies the shared response
        // transformer and the RetryWhenNetworkException retry policy.
        UserApi.myCoupon(page, 10)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<CardCouponsModel>(this) {
                    @Override
                    public void onDoNext(CardCouponsModel response) {
                        // Only a page-1 result replaces the list; later pages append, so a refresh
                        // drops everything that load-more had added.
                        if (page == 1) {
                            coupons.clear();
                        }
                        // A null or empty couponList adds nothing, which leaves a refreshed list
                        // empty and shows the empty view in onComplete.
                        if (response.couponList != null && response.couponList.size() > 0) {
                            coupons.addAll(response.couponList);
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        // Replaces the observer's default handling: only an HTTP 200 response with
                        // a body is looked at, and any other response is ignored here.
                        if (response.code() == 200 && response.body() != null) {
                            BaseResult result = (BaseResult) response.body();
                            // A nonzero result code is passed to HandlerError, and codes 101 and
                            // 103 also close this screen; only code 0 passes the payload on to
                            // onDoNext.
                            if (result.code != 0) {
                                HandlerError.handleError(MyCardCouponsActivity.this.activity, result.code, result.msg);
                                if (result.code == 101 || result.code == 103) {
                                    MyCardCouponsActivity.this.finish();
                                }
                            } else {
                                onDoNext((CardCouponsModel) result.data);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hands the same list back to the adapter, then shows the empty layout
                        // when there are no items and hides it otherwise.
                        adapter.setNewData(coupons);
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();

                        // Both endings wait 1500 ms, so the refresh header or load-more footer
                        // stays up for that long after the list is updated.
                        if(type == 1){
                            new Handler().postDelayed(() -> refreshLayout.finishRefreshing(),1500);
                        }else{
                            new Handler().postDelayed(()->refreshLayout.finishLoadmore(),1500);
                        }
                    }
                });
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
