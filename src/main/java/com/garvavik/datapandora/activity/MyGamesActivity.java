/*
 * Shows the user's games as tabbed pages. initView fills the ViewPager from MyGamesPagerAdapter
 * and attaches the TabPageIndicator, so tabs and pages stay in step. The back button closes the
 * screen.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.adapter.MyGamesPagerAdapter;
import com.prirovio.lib.base.utils.ViewUtil;
import com.viewpagerindicator.TabPageIndicator;

public class MyGamesActivity extends BaseActivity {

    MyGamesPagerAdapter pagerAdapter;

    @BindView(R.id.page_indicator)
    TabPageIndicator tabPageIndicator;
    @BindView(R.id.viewpager_content)
    ViewPager viewpagerContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_game_played_list);
    }

    @Override
    protected void initView() {
        ViewUtil.adjustLayoutById(this, R.id.linearlayout_content);
        setTitleRes(R.string.txt_title_game_list);

        // setViewPager needs the pager to have its adapter already, so these two steps must stay
        // in this order.
        pagerAdapter = new MyGamesPagerAdapter(fragmentManager);
        viewpagerContent.setAdapter(pagerAdapter);
        tabPageIndicator.setViewPager(viewpagerContent);
    }

    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Adds nothing to the base class's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
