/*
 * Stand-in for AgentWeb's IWebLayout (com.just.agentweb, 4.x), written from its one implementer in
 * the app (widgets.WebLayout): a layout that holds the WebView that AgentWeb is to drive.
 */
package com.just.agentweb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    /**
     * The layout that AgentWeb puts into its parent.
     */
    @NonNull
    ViewGroup getLayout();

    /**
     * The WebView inside getLayout(); null lets AgentWeb make its own.
     */
    @Nullable
    WebView getWebView();
}
