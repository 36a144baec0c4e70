package com.welvario.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welvario.fragment.DurationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>PagerAdapter</code> serves the fragments when paging.
 *
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Parallel to dates: index i of both lists makes page i, so every change must touch both
     * lists.
     */
    private List<String> hours = new ArrayList<String>();
    private List<String> dates = new ArrayList<String>();

    /**
     * Create an instance of {@link ScreenSlidePagerAdapter}.
     * 
     * @param fm the attached fragment manager
     */
    public ScreenSlidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Gets the fragment of the item at the given position.
     * 
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(int position) {
        // The position is passed along with the values; after an insert, pages after it get new
        // indexes and are rebuilt.
        return DurationFragment.newInstance(hours.get(position), dates.get(position), position);
    }

    /**
     * Adds a new page.
     * 
     * @param hour the hour value of the page
     * @param date the date value of the page
     */
    public void addPage(String hour, String date) {
        hours.add(hour);
        dates.add(date);
    }

    /**
     * Adds a new page.
     * 
     * @param position the index of the new page
     * @param hour the hour value of the page
     * @param date the date value of the page
     */
    public void addPage(int position, String hour, String date) {
        // Throws IndexOutOfBoundsException unless 0 <= position <= size; hours is added first.
        hours.add(position, hour);
        dates.add(position, date);
    }

    /**
     * Clears existing pages and resets it with one null item.
     */
    public void clearPages() {
        hours.clear();
        dates.clear();
        // Leaves one page with null hour and date, so the count is 1, not 0, after clearing.
        addPage(null, null);
    }

    /**
     * Gets the number of items managed by the adapter.
     * 
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        // Counts hours only, so it relies on dates having the same length.
        return hours.size();
    }
    
    /**
     * Overrides the default getItemPosition to return
     * {@link android.support.v4.view.PagerAdapter#POSITION_NONE} to prevent
     * the {@link android.support.v4.view.ViewPager} to reuse old {@link Fragment}s.
     */
    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated when the data set changes, so inserts do not show
        // stale fragments.
        return POSITION_NONE;
    }
}
