/*
 * Gives AgentWeb a layout whose root is a SmartRefreshLayout around a WebView. Both are inflated
 * once in the constructor and returned unchanged by the two getters.
 */
package com.privovik.imuslim.widgets;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privovik.imuslim.R;
import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebLayout implements IWebLayout {
    private WebView mWebView = null;
    private Activity mActivity;
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mRefreshLayout;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with a null parent, so the root isn't attached here; whoever calls getLayout
        // places it.
        mRefreshLayout = (SmartRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.layout_smart_layout_web, null);
        mWebView = mRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
