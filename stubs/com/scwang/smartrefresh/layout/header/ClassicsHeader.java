// Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh), which no registry
// serves for the support library; written from the app's calls. The static texts are set by the
// app before any layout is built.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";

    // Time of the last successful refresh, shown under the title while enabled.
    private final TextView mLastTimeText;
    private boolean mEnableLastTime = true;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLastTimeText = new TextView(context);
        mLastTimeText.setTextSize(11);
        mLastTimeText.setTextColor(mTitleText.getCurrentTextColor());
        mLastTimeText.setVisibility(GONE);
        mTextLayout.addView(mLastTimeText);
        mTitleText.setText(REFRESH_HEADER_PULLING);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        mLastTimeText.setVisibility(enable && mLastTimeText.length() > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * State None is ignored, so the arrow that onFinish hides comes back only at the next
     * PullDownToRefresh; the library shows it again on None.
     */
    @Override
    public void onStateChanged(@NonNull RefreshState state) {
        switch (state) {
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                setArrowUp(false);
                showIcons(true, false);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                setArrowUp(true);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                showIcons(false, true);
                break;
            case Loading:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }

    /**
     * The library's header keeps the last refresh time in shared preferences so it outlives the
     * view; this stub holds only a short time-of-day text in the view.
     */
    @Override
    public void onFinish(boolean success) {
        mTitleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        showIcons(false, false);
        if (success) {
            mLastTimeText.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
            mLastTimeText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        }
    }
}
