package com.privovik.core.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IWebLayout;
import com.privovik.core.R;

/**
 * Screen showing a web page in getAgentWebParent(). The page is set up after onCreate's steps, so
 * getUrl() may use the extras and the parent may be a bound view. The back key goes back in the
 * page history first; the page follows the screen's pause, resume and destroy.
 */
public abstract class BaseWebBrowserActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseMvpActivity<V, P> {

    private AgentWeb mAgentWeb;

    protected abstract String getUrl();

    @NonNull
    protected abstract ViewGroup getAgentWebParent();

    /**
     * Colour of the loading line above the page.
     */
    @ColorInt
    protected int getIndicatorColor() {
        return getResColor(R.color.core_web_indicator);
    }

    /**
     * A layout holding the WebView; null puts a plain WebView in the parent.
     */
    @Nullable
    protected IWebLayout getWebLayout() {
        return null;
    }

    /**
     * The page's title arrived.
     */
    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * A page finished loading (each page of the history).
     */
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getIndicatorColor())
                .setWebLayout(getWebLayout())
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        BaseWebBrowserActivity.this.onReceivedTitle(view, title);
                    }
                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        BaseWebBrowserActivity.this.onPageFinished(view, url);
                    }
                })
                .createAgentWeb()
                .go(getUrl());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.onDestroy();
        }
        super.onDestroy();
    }
}
