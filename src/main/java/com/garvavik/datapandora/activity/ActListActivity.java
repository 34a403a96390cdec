/*
 * Shows activities one page at a time and opens the one that is tapped through its scheme Uri.
 * initView sets the adapter over actList, adds an endless-scroll listener and an empty view, then
 * loads the first page. For each load, the observer merges the response into actList in
 * applyActList and redraws the list in onComplete. Scrolling to the end increments page and loads
 * again, appending to the list.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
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

/**
 * 活动列表
 */
public class ActListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;

    ActListAdapter listAdapter;

    /**
     * Starts at 1 and only ever increases. Page 1 replaces the list; later pages are appended to
     * it.
     */
    private int page = 1;
    /**
     * The adapter holds this same list instance, so changes made here show after
     * notifyDataSetChanged.
     */
    List<ActDetailModel> actList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_act_list);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        setTitleRes(R.string.txt_title_act_list);

        listAdapter = new ActListAdapter(activity, actList);
        listAdapter.setOnItemClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerviewContent.setLayoutManager(linearLayoutManager);
        mRecyclerviewContent.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // If the first page came back empty, scrolling loads nothing more.
                if (actList.isEmpty()) {
                    return;
                }
                // page is incremented before the request, so the load that follows asks for the
                // next page.
                page++;
                loadActList();
            }
        });

        View empty = View.inflate(activity, R.layout.view_empty_act, null);
        ViewUtil.adjustChildById(empty, R.id.empty_root);
        // The empty view is sized to match its parent, so it fills the list area when there are no
        // items.
        empty.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRecyclerviewContent.setAdapter(listAdapter);
        listAdapter.setEmptyView(empty);

        mRecyclerviewContent.addItemDecoration(new LineDecoration(this, 1));

        loadActList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes actList directly, because the adapter displays that same list.
        SchemeManager.getInstance().startView(activity, actList.get(position).schema, null);
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //加载活动列表
    private void loadActList() {
        ActApi.getActList(page).compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException()).subscribe(new ResponseObserver(this) {
            @Override
            public void onDoNext(Object response) {
                applyActList((ActListModel) response);
            }

            @Override
            public void onComplete() {
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void applyActList(ActListModel info) {
        // For example, page 1 with 10 items leaves 10 entries, and page 2 with 10 more leaves 20.
        if (page == 1) {
            actList.clear();
        }
        actList.addAll(info.actList);
    }

}
