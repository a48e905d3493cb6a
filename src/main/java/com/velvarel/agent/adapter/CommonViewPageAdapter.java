/*
 * Feeds a ViewPager a fixed list of fragments, with tab titles taken from a parallel list at the
 * same index.
 */
package com.velvarel.agent.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPageAdapter extends FragmentPagerAdapter {
    /**
     * Both lists are replaced by the constructor arguments. The page count comes from fragments
     * alone, so titles needs at least as many entries as fragments, or getPageTitle throws.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public CommonViewPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
