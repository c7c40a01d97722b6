/*
 * Shows a plain in-app web page. start packs a URL and an optional title into the Intent, and
 * getBundleExtras reads them back. The base web-browser activity then loads getUrl into the
 * FrameLayout returned by getAgentWebParent. The title bar shows the given title and falls back to
 * the page's own title when none was passed; its left button closes the screen.
 */
package com.privovik.imuslim.features.browse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.privovik.core.base.BaseWebBrowserActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class BrowserActivity extends
        BaseWebBrowserActivity<BrowserContract.ViewLayer, BrowserContract.Presenter>
        implements BrowserContract.ViewLayer {
    /**
     * Intent extra keys shared by start and getBundleExtras; both sides must use the same strings.
     */
    private static final String KEY_WEB_URL = "keyWebUrl";
    private static final String KEY_WEB_TITLE = "keyWebTitle";

    @BindView(R.id.tb_browser)
    TitleBar mBrowserTb;
    @BindView(R.id.fl_browser_container)
    FrameLayout mBrowserContainerLayout;

    private String mWebUrl;
    private String mTitle;

    /**
     * A null webTitle is allowed: Bundle.getString with a default turns it into "", which lets the
     * page title take over in onReceivedTitle.
     */
    public static void start(Context context, String url, String webTitle) {
        Intent browserIntent = new Intent(context, BrowserActivity.class);
        browserIntent.putExtra(KEY_WEB_URL, url);
        browserIntent.putExtra(KEY_WEB_TITLE, webTitle);
        context.startActivity(browserIntent);
    }

    @Override
    protected String getUrl() {
        return mWebUrl;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent() {
        return mBrowserContainerLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @NonNull
    @Override
    public BrowserContract.Presenter createPresenter() {
        return new BrowserPresenterImpl();
    }

    /**
     * With no extras both fields stay null; otherwise a missing or null value becomes "".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mWebUrl = extras.getString(KEY_WEB_URL, "");
            mTitle = extras.getString(KEY_WEB_TITLE, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initEvents() {
        singleClick(mBrowserTb.getLeftTv(), o -> finish());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Shows the title taken from the extras; an empty one is replaced later in
        // onReceivedTitle.
        mBrowserTb.setTitle(mTitle);
    }

    @Override
    protected void destroyed() {
    }

    /**
     * Calls the base first, then replaces the bar title only when no title came from the Intent.
     * For example, webTitle "" and a page title "Help" show "Help".
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(mTitle)) {
            mBrowserTb.setTitle(title);
        }
    }
}
