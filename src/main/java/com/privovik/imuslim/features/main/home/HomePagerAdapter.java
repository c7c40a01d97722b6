/*
 * Feeds the home tab fragments to a ViewPager, one page per title; each page position becomes the
 * type id of its HomePagerItemFragment.
 */
package com.privovik.imuslim.features.main.home;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    HomePagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the recommend list, 1 the friends list and 2 the nearby list in the
        // fragment.
        return HomePagerItemFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // A null title list yields no pages.
        return titles == null ? 0 : titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
