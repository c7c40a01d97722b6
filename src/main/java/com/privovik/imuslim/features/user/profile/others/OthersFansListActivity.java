/*
 * Shows a member's fans in a pull-to-refresh, load-more RecyclerView backed by FansAdapter. The
 * member id arrives as an intent extra written by start, is read in getBundleExtras, and is passed
 * on every presenter request. initData triggers the first refresh. Refresh results replace the
 * adapter's data, and load-more results are appended to it. Tapping a row opens that fan's
 * profile. A lazily built bottom-sheet dialog sends a cancel request for the pending member id and
 * position held in two fields, and removes the row when the presenter reports success.
 */
package com.privovik.imuslim.features.user.profile.others;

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
import com.privovik.imuslim.features.main.find.fans.FansAdapter;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class OthersFansListActivity extends BaseMvpActivity<OthersFansContract.ViewLayer, OthersFansContract.Presenter>
        implements OthersFansContract.ViewLayer {

    /**
     * The same key is written by start and read by getBundleExtras.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.tb_fans)
    TitleBar mTitleBar;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout mAttentionSrl;
    @BindView(R.id.rv_fans)
    RecyclerView mAttentionRv;

    private FansAdapter mAttentionAdapter;
    private String mMemberId;

    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, OthersFansListActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public OthersFansContract.Presenter createPresenter() {
        return new OthersFansPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras mMemberId stays null and is passed to the presenter unchanged.
        if (null != extras) {
            mMemberId = extras.getString(KEY_MEMBER_ID);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mAttentionRv.setLayoutManager(new LinearLayoutManager(this));
        mAttentionAdapter = new FansAdapter();
        mAttentionRv.setAdapter(mAttentionAdapter);
    }

    @Override
    protected void initEvents() {
        // Clicks go through singleClick, and the title bar's left view closes the screen.
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        mAttentionSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadMoreAttentionList(mMemberId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                BasicUtils.onRefresh(mAttentionSrl);
                getPresenter().refreshAttentionList(mMemberId);
            }
        });
        mAttentionAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, for example for a position no longer in the data. The
                // row's position is passed to the profile screen together with the member id.
                FansListEntity entity = mAttentionAdapter.getItem(position);
                if (null != entity) {
                    OthersBasicInfoMainActivity.startFromAttention(OthersFansListActivity.this,
                            entity.getMember_id(), position);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().refreshAttentionList(mMemberId);
    }

    @Override
    protected void destroyed() {
        // The dialog's click listener captures this activity. Its references are cleared and the
        // field nulled so the dialog does not keep the destroyed activity reachable.
        if (null != mCancelDialog) {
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
        // setNewData replaces the whole list with page one, dropping any previously appended
        // pages.
        mAttentionAdapter.setNewData(data);
    }

    @Override
    public void refreshAttentionListFail() {
        BasicUtils.refreshFail(mAttentionSrl);
    }

    @Override
    public void loadMoreAttentionListSuccess(List<FansListEntity> data) {
        BasicUtils.loadMoreSuccess(mAttentionSrl, data);
        // addData appends the page after the existing rows.
        mAttentionAdapter.addData(data);
    }

    @Override
    public void loadMoreAttentionListFail() {
        BasicUtils.loadMoreFail(mAttentionSrl);
    }

    /**
     * The member and row targeted by the cancel dialog. An empty id or position -1 means nothing
     * is pending. Both are reset after a successful cancel.
     */
    private String mCancelMemberId = "";
    private int mCancelClickPosition = -1;

    @Override
    public void cancelAttentionSuccess(int position) {
        mCancelMemberId = "";
        mCancelClickPosition = -1;
        // The returned position is checked against the adapter's current size, because the list
        // may have been refreshed or shortened while the request was in flight.
        if (BasicUtils.isPosInAdapterRange(mAttentionAdapter, position)) {
            mAttentionAdapter.remove(position);
        }
    }

    @Override
    public void cancelAttentionFail() {

    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    private BottomSheetDialog mCancelDialog;

    /**
     * Built once and reused on later calls. The listener reads the pending id and position when
     * clicked, not when built, so a reused dialog acts on the current target.
     */
    private void showCancelDialog() {
        if (null == mCancelDialog) {
            OthersFansListActivity activity = this;
            mCancelDialog = BottomSheetDialog.newInstance()
                    .setData("取消关注")
                    .setOnClickListener((dialog, which) -> {
                        // Index 0 is the single cancel-follow item. With no pending target it
                        // returns before the dismiss line, leaving the dialog open. Any other
                        // index only dismisses.
                        if (which == 0) {
                            if (TextUtils.isEmpty(activity.mCancelMemberId) || activity.mCancelClickPosition == -1)
                                return;
                            getPresenter().cancelAttention(activity.mCancelMemberId, activity.mCancelClickPosition);
                        }
                        mCancelDialog.dismissAllowingStateLoss();
                    });
        }
        mCancelDialog.show(getSupportFragmentManager());
    }
}
