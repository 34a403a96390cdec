/*
 * FragmentTabHost subclass with only the two inflation constructors, so it can be declared in
 * layouts. All tab behaviour comes from FragmentTabHost.
 */
package com.garvavik.datapandora.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 首页底部标签（android:id/tabhost），标签页是 Fragment
 */
public class TabFragmentHost extends FragmentTabHost {

    public TabFragmentHost(Context context) {
        super(context);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
