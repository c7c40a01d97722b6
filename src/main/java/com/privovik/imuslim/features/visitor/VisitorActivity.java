/*
 * Shows a pull-to-refresh, paged list of visitors, either for the current user or for another
 * member whose id arrives in the launch intent. An empty member id selects the current user's list
 * and a non-empty one selects the other member's. That same choice decides the title, the first
 * load, and every refresh or load-more gesture. Each gesture goes to the presenter, which answers
 * through the success and fail callbacks at the bottom. Refresh results replace the adapter's
 * data, load-more results are appended, and tapping a row opens that visitor's profile.
 */
package com.privovik.imuslim.features.visitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.VisitorEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class VisitorActivity extends BaseMvpActivity<VisitorContract.ViewLayer, VisitorContract.Presenter> implements VisitorContract.ViewLayer {
    /**
     * Intent extra key that carries the member id from start to getBundleExtras.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.tb_visitor)
    TitleBar mTitleBar;
    @BindView(R.id.srl_visitor)
    SmartRefreshLayout mVisitorSrl;
    @BindView(R.id.rv_visitor)
    RecyclerView mVisitorRv;

    private VisitorAdapter mVisitorAdapter;

    /**
     * Empty means the current user's visitors, and any other value is the member whose visitors
     * are listed; the initial value keeps it non-null even when no extras arrive.
     */
    private String mMemberId = "";

    /**
     * Opens the current user's list by passing an empty member id.
     */
    public static void start(Context context) {
        start(context, "");
    }

    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, VisitorActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public VisitorContract.Presenter createPresenter() {
        return new VisitorPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (null != extras) {
            // The default keeps mMemberId empty rather than null when the key is absent, so the
            // isEmpty checks below pick the current user's list.
            mMemberId = extras.getString(KEY_MEMBER_ID, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mVisitorRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initEvents, which attaches its item-click listener to it.
        mVisitorAdapter = new VisitorAdapter();
        mVisitorRv.setAdapter(mVisitorAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), v -> finish());
        mVisitorSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more advances the presenter's page counter for whichever list this
                // screen shows, chosen by the same empty-id rule as refresh.
                if (TextUtils.isEmpty(mMemberId)) {
                    getPresenter().loadMoreMyVisitList();
                } else {
                    getPresenter().loadMoreOtherVisitList(mMemberId);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mVisitorSrl);
                if (TextUtils.isEmpty(mMemberId)) {
                    getPresenter().refreshMyVisitList();
                } else {
                    getPresenter().refreshOtherVisitList(mMemberId);
                }
            }
        });

        mVisitorAdapter.setOnItemClickListener((adapter, view, position) -> {
            VisitorEntity item = mVisitorAdapter.getItem(position);
            // Rows without an item are ignored rather than opening a profile with no member id.
            if (null != item)
                OthersBasicInfoMainActivity.start(this, item.getVisit_member_id());
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The title and the first request both follow the empty-id rule: own visitors versus
        // another member's visitors.
        mTitleBar.setTitle(TextUtils.isEmpty(mMemberId) ? "我的访客" : "TA的访客");
        if (TextUtils.isEmpty(mMemberId)) {
            getPresenter().refreshMyVisitList();
        } else {
            getPresenter().refreshOtherVisitList(mMemberId);
        }
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshMyVisitListSuccess(List<VisitorEntity> result) {
        BasicUtils.refreshSuccess(mVisitorSrl, result);
        // A refresh result replaces everything shown, while the load-more callbacks below append
        // with addData.
        mVisitorAdapter.setNewData(result);
    }

    @Override
    public void refreshMyVisitListFail() {
        BasicUtils.refreshFail(mVisitorSrl);
    }

    @Override
    public void loadMoreMyVisitListSuccess(List<VisitorEntity> result) {
        BasicUtils.loadMoreSuccess(mVisitorSrl, result);
        mVisitorAdapter.addData(result);
    }

    @Override
    public void loadMoreMyVisitListFail() {
        BasicUtils.loadMoreFail(mVisitorSrl);
    }

    /**
     * The other-member callbacks do the same work as the own-list ones; only the presenter decides
     * which pair is called.
     */
    @Override
    public void refreshOtherVisitListSuccess(List<VisitorEntity> result) {
        BasicUtils.refreshSuccess(mVisitorSrl, result);
        mVisitorAdapter.setNewData(result);
    }

    @Override
    public void refreshOtherVisitListFail() {
        BasicUtils.refreshFail(mVisitorSrl);
    }

    @Override
    public void loadMoreOtherVisitListSuccess(List<VisitorEntity> result) {
        BasicUtils.loadMoreSuccess(mVisitorSrl, result);
        mVisitorAdapter.addData(result);
    }

    @Override
    public void loadMoreOtherVisitListFail() {
        BasicUtils.loadMoreFail(mVisitorSrl);
    }
}
