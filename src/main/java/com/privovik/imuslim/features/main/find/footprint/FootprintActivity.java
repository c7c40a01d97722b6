/*
 * Shows a paged, pull-to-refresh list of footprint entries and opens a member's profile when a row
 * is tapped. initViews builds the list and its adapter, initEvents wires the back button, the
 * refresh and load-more gestures and row taps, and initData asks the presenter for page one. The
 * presenter answers through the four ViewLayer callbacks. Refresh results replace the adapter's
 * rows and load-more results are appended. Each outcome also goes to BasicUtils along with the
 * SmartRefreshLayout, so the layout's refresh or load-more state follows the request.
 */
package com.privovik.imuslim.features.main.find.footprint;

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
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FootprintEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 足迹
 */
public class FootprintActivity extends BaseMvpActivity<FootprintContract.ViewLayer, FootprintContract.Presenter>
        implements FootprintContract.ViewLayer {

    @BindView(R.id.tb_footprint)
    TitleBar mTitleBar;
    @BindView(R.id.srl_footprint)
    SmartRefreshLayout mFootprintSrl;
    @BindView(R.id.rv_footprint)
    RecyclerView mFootprintRv;

    /**
     * Created in initViews; the listeners set in initEvents and every ViewLayer callback use it,
     * so they depend on initViews having run first.
     */
    private FootprintAdapter mFootprintAdapter;

    /**
     * The Intent carries no extras, which matches getBundleExtras reading nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FootprintActivity.class));
    }

    @NonNull
    @Override
    public FootprintContract.Presenter createPresenter() {
        // Each call builds a new presenter whose page counter starts at 1.
        return new FootprintPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_footprint;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mFootprintRv.setLayoutManager(new LinearLayoutManager(this));
        mFootprintAdapter = new FootprintAdapter();
        mFootprintRv.setAdapter(mFootprintAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), v -> finish());
        mFootprintSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The presenter moves to the next page; the reply arrives in
                // loadMoreFootprintListSuccess or loadMoreFootprintListFail.
                getPresenter().loadMoreFootprintList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // BasicUtils gets the layout before page 1 is requested; the result comes back
                // later in refreshFootprintListSuccess or refreshFootprintListFail.
                BasicUtils.onRefresh(mFootprintSrl);
                getPresenter().refreshFootprintList();
            }
        });
        mFootprintAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FootprintEntity footprintEntity = mFootprintAdapter.getItem(position);
                // The null check skips a tap whose position no longer maps to a row.
                if (footprintEntity != null) {
                    OthersBasicInfoMainActivity.start(FootprintActivity.this, footprintEntity.getMember_id());
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // First load when the screen opens; it takes the same presenter path as a pull-down but
        // skips the BasicUtils.onRefresh call.
        getPresenter().refreshFootprintList();
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showMessage(String msg) {
        // Error text from the presenter's failure path is shown as a short toast.
        toastShort(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshFootprintListSuccess(List<FootprintEntity> data) {
        BasicUtils.refreshSuccess(mFootprintSrl, data);
        // setNewData swaps the whole list, so a refresh drops any pages appended earlier.
        mFootprintAdapter.setNewData(data);
    }

    @Override
    public void refreshFootprintListFail() {
        // The rows already shown are left as they were.
        BasicUtils.refreshFail(mFootprintSrl);
    }

    @Override
    public void loadMoreFootprintListSuccess(List<FootprintEntity> data) {
        BasicUtils.loadMoreSuccess(mFootprintSrl, data);
        // addData appends after the rows already shown.
        mFootprintAdapter.addData(data);
    }

    @Override
    public void loadMoreFootprintListFail() {
        BasicUtils.loadMoreFail(mFootprintSrl);
    }
}
