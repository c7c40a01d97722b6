package com.privovik.imuslim.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privovik.imuslim.R;

import java.util.ArrayList;

/**
 * 多状态切换布局
 * 1. 加载中状态
 * 2. 错误状态
 * 3. 空数据状态
 * 4. 无网络状态
 * 5. 内容状态
 */
@SuppressWarnings({"unused"})
public class MultiStatusLayout extends FrameLayout {

    /**
     * Default value of the content view resource id, meaning no content layout is set
     */
    private final int NULL_RESOURCE_ID = getContext().getResources()
            .getIdentifier("content_view", "id", getContext().getPackageName());
    // No status has been shown yet
    private int mViewStatus = -1;
    // Ids of the status views (empty, error, loading, no network). Any child whose id is not
    // listed here counts as content in showContentView. So each status layout's root needs its own
    // id, distinct from the content children's ids.
    private final ArrayList<Integer> mOtherIds = new ArrayList<>();

    // One static params instance is shared by every view added through the no-argument show
    // methods.
    private static final FrameLayout.LayoutParams LAYOUT_PARAMS =
            new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    /**
     * Empty view、error view、loading view and no network view resource id
     */
    private int mEmptyViewResId;
    private int mErrorViewResId;
    private int mLoadingViewResId;
    private int mNoNetworkViewResId;
    private int mContentViewResId;

    private final LayoutInflater mInflater;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private View mNoNetworkView;
    private View mContentView;

    private View.OnClickListener mOnRetryClickListener;
    private OnViewStatusChangeListener mViewStatusListener;

    /**
     * Content view state
     */
    public static final int STATUS_CONTENT = 0x00;
    /**
     * Loading view state
     */
    public static final int STATUS_LOADING = 0x01;
    /**
     * Empty view state
     */
    public static final int STATUS_EMPTY = 0x02;
    /**
     * Error view state
     */
    public static final int STATUS_ERROR = 0x03;
    /**
     * No network view state
     */
    public static final int STATUS_NO_NETWORK = 0x04;


