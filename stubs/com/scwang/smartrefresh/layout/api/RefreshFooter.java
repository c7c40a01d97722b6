// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves for the
// support library; written from the app's calls. The view shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshState state);

    /** The load ended; success false means it failed. */
    void onFinish(boolean success);

    /** While true the footer says there is nothing more to load. */
    void setNoMoreData(boolean noMoreData);
}
