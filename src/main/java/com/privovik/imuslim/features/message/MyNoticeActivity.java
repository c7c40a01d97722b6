/*
 * Asks the presenter once for the message type list and shows it through MyNoticeAdapter; tapping
 * a row opens TypeNoticeListActivity with that row's type_id and closes this screen. initViews
 * must create the adapter before initEvents adds the click listener. The presenter reports back
 * through getTypeListSuccess or getTypeListFail, and showMessage turns its text into a short
 * toast.
 */
package com.privovik.imuslim.features.message;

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
import com.privovik.imuslim.data.entities.TypeListEntity;

import java.util.List;

/**
 * 消息中心: one row per message type, each opening TypeNoticeListActivity for that type.
 */
public class MyNoticeActivity extends BaseMvpActivity<MyNoticeContract.ViewLayer, MyNoticeContract.Presenter>
        implements MyNoticeContract.ViewLayer {

    @BindView(R.id.tb_my_notice)
    TitleBar mTitleBar;
    @BindView(R.id.rv_my_notice)
    RecyclerView mNoticeRv;

    private MyNoticeAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyNoticeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_notice;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @NonNull
    @Override
    public MyNoticeContract.Presenter createPresenter() {
        return new MyNoticePresenterImpl();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mNoticeRv.setLayoutManager(new LinearLayoutManager(this));
        // Created here because initEvents, which runs later, adds the click listener to it.
        mAdapter = new MyNoticeAdapter();
        mNoticeRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        // The position is read from the adapter's data at click time.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            TypeListEntity item = mAdapter.getItem(position);
            // getItem gives null for a position outside the data, so a stale click is ignored.
            if (item == null) return;
            // TypeNoticeListActivity reopens this screen on back, so this one closes here.
            TypeNoticeListActivity.start(this, item.getType_id());
            finish();
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // One request per screen start; nothing here reloads the list later.
        getPresenter().getTypeList();
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void getTypeListSuccess(List<TypeListEntity> typeList) {
        // setNewData replaces the whole list, so a later answer wipes the rows shown before it.
        mAdapter.setNewData(typeList);
    }

    /**
     * A failed request leaves the list as it was, which is empty on first load.
     */
    @Override
    public void getTypeListFail() {

    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }
}
