/*
 * Shows recharge records as a vertical list with dividers. initData asks the presenter for the
 * records, and the presenter answers through getRechargeRecordSuccess, which hands the list to
 * RechargeListAdapter, or through showMessage and then getRechargeRecordFail on error. The left
 * view of the title bar closes the screen. mTitleBar and mRechargeRecordRv are filled from the
 * layout by the binding class for this activity.
 */
package com.privovik.imuslim.features.recharge.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;
import com.privovik.imuslim.utils.BasicUtils;
import com.zrq.divider.Divider;

import java.util.List;

public class RechargeListActivity extends BaseMvpActivity<RechargeListContract.ViewLayer, RechargeListContract
        .Presenter> implements RechargeListContract.ViewLayer {

    @BindView(R.id.tb_recharge_record)
    TitleBar mTitleBar;
    @BindView(R.id.rv_recharge_record)
    RecyclerView mRechargeRecordRv;

    /**
     * Created in initViews and reused for every result. getRechargeRecordSuccess dereferences it,
     * so it must be set before records arrive.
     */
    RechargeListAdapter mAdapter;

    /**
     * Takes no extras, because the screen loads all of its data itself.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeListActivity.class));
    }

    @Override
    @NonNull
    public RechargeListContract.Presenter createPresenter() {
        return new RechargeListPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mRechargeRecordRv.setLayoutManager(new LinearLayoutManager(this));
        // Draws a half-dp gray line between rows, converted to pixels by BasicUtils.dp2px.
        mRechargeRecordRv.addItemDecoration(Divider
                .builder()
                .color(getResColor(R.color.color_gray_divider))
                .height(BasicUtils.dp2px(0.5f))
                .build());

        mAdapter = new RechargeListAdapter();
        mRechargeRecordRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        // The left view of the title bar works as a back button.
        singleClick(mTitleBar.getLeftTv(), o -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().getRechargeRecord();
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void getRechargeRecordSuccess(List<RechargeRecordEntity> entityList) {
        // setNewData replaces whatever the adapter held, so a repeat load shows only the latest
        // list instead of adding to the old one.
        mAdapter.setNewData(entityList);
    }

    @Override
    public void getRechargeRecordFail() {

    }

    @Override
    public void showMessage(String msg) {
        // The presenter sends failure text here, and it appears as a short toast.
        toastShort(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
