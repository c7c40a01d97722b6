/*
 * Pager adapter that shows one HomeDynamicItemFragment per title and passes the page position to
 * newInstance; the title array sets both the page count and each tab label.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class HomeDynamicPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public HomeDynamicPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeDynamicItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so no titles are ever looked up.
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
