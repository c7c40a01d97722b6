/*
 * Turns a list of goods categories into ViewPager pages, with one ShopListFragment per category,
 * keyed by the cate_id of the category and titled with its name.
 */
package com.privovik.imuslim.features.shop;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.features.shop.list.ShopListFragment;

import java.util.List;

public class ShopPagerAdapter extends FragmentPagerAdapter {

    private List<GoodsTypeEntity> mTypeList;

    public ShopPagerAdapter(FragmentManager fm, List<GoodsTypeEntity> entityList) {
        super(fm);
        mTypeList = entityList;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions range below getCount. For categories [A, B, C], position 1 creates the list
        // fragment for the cate_id of B.
        return ShopListFragment.newInstance(mTypeList.get(position).getCate_id());
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager has no positions to request from getItem or
        // getPageTitle.
        return mTypeList != null ? mTypeList.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Tab text comes straight from the category name.
        return mTypeList.get(position).getName();
    }
}
