/*
 * Shows a paged, pull-to-refresh list of fans. initData starts the first refresh, and the refresh
 * layout's refresh and load-more gestures call the presenter. The presenter answers through the
 * ViewLayer callbacks, which update both the refresh layout's state and the adapter's data.
 * Tapping a row opens that member's profile with the row's position. A bottom-sheet dialog cancels
 * attention for the member id and position held in two fields, and a successful cancel removes
 * that row from the adapter.
 */
package com.privovik.imuslim.features.main.find.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FansListEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FansListActivity extends BaseMvpActivity<FansContract.ViewLayer, FansContract.Presenter>
        implements FansContract.ViewLayer {

    @BindView(R.id.tb_fans)
    TitleBar mTitleBar;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout mAttentionSrl;
    @BindView(R.id.rv_fans)
    RecyclerView mAttentionRv;

    /**
     * Created in initViews, before initEvents attaches its click listener, so that order must
     * hold.
     */
    private FansAdapter mAttentionAdapter;
    private BottomSheetDialog mCancelDialog;
    /**
     * Member and row chosen for cancelling. An empty id or -1 means nothing is selected; the
     * dialog checks for this, and cancelAttentionSuccess restores these values.
     */
    private String mCancelMemberId = "";
    private int mCancelClickPosition = -1;

    public static void start(Context context) {
        Intent starter = new Intent(context, FansListActivity.class);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public FansContract.Presenter createPresenter() {
        return new FansPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mAttentionRv.setLayoutManager(new LinearLayoutManager(this));
        mAttentionAdapter = new FansAdapter();
        mAttentionRv.setAdapter(mAttentionAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), (Consumer<Object>) o -> finish());
        mAttentionSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreAttentionList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The layout is handed to BasicUtils before the presenter restarts from page 1.
                BasicUtils.onRefresh(mAttentionSrl);
                getPresenter().refreshAttentionList();
            }
        });
        // getItem returns null for a position outside the adapter's data, hence the null check.
        mAttentionAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansListEntity entity = mAttentionAdapter.getItem(position);
                if (entity != null) {
                    // The row position travels with the member id to the profile screen.
                    OthersBasicInfoMainActivity.startFromAttention(FansListActivity.this, entity.getMember_id(), position);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads page 1 through the same path as a pull-to-refresh.
        getPresenter().refreshAttentionList();
    }

    @Override
    protected void destroyed() {
        // Releases the cached dialog's references and drops it, so a later showCancelDialog would
        // build a new one.
        if (mCancelDialog != null) {
            mCancelDialog.clearRefOnDestroy();
            mCancelDialog = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshAttentionListSuccess(List<FansListEntity> data) {
        BasicUtils.refreshSuccess(mAttentionSrl, data);
        // Refresh replaces all rows, while load-more below appends the new page after the existing
        // ones.
        mAttentionAdapter.setNewData(data);
    }

    @Override
    public void refreshAttentionListFail() {
        BasicUtils.refreshFail(mAttentionSrl);
    }

    @Override
    public void loadMoreAttentionListSuccess(List<FansListEntity> data) {
        BasicUtils.loadMoreSuccess(mAttentionSrl, data);
        mAttentionAdapter.addData(data);
    }

    @Override
    public void loadMoreAttentionListFail() {
        BasicUtils.loadMoreFail(mAttentionSrl);
    }

    @Override
    public void cancelAttentionSuccess(int clickPosition) {
        mCancelMemberId = "";
        mCancelClickPosition = -1;
        // Skips a position no longer in the adapter; for example, if a refresh shrank the list to
        // 3 rows, position 5 is not removed.
        if (BasicUtils.isPosInAdapterRange(mAttentionAdapter, clickPosition)) {
            mAttentionAdapter.remove(clickPosition);
        }
    }

    @Override
    public void cancelAttentionFail() {

    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    private void showCancelDialog() {
        // Built once and reused. The listener reads the cancel fields when clicked, so a reused
        // dialog acts on the current selection.
        if (mCancelDialog == null) {
            mCancelDialog = BottomSheetDialog.newInstance()
                    .setData("取消关注")
                    .setOnClickListener((dialog, i) -> {
                        // Index 0 is the only entry set in setData. With no valid selection it
                        // returns without dismissing; any other index only dismisses.
                        if (i == 0) {
                            if (TextUtils.isEmpty(mCancelMemberId) || mCancelClickPosition == -1) {
                                return;
                            }
                            getPresenter().cancelAttention(mCancelMemberId, mCancelClickPosition);
                        }
                        mCancelDialog.dismissAllowingStateLoss();
                    });
        }
        mCancelDialog.show(getSupportFragmentManager());
    }
}
