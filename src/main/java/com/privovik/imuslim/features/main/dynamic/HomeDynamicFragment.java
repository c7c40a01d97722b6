/*
 * Fragment that shows a set of swipeable pages under a row of tab titles. initViews reads one
 * string array and uses it for both the pager adapter and the MagicIndicator navigator, so each
 * title matches one page by index. The navigator is then bound to the pager in both directions:
 * tapping a title selects its page, and swiping the pager moves the indicator. The presenter comes
 * from createPresenter, but this fragment never calls it, and its view callbacks and lifecycle
 * hooks do nothing.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.imuslim.R;
import com.luck.picture.lib.widget.PreviewViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeDynamicFragment extends BaseMvpFragment<HomeDynamicContract.ViewLayer, HomeDynamicContract.Presenter> implements HomeDynamicContract.ViewLayer {

    /**
     * These three fields are filled by HomeDynamicFragment_ViewBinding from the ids below and are
     * null after unbind.
     */
    @BindView(R.id.v_dynamic_status)
    View mStatusView;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.preview_pager)
    PreviewViewPager previewViewPager;
    private HomeDynamicPagerAdapter homeDynamicPagerAdapter;

    /**
     * The arguments bundle is empty, and getBundleExtras reads nothing from it.
     */
    public static HomeDynamicFragment newInstance() {
        Bundle args = new Bundle();
        HomeDynamicFragment fragment = new HomeDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_dynamic;
    }

    @Override
    public HomeDynamicContract.Presenter createPresenter() {
        return new HomeDynamicPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar bar) {
        // The status bar is given dark icons for the light page background, and the navigation bar
        // is tinted with the base class color.
        bar.navigationBarColor(getNavigationBarColor()).statusBarDarkFont(true, 0.2f).init();
        setDarkNavigationIcon(true);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // ImmersionBar resizes this placeholder view to the status bar height, so the content
        // starts below the status bar.
        ImmersionBar.setStatusBarView(mActivity, mStatusView);

        // The array is final so the anonymous navigator adapter can read it. Its length sets both
        // the page count and the tab count, so an array of 3 gives 3 pages and 3 titles.
        final String[] stringArray = getResources().getStringArray(R.array.dynamic_title);
        homeDynamicPagerAdapter = new HomeDynamicPagerAdapter(getChildFragmentManager(), stringArray);
        previewViewPager.setAdapter(homeDynamicPagerAdapter);

        // Tab titles are bound to the pager through MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return stringArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the page offset changes during a swipe.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.color_text_black));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                simplePagerTitleView.setText(stringArray[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        previewViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Without this bind, swiping the pager would not move the indicator or change the title
        // colors.
        ViewPagerHelper.bind(tabLayout, previewViewPager);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void destroyed() {

    }

    /**
     * The loading and message callbacks are empty, so any calls to them have no visible effect.
     */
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
