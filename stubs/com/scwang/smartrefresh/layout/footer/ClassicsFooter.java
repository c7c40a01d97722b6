// Stand-in for SmartRefreshLayout's classic footer (com.scwang.smartrefresh), which no registry
// serves for the support library; written from the app's calls. The static texts are set by the
// app before any layout is built.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {

    public static String REFRESH_FOOTER_PULLING = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_NOTHING = "No more data";

    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setArrowUp(true);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
    }

    /**
     * State None is ignored here, so once onFinish has hidden both icons the arrow stays hidden
     * until the next PullUpToLoad; the library's footer handles None like PullUpToLoad and shows
     * the arrow again.
     */
    @Override
    public void onStateChanged(@NonNull RefreshState state) {
        if (mNoMoreData) {
            return;
        }
        switch (state) {
            case PullUpToLoad:
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                setArrowUp(true);
                showIcons(true, false);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                setArrowUp(false);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                showIcons(false, true);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_FOOTER_REFRESHING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
            showIcons(false, false);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mTitleText.setText(REFRESH_FOOTER_NOTHING);
            showIcons(false, false);
        } else {
            onStateChanged(RefreshState.PullUpToLoad);
        }
    }
}
