/*
 * Shows the user's paged list of top-up orders from GameApi.payList, with an empty view whose
 * button opens the home screen. Loading starts in the constructor, before any view exists.
 * onCreateView and onViewCreated later bind the list and build chargeAdapter over the charges
 * list. Scrolling to the end raises page and loads again, handlePayList merges each response into
 * charges, and onComplete refreshes the adapter once it exists.
 */
package com.garvavik.datapandora.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.GameChargedListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.ChargeInfoModel;
import com.garvavik.datapandora.model.PayListModel;
import com.garvavik.datapandora.request.GameApi;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GameChargeListFragment extends BaseFragment {

    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    /**
     * Filled by handlePayList, possibly before chargeAdapter exists; setupRecyclerView builds the
     * adapter on this list.
     */
    List<ChargeInfoModel> charges = new ArrayList<>();
    GameChargedListAdapter chargeAdapter;
    /**
     * The page number sent to payList; while it is 1, the next response replaces charges instead
     * of appending to it.
     */
    private int page = 1;

    public GameChargeListFragment() {
        super();
        // Requests page 1 at construction, so data may arrive before onViewCreated builds the
        // adapter.
        loadPayList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_played_list, null);
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        chargeAdapter = new GameChargedListAdapter(charges);
        // Uses the activity field set in BaseFragment.onCreate, which has run by the time
        // onViewCreated calls this method.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // No paging while charges is empty, so an empty order list never asks for page 2.
                if (charges.isEmpty()) {
                    return;
                }
                // Raised before loading, for example from 1 to 2, so handlePayList appends the
                // second page.
                page += 1;
                loadPayList();
            }
        });
        View emptyView = View.inflate(activity, R.layout.view_empty_game, null);
        ((TextView) emptyView.findViewById(android.R.id.text1)).setText("您还没有充值订单");
        // The empty view's btn_cancel button opens the home screen through openHome.
        emptyView.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            openHome(view);
        });
        ViewUtil.adjustChildById(emptyView, R.id.empty_root);
        // Match-parent params make the empty view fill the list area.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(chargeAdapter);
        chargeAdapter.setEmptyView(emptyView);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(activity, LinearLayoutManager.VERTICAL));
    }

    private void openHome(View view) {
        SchemeManager.getInstance().startView(activity, "garvavik://home", null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void loadPayList() {
        GameApi.payList(page)
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver<PayListModel>(getActivity()) {
                    @Override
                    public void onDoNext(PayListModel payListModel) {
                        handlePayList(payListModel);
                    }

                    @Override
                    public void onComplete() {
                        // The adapter is notified only on completion, once the whole response is
                        // in charges. Before onViewCreated there is no adapter yet; it is built
                        // on charges and shows them.
                        if (chargeAdapter != null) chargeAdapter.notifyDataSetChanged();
                    }
                });
    }

    protected void handlePayList(PayListModel payListModel) {
        // Page 1 replaces the list and any later page appends; for example, 10 items on page 2
        // added to 10 existing items make 20.
        if (page == 1)
            charges.clear();
        charges.addAll(payListModel.payList);
    }
}
