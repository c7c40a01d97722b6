/*
 * Hosts the shopping tab, made of a title bar, a tab strip and a pager of goods-type pages. During
 * data setup it asks HomeShoppingPresenterImpl for the goods types. The success callback builds
 * the pager adapter and links the tabs to it. The title bar's right button opens the collection
 * screen for a logged-in user and the login screen otherwise.
 */
package com.privovik.imuslim.features.main.shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;
import com.privovik.imuslim.features.shop.ShopPagerAdapter;
import com.privovik.imuslim.features.shop.collect.CollectActivity;
import com.privovik.imuslim.features.user.LoginActivity;

import java.util.List;

public class HomeShoppingFragment
        extends BaseMvpFragment<HomeShoppingContract.ViewLayer, HomeShoppingContract.Presenter>
        implements HomeShoppingContract.ViewLayer {

    /**
     * These fields are filled by HomeShoppingFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.v_home_status) View mStatusView;
    @BindView(R.id.tb_shop) TitleBar mShopTb;
    @BindView(R.id.tl_shop) TabLayout mTabLayout;
    @BindView(R.id.vp_shop) ViewPager mShopVp;

    private ShopPagerAdapter mShopPagerAdapter;

    public static HomeShoppingFragment newInstance() {
        // The arguments bundle is empty, and getBundleExtras reads nothing from it.
        Bundle args = new Bundle();
        HomeShoppingFragment fragment = new HomeShoppingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HomeShoppingContract.Presenter createPresenter() {
        return new HomeShoppingPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_shopping;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(final View rootView, @Nullable final Bundle savedInstanceState) {
        // mStatusView is given to ImmersionBar as the status bar placeholder view for this screen.
        ImmersionBar.setStatusBarView(mActivity, mStatusView);
    }

    @Override
    protected void initEvents() {
        singleClick(mShopTb.getRightTv(), v -> {
            // Login state is checked at click time rather than during setup, so logging in later
            // changes where the button leads.
            if (AppCache.isLogin()) {
                CollectActivity.start(mActivity);
            } else {
                LoginActivity.start(mActivity);
            }
        });
    }

    @Override
    protected void initStatusAndNavigationBar(final ImmersionBar immersionBar) {
        immersionBar.navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true, 0.2f)
                .init();
        setDarkNavigationIcon(true);
    }

    @Override
    protected void initData(@Nullable final Bundle savedInstanceState) {
        getPresenter().getGoodsTypeList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(final String msg) {

    }

    @Override
    public void getGoodsTypeListSuccess(final List<GoodsTypeEntity> typeEntityList) {
        // The child fragment manager is used because the pages are fragments nested inside this
        // one. Each success call replaces the previous adapter.
        mShopPagerAdapter = new ShopPagerAdapter(getChildFragmentManager(), typeEntityList);
        mShopVp.setAdapter(mShopPagerAdapter);
        // This must follow setAdapter so that the tabs are built from the pager's pages.
        mTabLayout.setupWithViewPager(mShopVp);
    }

    @Override
    public void getGoodsTypeListFail() {

    }

    @Override
    protected void destroyed() {

    }
}
