/*
 * Pages two fragments in a tabbed pager. Position 0 is the played-games list and every other
 * position is the charge list. Each fragment is created on first request and then kept in a field,
 * so repeated getItem calls return the same instance. Page titles are read once from a string
 * array resource and indexed by position.
 */
package com.garvavik.datapandora.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavik.datapandora.BaseApplication;
import com.garvavik.datapandora.R;
import com.garvavik.datapandora.fragment.BaseFragment;
import com.garvavik.datapandora.fragment.GameChargeListFragment;
import com.garvavik.datapandora.fragment.GamePlayedListFragment;

public class MyGamesPagerAdapter extends FragmentPagerAdapter {

    String[] titles;
    GamePlayedListFragment playedListFragment;
    GameChargeListFragment chargeListFragment;

    public MyGamesPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = BaseApplication.getInstance().getResources().getStringArray(R.array.arry_mygames_title);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (playedListFragment == null) {
                    playedListFragment = new GamePlayedListFragment();
                }
                fragment = playedListFragment;
                break;
            // Reached for position 1, and for any position other than 0.
            default:
                if (chargeListFragment == null) {
                    chargeListFragment = new GameChargeListFragment();
                }
                fragment = chargeListFragment;
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must hold at least getCount() entries, or an index past its end throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
