// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves for the
// support library; written from the app's calls. The view shown above the content while pulling down and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshState state);

    /** The refresh ended; success false means it failed. */
    void onFinish(boolean success);
}
