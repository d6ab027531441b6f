/*
 * Gives a ViewPager one page per fragment in the supplied list, in list order. The list is kept by
 * reference, so it must be non-null, and adding or removing entries changes the page count.
 */
package com.mobile.myeye.adapter;

import java.util.List;

public class FragmentListPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<android.support.v4.app.Fragment> fragments;

    public FragmentListPagerAdapter(android.support.v4.app.FragmentManager fm, List<android.support.v4.app.Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
