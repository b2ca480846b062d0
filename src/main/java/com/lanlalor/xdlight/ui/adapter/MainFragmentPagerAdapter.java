/*
 * Feeds MainActivity's pager from a fixed list of BaseFragments, returning the existing instance
 * at each position rather than creating new ones.
 */
package com.lanlalor.xdlight.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanlalor.xdlight.base.BaseFragment;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragmentList;

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragmentList) {
        super(fm);
        // The list is held by reference, so later changes to it need notifyDataSetChanged to reach
        // the pager.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
