/*
 * Stand-in for AgentWeb (com.just.agentweb, 4.x) over the platform WebView, written from the
 * members that core's BaseWebBrowserActivity calls: it puts a WebView (or an IWebLayout holding
 * one) with a thin progress line on top into a parent view, hands the page callbacks to the given
 * WebChromeClient and WebViewClient, loads a URL, goes back on the back key, and follows the
 * activity's pause, resume and destroy.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Only these four options are set; AgentWeb's default settings also configure more, such as
 * caching and zoom.
 */
public class AgentWeb {

    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final ProgressBar mIndicator;

    public static Builder with(@NonNull Activity activity) {
        return new Builder(activity);
    }

    private AgentWeb(Builder builder) {
        Activity activity = builder.mActivity;
        mContainer = new FrameLayout(activity);
        // The web layout is used when it holds a WebView; otherwise a plain WebView is made.
        WebView webView = builder.mWebLayout != null ? builder.mWebLayout.getWebView() : null;
        View content;
        if (webView != null) {
            content = builder.mWebLayout.getLayout();
        } else {
            webView = new WebView(activity);
            content = webView;
        }
        mWebView = webView;
        mContainer.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mIndicator.setProgressTintList(ColorStateList.valueOf(builder.mIndicatorColor));
            }
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                    activity.getResources().getDisplayMetrics());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.TOP;
            mContainer.addView(mIndicator, lp);
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator = null;
        }

        setUpSettings(mWebView.getSettings());
        mWebView.setWebChromeClient(new ChromeClient(builder.mWebChromeClient));
        mWebView.setWebViewClient(new ViewClient(builder.mWebViewClient));

        ViewGroup.LayoutParams lp = builder.mParentLayoutParams != null ? builder.mParentLayoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.mParent.addView(mContainer, lp);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private static void setUpSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    /**
     * Loads the URL; an empty one loads nothing.
     */
    public AgentWeb go(@Nullable String url) {
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * @return true when the WebView had a page to go back to.
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history while there is one.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onDestroy() {
        mWebView.stopLoading();
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.removeView(mContainer);
        }
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.destroy();
    }

    private void showProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setProgress(progress);
        mIndicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Feeds the progress line and passes the page title on.
     */
    private class ChromeClient extends WebChromeClient {
        /**
         * Only onProgressChanged and onReceivedTitle reach the delegate, so any other override on
         * the app's WebChromeClient, such as onShowFileChooser or onJsAlert, is never called in
         * this stub, whereas AgentWeb passes those callbacks on to the client it was given as
         * well.
         */
        private final WebChromeClient mDelegate;

        ChromeClient(@Nullable WebChromeClient delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            showProgress(newProgress);
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mDelegate != null) {
                mDelegate.onReceivedTitle(view, title);
            }
        }
    }

    /**
     * Keeps links inside the WebView and passes the page events on.
     */
    private class ViewClient extends WebViewClient {
        /**
         * Only shouldOverrideUrlLoading with a String URL, onPageStarted and onPageFinished reach
         * the delegate, so overrides such as onReceivedError, or the WebResourceRequest form of
         * shouldOverrideUrlLoading, are never called here, unlike AgentWeb, which forwards them
         * too.
         */
        private final WebViewClient mDelegate;

        ViewClient(@Nullable WebViewClient delegate) {
            mDelegate = delegate;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress(0);
            if (mDelegate != null) {
                mDelegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            showProgress(100);
            if (mDelegate != null) {
                mDelegate.onPageFinished(view, url);
            }
        }
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParentLayoutParams;
        private boolean mUseIndicator;
        @ColorInt
        private int mIndicatorColor;
        private IWebLayout mWebLayout;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(@NonNull ViewGroup parent, @Nullable ViewGroup.LayoutParams lp) {
            mParent = parent;
            mParentLayoutParams = lp;
            return this;
        }

        public Builder useDefaultIndicator(@ColorInt int color) {
            mUseIndicator = true;
            mIndicatorColor = color;
            return this;
        }

        public Builder setWebLayout(@Nullable IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public Builder setWebChromeClient(@Nullable WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(@Nullable WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
