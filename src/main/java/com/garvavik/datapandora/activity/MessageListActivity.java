/*
 * Shows the notice-center list, with a customer-service entry pinned at the top. Every resume
 * reloads notices from UserApi.getNoticeCenter, retrying on network errors. On success, messages
 * is rebuilt with a summary of the last customer-service message at index 0 followed by the server
 * notices. On completion the RecyclerView gets a fresh adapter over that list. Tapping row 0 opens
 * customer service through MainActivity.consultService; any other row opens its schema through
 * SchemeManager.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.MsListAdapter;
import com.garvavik.datapandora.common.BaseTransformer;
import com.garvavik.datapandora.common.ResponseObserver;
import com.garvavik.datapandora.common.RetryWhenNetworkException;
import com.garvavik.datapandora.model.NoticeCenterModel;
import com.garvavik.datapandora.model.NoticeListModel;
import com.garvavik.datapandora.request.UserApi;
import com.garvavik.datapandora.utils.LongToDate;
import com.garvavik.datapandora.view.LineDecoration;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.UnicornMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own item-click listener, so clicks are resolved against the messages list held here.
 */
public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by the view binding once the layout is bound.
     */
    @BindView(R.id.list_message)
    RecyclerView listMessage;

    private MsListAdapter adapter;
    /**
     * Shared by the adapter and the click handler. After every load, index 0 is the
     * customer-service row, so list positions match adapter positions.
     */
    private List<NoticeCenterModel> messages = new ArrayList<>();

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this,R.id.layout_root);
        setTitleRes(R.string.text_message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_message_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a conversation or a scheme page shows current
        // data.
        loadNotices();
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initRecyclerView() {
        // Every reload sets the list up again, but only the first adds the divider.
        boolean firstSetup = adapter == null;
        // A new adapter is built each time over the same messages list, instead of updating the
        // old one.
        adapter = new MsListAdapter(messages);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listMessage.setLayoutManager(manager);
        listMessage.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        if (firstSetup)
            listMessage.addItemDecoration(
                    new LineDecoration(
                            this, LinearLayoutManager.VERTICAL
                    )
            );
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is always the customer-service row; it opens the conversation with no source
        // URL, title or product detail.
        if (position == 0) {
            MainActivity.consultService(this, null, null, null);
        } else {
            // Other rows open the schema carried by their notice.
            SchemeManager.getInstance().open(this, messages.get(position).schema, null);
        }
    }

    private void loadNotices() {
        UserApi.getNoticeCenter()
                .compose(new BaseTransformer<>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new ResponseObserver(this) {
                    @Override
                    public void onDoNext(Object data) {
                        setMessages((NoticeListModel) data);
                    }

                    @Override
                    public void onComplete() {
                        initRecyclerView();
                    }

                    private void setMessages(NoticeListModel data) {
                        // Clearing first keeps the pinned row from repeating across reloads.
                        messages.clear();
                        messages.add(buildLastMessageNotice());
                        messages.addAll(data.message);
                    }
                });
    }

    private NoticeCenterModel buildLastMessageNotice() {
        // Queried on every load, so the pinned row shows the latest customer-service message. With
        // none, it shows the fixed placeholder title and an empty time.
        NoticeCenterModel hist = new NoticeCenterModel();
        UnicornMessage lastMsg = Unicorn.queryLastMessage();
        if (lastMsg == null) {
            hist.title = "暂无消息";
            hist.time = "";
        } else {
            hist.title = lastMsg.getContent();
            hist.time = LongToDate.format(lastMsg.getTime());
        }
        hist.type = 0;
        return hist;
    }

}
