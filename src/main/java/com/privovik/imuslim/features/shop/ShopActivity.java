/*
 * Shop home screen with one tab per goods category. initData asks the presenter for the category
 * list. On success a new ShopPagerAdapter is built from that list and placed on the ViewPager, and
 * the TabLayout is linked to the pager so its tabs follow the pages. The left view of the title
 * bar closes the screen. The right view opens the collection list for a logged-in user and the
 * login screen otherwise.
 */
package com.privovik.imuslim.features.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.features.shop.collect.CollectActivity;
import com.privovik.imuslim.features.user.LoginActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ShopActivity extends BaseMvpActivity<ShopContract.ViewLayer, ShopContract
        .Presenter> implements ShopContract.ViewLayer {

    @BindView(R.id.tb_shop)
    TitleBar mShopTb;
    @BindView(R.id.tl_shop)
    TabLayout mTabLayout;
    @BindView(R.id.vp_shop)
    ViewPager mShopVp;

    /**
     * Null until the first successful category load, and replaced on every later success.
     */
    private ShopPagerAdapter mShopPagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopActivity.class));
    }

    @Override
    @NonNull
    public ShopContract.Presenter createPresenter() {
        return new ShopPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {
        // Back button that closes the shop.
        singleClick(mShopTb.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        singleClick(mShopTb.getRightTv(), o -> {
            // Login is checked through AppCache at click time, so after logging in and returning,
            // the same button opens the collection.
            if (AppCache.isLogin()) {
                CollectActivity.start(ShopActivity.this);
            } else {
                LoginActivity.start(ShopActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().getGoodsTypeList();
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void getGoodsTypeListSuccess(List<GoodsTypeEntity> entityList) {
        // The support fragment manager hosts the page fragments in this activity, and the adapter
        // keeps the list it is given.
        mShopPagerAdapter = new ShopPagerAdapter(getSupportFragmentManager(), entityList);
        mShopVp.setAdapter(mShopPagerAdapter);
        // Must follow setAdapter, because setupWithViewPager builds tabs from the page count and
        // getPageTitle of the adapter. With three categories it creates three tabs named after
        // them.
        mTabLayout.setupWithViewPager(mShopVp);
    }

    @Override
    public void getGoodsTypeListFail() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