    public MultiStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index, which must match the positions in
        // R.styleable.MultiStatusLayout: 0 content, 1 empty, 2 error, 3 loading, 4 no network.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiStatusLayout, defStyleAttr, 0);
        mEmptyViewResId = typedArray.getResourceId(1, R.layout.empty_view);
        mErrorViewResId = typedArray.getResourceId(2, R.layout.error_view);
        mLoadingViewResId = typedArray.getResourceId(3, R.layout.loading_view);
        mNoNetworkViewResId = typedArray.getResourceId(4, R.layout.no_network_view);
        // With no content attribute the id stays NULL_RESOURCE_ID, so showContent inflates nothing
        // and the XML children act as content.
        mContentViewResId = typedArray.getResourceId(0, NULL_RESOURCE_ID);
        typedArray.recycle();
        mInflater = LayoutInflater.from(getContext());
    }

    public MultiStatusLayout(Context context) {
        this(context, null);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onFinishInflate() {
        // Runs once the XML children exist. Only the non-status children are left visible, and the
        // status moves from -1 to STATUS_CONTENT.
        super.onFinishInflate();
        /* show origin content, if not set any status view. */
        showContent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the status views and forgets their ids and both listeners. The content view
        // stays attached.
        clear(mEmptyView, mLoadingView, mErrorView, mNoNetworkView);
        mEmptyView = null;
        mLoadingView = null;
        mErrorView = null;
        mNoNetworkView = null;
        if (!mOtherIds.isEmpty()) {
            mOtherIds.clear();
        }
        if (mOnRetryClickListener != null) {
            mOnRetryClickListener = null;
        }
        if (mViewStatusListener != null) {
            mViewStatusListener = null;
        }
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * <p>View for show empty.</p>
     */
    public final void showEmpty() {
        showEmpty(mEmptyViewResId, LAYOUT_PARAMS);
    }

    /**
     * <p>View for show empty.</p>
     *
     * @param resId        The resource id of empty view.
     * @param layoutParams Layout params of empty view.
     */
    public final void showEmpty(int resId, ViewGroup.LayoutParams layoutParams) {
        // The view is inflated only the first time. After that resId is ignored and the cached
        // view is reused.
        View emptyView = mEmptyView;
        if (emptyView == null) {
            emptyView = inflateView(resId);
        }
        showEmpty(emptyView, layoutParams);
    }

    /**
     * <p>View for show empty.</p>
     *
     * @param emptyView    View for show empty
     * @param layoutParams Layout params of empty view.
     */
    public final void showEmpty(View emptyView, ViewGroup.LayoutParams layoutParams) {
        checkNull(emptyView, "Empty view is null.");
        checkNull(layoutParams, "Layout params is null.");
        // The status is changed, and the listener notified, before the view is added or shown.
        changeViewStatus(STATUS_EMPTY);
        // The view is added once, at index 0 beneath existing children, so any different emptyView
        // passed later is ignored. The retry listener is bound only if it was set before this
        // first show.
        if (mEmptyView == null) {
            mEmptyView = emptyView;
            View retryView = mEmptyView.findViewById(R.id.empty_retry_view);
            // 重试按钮存在则设置监听事件
            if (mOnRetryClickListener != null && retryView != null) {
                retryView.setOnClickListener(mOnRetryClickListener);
            }
            mOtherIds.add(mEmptyView.getId());
            addView(mEmptyView, 0, layoutParams);
        }
        // Shows only the child with a matching id and hides every other child, including content.
        showViewById(mEmptyView.getId());
    }

    /**
     * <p>View for show error.</p>
     */
    public final void showError() {
        showError(mErrorViewResId, LAYOUT_PARAMS);
    }

    /**
     * <p>View for show error.</p>
     *
     * @param resId        The resource id of error view.
     * @param layoutParams Layout params of error view.
     */
    public final void showError(int resId, ViewGroup.LayoutParams layoutParams) {
        View errorView = mErrorView;
        if (errorView == null) {
            errorView = inflateView(resId);
        }
        showError(errorView, layoutParams);
    }


    /**
     * <p>View for show error.</p>
     *
     * @param errorView View for show error.
     */
    public final void showError(View errorView, ViewGroup.LayoutParams layoutParams) {
        checkNull(errorView, "Error view is null.");
        checkNull(layoutParams, "Layout params is null.");
        changeViewStatus(STATUS_ERROR);
        if (mErrorView == null) {
            mErrorView = errorView;
            View retryView = mErrorView.findViewById(R.id.error_retry_view);
            // 重试按钮存在则设置监听事件
            if (mOnRetryClickListener != null && retryView != null) {
                retryView.setOnClickListener(mOnRetryClickListener);
            }
            mOtherIds.add(mErrorView.getId());
            addView(mErrorView, 0, layoutParams);
        }
        showViewById(mErrorView.getId());
    }

    /**
     * <p>View for show loading.</p>
     */
    public final void showLoading() {
        showLoading(mLoadingViewResId, LAYOUT_PARAMS);
    }

    /**
     * <p>View for show loading.</p>
     *
     * @param resId        The resource id of loading view.
     * @param layoutParams Layout params of loading view.
     */
    public final void showLoading(int resId, ViewGroup.LayoutParams layoutParams) {
        View loadingView = mLoadingView;
        if (loadingView == null) {
            loadingView = inflateView(resId);
        }
        showLoading(loadingView, layoutParams);
    }

    /**
     * <p>View for show loading.</p>
     *
     * @param loadingView View for show loading
     */
    public final void showLoading(View loadingView, ViewGroup.LayoutParams layoutParams) {
        checkNull(loadingView, "Loading view is null.");
        checkNull(layoutParams, "Layout params is null.");
        changeViewStatus(STATUS_LOADING);
        // Loading views get no retry listener.
        if (mLoadingView == null) {
            mLoadingView = loadingView;
            mOtherIds.add(mLoadingView.getId());
            addView(mLoadingView, 0, layoutParams);
        }
        showViewById(mLoadingView.getId());
    }

    /**
     * <p>View for show no network.</p>
     */
    public final void showNoNetwork() {
        showNoNetwork(mNoNetworkViewResId, LAYOUT_PARAMS);
    }

    /**
     * <p>View for show no network.</p>
     *
     * @param resId        The resource id of no network view.
     * @param layoutParams Layout params of no network view.
     */
    public final void showNoNetwork(int resId, ViewGroup.LayoutParams layoutParams) {
        View noNetworkView = mNoNetworkView;
        if (noNetworkView == null) {
            noNetworkView = inflateView(resId);
        }
        showNoNetwork(noNetworkView, layoutParams);
    }

    /**
     * <p>View for show no network.</p>
     *
     * @param noNetworkView View for show no network.
     */
    public final void showNoNetwork(View noNetworkView, ViewGroup.LayoutParams layoutParams) {
        checkNull(noNetworkView, "No network view is null.");
        checkNull(layoutParams, "Layout params is null.");
        changeViewStatus(STATUS_NO_NETWORK);
        if (mNoNetworkView == null) {
            mNoNetworkView = noNetworkView;
            View retryView = mNoNetworkView.findViewById(R.id.no_network_retry_view);
            // 重试按钮存在则设置监听事件
            if (mOnRetryClickListener != null && retryView != null) {
                retryView.setOnClickListener(mOnRetryClickListener);
            }
            mOtherIds.add(mNoNetworkView.getId());
            addView(mNoNetworkView, 0, layoutParams);
        }
        showViewById(mNoNetworkView.getId());
    }

    /**
     * 内容初始的布局
     */
    public final void showContent() {
        changeViewStatus(STATUS_CONTENT);
        // The attribute's content layout is inflated once. Later calls reuse it.
        if (mContentView == null && mContentViewResId != NULL_RESOURCE_ID) {
            mContentView = mInflater.inflate(mContentViewResId, null);
            addView(mContentView, 0, LAYOUT_PARAMS);
        }
        showContentView();
    }

    /**
     * 如果内容状态的布局通过 xml 方式设置的话，那么就可以通过此方法设置公共界面
     *
     * @param resId        layout id
     * @param layoutParams {@link LayoutParams}
     */
    public final void showContent(int resId, ViewGroup.LayoutParams layoutParams) {
        // Unlike the other resId overloads, this inflates a new view on every call and replaces
        // the previous content view.
        showContent(inflateView(resId), layoutParams);
    }

    /**
     * 如果内容状态的布局通过 xml 方式设置的话，那么就可以通过此方法设置公共界面
     *
     * @param contentView  content view
     * @param layoutParams {@link LayoutParams}
     */
    public final void showContent(View contentView, ViewGroup.LayoutParams layoutParams) {
        checkNull(contentView, "Content view is null.");
        checkNull(layoutParams, "Layout params is null.");
        changeViewStatus(STATUS_CONTENT);
        // 移除原来的内容视图
        clear(mContentView);
        // 赋值
        mContentView = contentView;
        // 添加到布局最下方
        addView(mContentView, 0, layoutParams);
        // 显示
        showViewById(mContentView.getId());
    }

    /**
     * 根据布局 id 生成 view 对象
     * @param resId layout id
     * @return view
     */
    private View inflateView(int resId) {
        return mInflater.inflate(resId, null);
    }

    /**
     * show view by view id.
     *
     * @param viewId view id
     */
    private void showViewById(int viewId) {
        // Every child sharing viewId becomes visible. All other children become GONE.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            boolean isVisible = view.getId() == viewId;
            view.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * 显示正文布局，其余布局隐藏
     */
    private void showContentView() {
        // Visibility is decided by exclusion, so XML children and any content view added through
        // showContent are all shown.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            // 被记录了的视图 id 都为非正文布局
            boolean isVisible = !mOtherIds.contains(view.getId());
            view.setVisibility(isVisible ? VISIBLE : GONE);
            Log.d("", "");
        }
    }


    /**
     * 可空参数检查
     *
     * @param o       参数对象
     * @param message 异常信息
     */
    private void checkNull(Object o, String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * clear views
     *
     * @param views views
     */
    private void clear(View... views) {
        if (views == null) {
            return;
        }
        // An exception during removal is printed and swallowed. Views after the failing one are
        // not removed.
        try {
            for (View view : views) {
                if (view != null) {
                    removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听状态变化事件
     * @param viewStatusListener 回调监听
     */
    public void setOnViewStatusChangeListener(OnViewStatusChangeListener viewStatusListener) {
        mViewStatusListener = viewStatusListener;
    }

    /**
     * 改变视图状态
     * @param status 目标状态
     */
    private void changeViewStatus(int status) {
        // Repeating the current status does not notify the listener.
        if (mViewStatus == status) {
            return;
        }
        if (mViewStatusListener != null) {
            mViewStatusListener.onChange(mViewStatus, status);
        }
        mViewStatus = status;
    }

    // Receives STATUS_* constants. oldStatus is -1 on the first change.
    public interface OnViewStatusChangeListener {
        /**
         * 状态改变回调
         * @param oldStatus 原来的状态
         * @param newStatus 新的状态
         */
        void onChange(int oldStatus, int newStatus);
    }

}
