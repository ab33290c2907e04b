/*
 * Stand-in for ashlikun's fragment pager adapter (minified name "b_2"), as this app builds it.
 */
package com.ashlikun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A pager adapter showing one page per fragment of the given list.
 */
public class b_2 extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public b_2(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
