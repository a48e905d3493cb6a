/*
 * Feeds a fixed list of fragments to a ViewPager, with page titles taken from a parallel list at
 * the same index.
 */
package com.velvarel.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的fragment的适配器
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    /**
     * 标题
     */
    private List<String> titles;

    /**
     * fragment
     */
    private List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        // Both lists are kept by reference. getCount follows the fragment list, so the title list
        // needs at least as many entries for getPageTitle to find a title for every page.
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
