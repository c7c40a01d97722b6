/*
 * Hosts the home tabs. A PreviewViewPager is filled by HomePagerAdapter, and a MagicIndicator tab
 * strip is built from the same home_title string array, so tabs and pages line up one to one.
 * ViewPagerHelper ties the strip to pager scrolling, and tab clicks move the pager. The page
 * background switches between gray for the first page and white for the rest. Tapping the search
 * layout opens SearchFriendsActivity; the loading, data and message hooks are empty.
 */
package com.privovik.imuslim.features.main.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.imuslim.R;
import com.privovik.imuslim.features.main.search.SearchFriendsActivity;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeFragment extends BaseMvpFragment<HomeContract.ViewLayer, HomeContract.Presenter>
        implements HomeContract.ViewLayer {

    @BindView(R.id.iv_home_search)
    AppCompatImageView searchView;
    @BindView(R.id.v_home_status)
    View mStatusView;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.preview_pager)
    PreviewViewPager previewViewPager;
    @BindView(R.id.search)
    RelativeLayout layout;

    private HomePagerAdapter mHomePagerAdapter;

    /**
     * The Bundle is empty; the fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar immersionBar) {
        // Sets the navigation bar color from getNavigationBarColor and asks for dark status-bar
        // text, passing 0.2f as the library's alpha argument.
        immersionBar
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true, 0.2f)
                .init();
        setDarkNavigationIcon(true);
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Sizes mStatusView to the status bar height so the content below it starts under the bar.
        ImmersionBar.setStatusBarView(mActivity, mStatusView);
        // One list serves both the pager adapter and the navigator, so the tab count and order
        // match the pages.
        final List<String> titles = Arrays.asList(StringUtils.getStringArray(R.array.home_title));
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager(), titles);
        previewViewPager.setAdapter(mHomePagerAdapter);
        previewViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs only when the selection changes, so the first page keeps the background
                // from the layout until the user swipes away and back.
                if (position == 0) {
                    previewViewPager.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.color_bg_gray));
                } else {
                    previewViewPager.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Same list as the pager, so every tab index is a valid page index.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colors are both white, so the title color does not change;
                // the line indicator alone marks the selected tab.
                simplePagerTitleView.setNormalColor(Color.WHITE);
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is final so the listener can capture it; tapping a tab jumps the pager
                        // to that page.
                        previewViewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);

        // Passes pager scroll and selection events to the strip so the line follows swipes; clicks
        // go the other way through setCurrentItem above.
        ViewPagerHelper.bind(tabLayout, previewViewPager);

    }

    @Override
    protected void initEvents() {
        // The whole search layout, not just the icon, opens the search screen.
        singleClick(layout, o -> SearchFriendsActivity.start(mActivity));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }
}
