/*
 * Shows a paged list of praise entries for a circle id passed in the launching intent.
 * Pull-to-refresh and load-more on the SmartRefreshLayout call PraisePresenterImpl, which answers
 * through the four ViewLayer callbacks. Those callbacks settle the refresh layout and then replace
 * or append the adapter's data. initData starts the first load, and tapping a row opens that
 * member's profile.
 */
package com.privovik.imuslim.features.main.find.praise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class PraiseListActivity extends BaseMvpActivity<PraiseContract.ViewLayer, PraiseContract.Presenter>
        implements PraiseContract.ViewLayer {

    /**
     * Intent extra key that carries the circle id from start() to getBundleExtras.
     */
    private static final String KEY_CIRCLE_ID = "KEY_CIRCLE_ID";

    @BindView(R.id.tb_fans)
    TitleBar mTitleBar;
    @BindView(R.id.srl_fans)
    SmartRefreshLayout mAttentionSrl;
    @BindView(R.id.rv_fans)
    RecyclerView mAttentionRv;

    private BottomSheetDialog mCancelDialog;
    private String mCancelMemberId = "";
    private int mCancelClickPosition = -1;
    private PraiseAdapter mAttentionAdapter;
    /**
     * Circle id sent with every refresh and load-more request. It is empty when the extra is
     * missing, and it stays null when there are no extras at all.
     */
    private String mCircleId;

    /**
     * Launches the screen for the given circle id, which is stored as an extra under
     * KEY_CIRCLE_ID.
     */
    public static void start(Context context, String circleId) {
        Intent intent = new Intent(context, PraiseListActivity.class);
        intent.putExtra(KEY_CIRCLE_ID, circleId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public PraiseContract.Presenter createPresenter() {
        return new PraisePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, mCircleId stays null and that null is what the presenter later receives.
        if (extras != null) {
            mCircleId = extras.getString(KEY_CIRCLE_ID, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // One vertical column of rows.
        mAttentionRv.setLayoutManager(new LinearLayoutManager(this));
        mAttentionAdapter = new PraiseAdapter();
        mAttentionRv.setAdapter(mAttentionAdapter);
    }

    @Override
    protected void initEvents() {
        // The title bar's left view closes the screen.
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        mAttentionSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The presenter keeps the page counter and advances it; the activity only passes
                // the circle id.
                getPresenter().loadMorePraiseList(mCircleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mAttentionSrl);
                // The presenter resets to page 1, and its answer arrives in
                // refreshPraiseListSuccess or refreshPraiseListFail.
                getPresenter().refreshPraiseList(mCircleId);
            }
        });
        mAttentionAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position with no backing entry, so the check skips
                // such taps.
                PraiseEntity entity = mAttentionAdapter.getItem(position);
                if (entity != null) {
                    // Passes the member id together with the tapped row position.
                    OthersBasicInfoMainActivity.startFromAttention(PraiseListActivity.this, entity.getMember_id(), position);
                }

            }
        });
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load uses the refresh path, so its result replaces the list just as a
        // pull-to-refresh would.
        getPresenter().refreshPraiseList(mCircleId);
    }

    @Override
    protected void destroyed() {
        // Releases the dialog's references when the activity is destroyed.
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
    public void refreshPraiseListSuccess(List<PraiseEntity> data) {
        // The 10 matches the page size PraisePresenterImpl requests, so the returned count can be
        // compared with a full page.
        BasicUtils.refreshSuccess(mAttentionSrl, data, 10);
        // setNewData replaces every row, dropping pages that were loaded before the refresh.
        mAttentionAdapter.setNewData(data);
    }

    @Override
    public void refreshPraiseListFail() {
        BasicUtils.refreshFail(mAttentionSrl);
    }

    @Override
    public void loadMorePraiseListSuccess(List<PraiseEntity> data) {
        // Same page size of 10 as the refresh path.
        BasicUtils.loadMoreSuccess(mAttentionSrl, data, 10);
        // addData appends the new page after the rows already shown.
        mAttentionAdapter.addData(data);
    }

    @Override
    public void loadMorePraiseListFail() {
        // On a failed load-more, the presenter has already stepped its page counter back before
        // this runs.
        BasicUtils.loadMoreFail(mAttentionSrl);
    }

    @Override
    public void showMessage(String msg) {
        // Failure messages from the presenter appear as a short toast.
        toastShort(msg);
    }
}
