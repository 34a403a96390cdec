/*
 * Shows a paged vertical list of activity entries fetched with ActApi.getActList, and opens an
 * entry's schema through SchemeManager when it is tapped. onCreateView inflates and binds the
 * views, then onViewCreated builds the adapter over the actDetails list and starts the first load.
 * Each scroll to the end raises page and loads again. handleActList merges each response into
 * actDetails, and onComplete tells the adapter to redraw. The news icon opens the message screen.
 */
package com.garvavik.datapandora.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.ActListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.ActDetailModel;
import com.garvavik.datapandora.model.ActListModel;
import com.garvavik.datapandora.request.ActApi;
import com.garvavik.datapandora.view.EndlessRecyclerOnScrollListener;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ActFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    /**
     * Passed to ActListAdapter at setup and filled by handleActList; onItemClick indexes into it
     * with the tapped adapter position.
     */
    List<ActDetailModel> actDetails = new ArrayList<>();
    ActListAdapter listAdapter;
    /**
     * Starts at 1 and goes up by one on each scroll to the end. handleActList clears the list only
     * when this is 1.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root params are not resolved against
        // container; ViewUtil then adjusts the layout_root child.
        rootView = inflater.inflate(R.layout.fragment_act_list, null);
        // Binding has to run here, before onViewCreated calls setupRecyclerView, which uses
        // mRecyclerviewContent.
        ButterKnife.bind(this, rootView);
        ViewUtil.adjustChildById(rootView, R.id.layout_root);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        listAdapter = new ActListAdapter(getActivity(), actDetails);
        listAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(layoutManager);
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // No paging while nothing has loaded, so an empty first page never requests page
                // 2.
                if (actDetails.isEmpty())
                    return;
                // Raised before the request so loadActList sends the next page number; after the
                // first load it goes from 1 to 2, and handleActList appends instead of clearing.
                page += 1;
                loadActList();
            }
        });
        View emptyView = View.inflate(getActivity(), R.layout.view_empty_act, null);
        ViewUtil.adjustChildById(emptyView, R.id.empty_root);
        // Match-parent params make the empty view fill the whole list area.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(listAdapter);
        listAdapter.setEmptyView(emptyView);
        mRecyclerviewContent.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The first load runs with page = 1 once the list is wired, so handleActList clears any
        // old entries.
        loadActList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry's schema string is passed as the target to SchemeManager.startView,
        // with no extra arguments.
        String schema = actDetails.get(position).schema;
        SchemeManager.getInstance().startView(getActivity(), schema, null);
    }

    private void loadActList() {
             ActApi.getActList(page)
                    .compose(new BaseTransformer<>())
                    .retryWhen(new RetryWhenNetworkException())
                    .subscribe(new ResponseObserver<ActListModel>(getActivity()) {
                        @Override
                        public void onDoNext(ActListModel actListModel) {
                            handleActList(actListModel);
                        }

                        @Override
                        public void onComplete() {
                            // The redraw happens once per request, after onDoNext has merged the
                            // response into actDetails.
                            listAdapter.notifyDataSetChanged();
                        }
                    });
    }

    protected void handleActList(ActListModel actListModel) {
        // Page 1 replaces the list and later pages append; for example, page 3 with 10 items grows
        // a 20-item list to 30.
        if (page == 1)
            actDetails.clear();
        actDetails.addAll(actListModel.actList);
    }

    @OnClick(R.id.iv_news)
    public void onClick(View view) {
        // Only iv_news is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_news:
                // Uses the activity field that BaseFragment sets in onCreate.
                SchemeManager.getInstance().startView(activity, "garvavik://message", null);
                break;
        }
    }
}
