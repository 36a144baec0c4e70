package com.welvario.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welvario.fragment.DailyDataSleepFragment;
import com.welvario.fragment.WeeklyDataSleepFragment;

/**
 * 
 * The <code>PagerAdapter</code> serves the fragments when paging.
 * 
 */
public class StatisticsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Constructs and initializes the pager adapter.
     * 
     * @param fm the attached fragment manager
     */
    public StatisticsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Gets the fragment of the item at the given position.
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1, so positions must stay below getCount().
        Fragment frag = null;
        // Both fragments are created on every call, but only the one for the position is returned.
        DailyDataSleepFragment tab1 = new DailyDataSleepFragment();
        WeeklyDataSleepFragment tab2 = new WeeklyDataSleepFragment();

        if (position == 0) {
            frag = tab1;
            Bundle bundle = new Bundle();
            // The "tab" argument always equals the position: 0 for daily, 1 for weekly.
            bundle.putInt("tab", position);
            tab1.setArguments(bundle);
        }
        else if (position == 1) {
            frag = tab2;
            Bundle bundle = new Bundle();
            bundle.putInt("tab", position);
            tab2.setArguments(bundle);
        }
        return frag;
    }

    /**
     * Gets the number of items managed by the adapter.
     * 
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Must match the branches in getItem; a third page would get a null fragment.
        return 2;
    }
}
