package com.garvavik.datapandora.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 内容里的 ScrollView 不是直接子项时，SwipeRefreshLayout 判断不了它能否上滑；
 * checkScrollView() 找出它，之后只在它滚到顶部时才允许下拉刷新。
 */
public class FixSwipeRefreshLayout extends SwipeRefreshLayout {
    private View scrollView;

    public FixSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FixSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void checkScrollView() {
        scrollView = findScrollView(this);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollView != null) {
            return scrollView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    private static View findScrollView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ScrollView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrollView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
