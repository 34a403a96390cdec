/*
 * Runs a three-page onboarding pager. Each image resource becomes a full-screen, center-cropped
 * ImageView, and NavPageAdapter adds and removes those same views in the pager. As the pager
 * scrolls, the dot for the current position is highlighted; on the last page the dot row is hidden
 * and the enter button is shown. Showing the guide sets the "FIRST_OPEN" preference to false, and
 * the enter button opens the login view and closes the guide.
 */
package com.garvavik.datapandora.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garvavik.datapandora.R;
import com.garvavik.datapandora.utils.SharePreferencesUtils;
import com.prirovio.lib.base.schema.SchemeManager;
import com.prirovio.lib.base.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Array order sets the page order; its length sets both the page count and which index counts
     * as the last page.
     */
    private static final int[] guideImages = new int[]{
            R.mipmap.ic_guide_v2_1,
            R.mipmap.ic_guide_v2_2,
            R.mipmap.ic_guide_v2_3
    };

    @BindView(R.id.vp_guide_activity) public ViewPager mViewPagerGuide;        // 导航图 ViewPager

    @BindView(R.id.btn_enter) public Button mBtnGuide;

    @BindView(R.id.iv_dot_1) ImageView ivDot1;
    @BindView(R.id.iv_dot_2) ImageView ivDot2;
    @BindView(R.id.iv_dot_3) ImageView ivDot3;
    @BindView(R.id.ly_dot) LinearLayout lyDot;
    /**
     * Indicator views in page order; updateDots relies on index i matching page i.
     */
    private List<ImageView> dots = new ArrayList<>();
    private FrameLayout.LayoutParams pageParams;
    /**
     * Built once in initView and reused by the adapter, so each page is a single view instance
     * that is added to and removed from the container.
     */
    private List<ImageView> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_guide);
    }


    @Override
    protected void initView() {

        // The dots must be filled in before any scroll event, because updateDots walks this list.
        dots.add(ivDot1);
        dots.add(ivDot2);
        dots.add(ivDot3);

        // 设置不再显示引导页
        SharePreferencesUtils.putBoolean(activity, "FIRST_OPEN", false);
        ViewUtil.adjustLayoutById(this, R.id.layout_root);
        pageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pages = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(pageParams);
            imageView.setImageResource(guideImages[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);
        }
        NavPageAdapter pageAdapter = new NavPageAdapter();
        mViewPagerGuide.setAdapter(pageAdapter);

        mViewPagerGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so during a swipe from page 0
                // to page 1 the first dot stays lit until page 1 fills the screen.
                updateDots(position);

                // With three images the last index is 2; there the dots give way to the enter
                // button, while on indexes 0 and 1 the dots show and the button is hidden.
                if (position == guideImages.length - 1) {
                    lyDot.setVisibility(View.GONE);
                    mBtnGuide.setVisibility(View.VISIBLE);
                } else {
                    lyDot.setVisibility(View.VISIBLE);
                    mBtnGuide.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Marks the dot whose index equals currentItem green and every other dot gray; an index
     * outside 0..2 leaves all of them gray.
     */
    private void updateDots(int currentItem) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == currentItem) {
                dots.get(i).setBackgroundResource(R.mipmap.icon_green);
            } else {
                dots.get(i).setBackgroundResource(R.mipmap.icon_ipotgray);
            }
        }
    }

    /**
     * Only btn_enter acts; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                SchemeManager.getInstance().startView(activity, "garvavik://login", null);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 引导页适配器
     */
     class NavPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view that instantiateItem added for this position.
            View view = pages.get(position);
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
