/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count equal to the
 * list size; the list reference is kept, so the caller owns its contents.
 */
package com.pelvino.www.fangjiatong.adapter.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 固定的几个Fragment页面，标题由SlidingTabLayout另外传入。
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
