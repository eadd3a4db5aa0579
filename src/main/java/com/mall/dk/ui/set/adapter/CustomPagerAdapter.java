/*
 * Supplies a ViewPager with fragments and tab titles from two parallel arrays, and lets the caller
 * swap both arrays at run time. Item ids are baseId plus position, and getItemPosition always
 * answers POSITION_NONE, so raising baseId makes the pager treat every page as new.
 */
package com.mall.dk.ui.set.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class CustomPagerAdapter extends FragmentPagerAdapter {
    private int baseId;
    private String[] tabs;
    private Fragment[] frags;
    public Object object;

    public CustomPagerAdapter(FragmentManager fm, String[] tabs, Fragment[] frags) {
        super(fm);
        this.tabs = tabs;
        this.frags = frags;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public Fragment getItem(int position) {
        return frags[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        return baseId + position;
    }

    public void notifyChangeInPosition(int n) {
        // Shifting by the current count plus n moves every new id past the old ones, e.g. baseId
        // 0, 3 tabs and n 1 give ids 4, 5, 6.
        baseId += getCount() + n;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Keeps the page currently shown so callers can reach it through the public field.
        this.object = object;

    }

    @Override
    public int getCount() {
        // tabs alone sets the page count, so frags must be at least as long as tabs.
        return tabs.length;
    }

    public void updateList(Fragment[] frg, String[] tabs) {
        this.frags = frg;
        this.tabs = tabs;
    }
}
