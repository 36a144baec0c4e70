package com.welvario.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welvario.fragment.DataSleepFragment;

import java.util.List;

// One DataSleepFragment per stored sleep duration; a page's "mode" is its index into them.
public class DataSleepPagerAdapter extends FragmentStatePagerAdapter {

    // The caller's own list: it reads its size to know the last page.
    private List<Fragment> fragments;

    public DataSleepPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void addPage(int position, Fragment fragment) {
        fragments.add(position, fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh page each time, so a page rebuilt after an insert gets its new index.
        Fragment fragment = new DataSleepFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Rebuilds every page when the data set changes, so the indexes follow an insert.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
