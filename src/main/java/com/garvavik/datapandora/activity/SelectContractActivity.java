/*
 * Lets the user pick a phone contact and returns that contact's cleaned-up number to the screen
 * that opened it. initView starts GetContactTask. The task shows a loading state, reads the phone
 * contacts on a background thread into contactList, and then builds the adapter, group-title
 * decoration and index bar on the UI thread. Tapping a row strips separators and the +86 prefix
 * from the number, sets it as the result, and closes the screen.
 */
package com.garvavik.datapandora.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.AddContactAdapter;
import com.garvavik.datapandora.model.AddContact;
import com.garvavik.datapandora.utils.PandoraLog;
import com.garvavik.datapandora.view.LineDecoration;
import com.garvavik.datapandora.view.TitleItemDecoration;
import com.garvavik.datapandora.view.indexbar.widget.IndexBar;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title : 选择联系人界面</p>
 */
public class SelectContractActivity extends BaseActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview_content)
    RecyclerView mRecyclerviewContent;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;

    /**
     * contactList is filled by the background task and read only after onPostExecute. Its order is
     * the order rows are shown in, and the index that onItemClick uses.
     */
    private List<AddContact> contactList;
    private AddContactAdapter contactAdapter;
    private TitleItemDecoration titleDecoration;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_select_contract);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        layoutManager = new LinearLayoutManager(this);
        setTitleRes(R.string.txt_title_contracts);
        mRecyclerviewContent.setLayoutManager(layoutManager);
        // The adapter is attached later by the task, so the list stays without an adapter until
        // loading finishes.
        new GetContactTask().execute();
    }

    /**
     * Reuses the existing list when there is one. Clearing it first means a repeat load does not
     * duplicate contacts.
     */
    private void loadContacts(Context context) {
        try {
            if (contactList == null) {
                contactList = new ArrayList<>();
            } else {
                contactList.clear();
            }
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

            // The query asks for name, sort key, contact id and number, sorted by sort_key, so
            // rows arrive in that order.
            Cursor localCursor = context.getContentResolver().query(uri, new String[]{
                    "display_name", "sort_key", "contact_id", "data1"
            }, null, null, "sort_key");

            // moveToFirst returns false for an empty result, so no contact is added in that case.
            if (localCursor.moveToFirst()) {
                do {
                    AddContact contactInfo = new AddContact();
                    String phoneNumber = localCursor.getString(localCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    //取得联系人名字
                    contactInfo.setName(localCursor.getString(localCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
                    //取得电话号码
                    contactInfo.setPhone(phoneNumber);
                    contactList.add(contactInfo);
                } while (localCursor.moveToNext());
            }
            localCursor.close();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly on contactList, which matches the adapter's rows because both
        // share the same list.
        Intent intent = new Intent();
        PandoraLog.logMessage(contactList.get(position).getPhone());
        // 过滤+86
        intent.putExtra("String", contactList.get(position).getPhone().replace("-", "").replace("+86", "").replace(" ", ""));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.btn_back})
    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread. Views are therefore only touched before and after the query.
     */
    private class GetContactTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            showLoadingRes(R.string.loading);
        }

        @Override
        protected String doInBackground(String... params) {
            // The returned empty string carries no data. The results reach onPostExecute through
            // contactList.
            loadContacts(SelectContractActivity.this);
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            onContactsLoaded(result);
        }

        /**
         * The adapter, the title decoration and the index bar all receive the same contactList, so
         * they agree on positions.
         */
        public void onContactsLoaded(String result) {
            contactAdapter = new AddContactAdapter(contactList);
            contactAdapter.setOnItemClickListener(SelectContractActivity.this);
            mRecyclerviewContent.setAdapter(contactAdapter);
            //添加分组标题
            titleDecoration = new TitleItemDecoration(activity, contactList);
            mRecyclerviewContent.addItemDecoration(titleDecoration);
            mRecyclerviewContent.addItemDecoration(new LineDecoration(SelectContractActivity.this,
                    1));
            // The index bar is given the hint view and the layout manager. This lets it show the
            // pressed letter and move the list.
            mIndexBar.setmPressedShowTextView(tvSideBarHint)
                    .setNeedRealIndex(true) //设置需要真实的索引button
                    .setmLayoutManager(layoutManager);  //设置RecyclerView的LayoutManager
            mIndexBar.setSourceDatas(contactList);//设置数据
            mIndexBar.invalidate();
            // Loading is dismissed only after the list and index bar are set up.
            dismissLoading();
        }
    }
}
