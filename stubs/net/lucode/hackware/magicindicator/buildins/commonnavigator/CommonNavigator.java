// Stand-in for MagicIndicator (net.lucode.hackware), which no registry serves for the support
// library; written from the app's calls. A row of titles with an indicator under them: in adjust
// mode the titles share the width evenly, otherwise the row scrolls (and, with pivot scroll,
// keeps the selected title in the middle).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private boolean mEnablePivotScroll;

    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();

    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        mEnablePivotScroll = enablePivotScroll;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            build();
        }
    }

    /** Builds the titles and the indicator from the adapter. */
    public void build() {
        removeAllViews();
        mTitles.clear();
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            mTitles.add(title);
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT
                : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(Math.min(mCurrentIndex, Math.max(mTitles.size() - 1, 0)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator == null) {
            return;
        }
        List<Rect> tabs = new ArrayList<>();
        List<Rect> contents = new ArrayList<>();
        for (IPagerTitleView title : mTitles) {
            View view = (View) title;
            tabs.add(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
            int half = title.getContentWidth() / 2;
            int center = (view.getLeft() + view.getRight()) / 2;
            contents.add(new Rect(center - half, view.getTop(), center + half, view.getBottom()));
        }
        mIndicator.onPositionDataProvide(tabs, contents);
        mIndicator.onPageScrolled(mCurrentIndex, 0);
        scrollToCurrent();
    }

    /**
     * MagicIndicator's CommonNavigator, by default, also scrolls the title row along with each
     * scroll offset. This stub never moves the row here; it moves it only through scrollToCurrent,
     * on selection and on layout.
     */
    public void onPageScrolled(int position, float positionOffset) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        for (int i = 0; i < mTitles.size(); i++) {
            float fraction = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            mTitles.get(i).onSelectedFraction(fraction);
        }
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).onSelectedFraction(i == position ? 1 : 0);
        }
        if (mIndicator != null && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mIndicator.onPageScrolled(position, 0);
        }
        scrollToCurrent();
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageSelected(mCurrentIndex);
        }
    }

    private void scrollToCurrent() {
        if (mScrollView == null || mCurrentIndex >= mTitles.size()) {
            return;
        }
        View title = (View) mTitles.get(mCurrentIndex);
        int scrollX = mScrollView.getScrollX();
        int width = mScrollView.getWidth();
        if (mEnablePivotScroll) {
            // The pivot is fixed at the middle of the scroll view, while the library's pivot can
            // be moved with setScrollPivotX and defaults to the middle. With a title spanning 300
            // to 500 and a width of 400, it scrolls to (800 - 400) / 2 = 200, which puts the
            // title's centre at 400, the middle of the view.
            mScrollView.smoothScrollTo((title.getLeft() + title.getRight() - width) / 2, 0);
        } else if (title.getLeft() < scrollX) {
            mScrollView.smoothScrollTo(title.getLeft(), 0);
        } else if (title.getRight() > scrollX + width) {
            mScrollView.smoothScrollTo(title.getRight() - width, 0);
        }
    }
}
