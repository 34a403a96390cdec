/*
 * Supplies the three pages of the game screen to a ViewPager: suggested games, played games and
 * charge records. getItem creates each page fragment once and keeps it in a field, so later calls
 * return the same instance. The page titles come from a string array resource that is read when
 * the adapter is constructed.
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
import com.garvavik.datapandora.fragment.GameSuggestListFragment;

public class GameFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The titles are read when the adapter is created, so the application instance must already
     * exist. getPageTitle indexes this array directly, so it needs at least getCount() entries.
     */
    String[] titles =
            BaseApplication.getInstance().getResources().getStringArray(R.array.arry_game_title);
    GameSuggestListFragment suggestFragment;
    GamePlayedListFragment  playedFragment;
    GameChargeListFragment  chargeFragment;

    public GameFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        switch (position) {
            case 0:
                if (suggestFragment == null) {
                    suggestFragment = new GameSuggestListFragment();
                }
                fragment = suggestFragment;
                break;
            case 1:
                if (playedFragment == null) {
                    playedFragment = new GamePlayedListFragment();
                }
                fragment = playedFragment;
                break;
            // Position 2, and any position other than 0 or 1, returns the charge list fragment.
            default:
                if (chargeFragment == null) {
                    chargeFragment = new GameChargeListFragment();
                }
                fragment = chargeFragment;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the array throws ArrayIndexOutOfBoundsException, so the array length
        // must match the page count of 3.
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
