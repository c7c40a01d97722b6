/*
 * Runs the privacy settings screen: two single-choice lists for phone (contact) visibility and
 * dynamic visibility, a black-list entry, and an account action behind a confirm dialog. Rows
 * start from AppCache. They are selected again when getPhoneAndDynamicState answers, and that
 * answer also writes the fetched values back into AppCache. Tapping a row sends the matching show
 * or hide call to PrivacyPresenterImpl and moves the selection at once. AppCache follows only in
 * the success callbacks below.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.DynamicEntity;
import com.privovik.imuslim.data.entities.PrivacyDataNetEntity;
import com.privovik.imuslim.data.entities.PrivacyEntity;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.features.user.black.BlackListActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.zrq.divider.Divider;

import java.util.ArrayList;
import java.util.List;

public class PrivacyActivity
        extends BaseMvpActivity<PrivacyContract.ViewLayer, PrivacyContract.Presenter>
        implements PrivacyContract.ViewLayer {

    @BindView(R.id.tb_privacy)
    TitleBar mTitleBar;
    @BindView(R.id.sil_black_list)
    SettingItemLayout mBlackListSil;
    @BindView(R.id.rv_privacy_setting)
    RecyclerView mRecyclerView;
    @BindView(R.id.sil_black_logout)
    SettingItemLayout mLayout;
    @BindView(R.id.rv_privacy_setting_dynamic)
    RecyclerView mDynamicRcv;

    /**
     * Both adapters are created in initViews and filled in initData. The click listeners and the
     * state callbacks both rely on fixed row indices.
     */
    private PrivacyAdapter mPrivacyAdapter;
    private DynamicAdapter mDynamicAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread creating
     * the activity, which is the main thread. It is used only to delay the log-out event in
     * layoutSuccess.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts the screen with no extras, so getBundleExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public PrivacyContract.Presenter createPresenter() {
        return new PrivacyPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // One dialog instance is reused. showLoading shows this same instance, and every dismiss
        // in this class passes it to LoadingDialog.dismissDialog.
        mLoadingDialog = LoadingDialog.newInstance("加载中...");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists use the same half-dp grey divider, converted to pixels by BasicUtils.dp2px.
        mRecyclerView.addItemDecoration(Divider.builder()
                .height(BasicUtils.dp2px(0.5f))
                .color(getResColor(R.color.color_gray_divider))
                .build()
        );
        mPrivacyAdapter = new PrivacyAdapter();
        mRecyclerView.setAdapter(mPrivacyAdapter);

        mDynamicRcv.setLayoutManager(new LinearLayoutManager(this));
        mDynamicRcv.addItemDecoration(Divider.builder()
                .height(BasicUtils.dp2px(0.5f))
                .color(getResColor(R.color.color_gray_divider))
                .build()
        );
        mDynamicAdapter = new DynamicAdapter();
        mDynamicRcv.setAdapter(mDynamicAdapter);

        // The dialog stays up until phoneAndDynamicStateSuccess or phoneAndDynamicStateFail
        // dismisses it.
        mLoadingDialog.show(getSupportFragmentManager());
        // The response refreshes AppCache and the rows shown on screen.
        getPresenter().getPhoneAndDynamicState();
    }

    @Override
    protected void initEvents() {
        // The left title button closes the screen, and the black-list row opens BlackListActivity.
        this.singleClick(mTitleBar.getLeftTv(), obj -> finish());
        this.singleClick(mBlackListSil, obj -> BlackListActivity.start(PrivacyActivity.this));
        // This row only opens a confirm dialog warning that the account and all its information
        // will be cleared. getPresenter().layout() runs only on the positive button, and the
        // negative button just dismisses.
        this.singleClick(mLayout, obj -> ConfirmDialog.newInstance().setTitle("温馨提示")
                .setMessage("注销操作后账户及所有信息将全部被清空,请谨慎操作,您确认注销吗？")
                .setPositiveText("确定")
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().layout();
                    }
                })
                .setNegativeText("取消")
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show(getSupportFragmentManager()));
        // Row 0 calls showPhone, which sends 1, and row 1 calls hidePhone, which sends 0. Any
        // other position sends nothing but still reaches changeSelectedState. The selection moves
        // before the server answers, and AppCache changes only through setPhoneIsShowSuccess.
        mPrivacyAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    getPresenter().showPhone();
                } else if (position == 1) {
                    getPresenter().hidePhone();
                }
                mPrivacyAdapter.changeSelectedState(position);
            }
        });
        // The dynamic list uses the same mapping: row 0 sends 1 via showDynamic and row 1 sends 0
        // via hideDynamic. AppCache changes only in setDynamicShowSuccess.
        mDynamicAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    getPresenter().showDynamic();
                } else if (position == 1) {
                    getPresenter().hideDynamic();
                }
                mDynamicAdapter.changeSelectedState(position);
            }
        });
    }

    /**
     * AppCache is read here for the initial rows. phoneAndDynamicStateSuccess updates these
     * adapters again.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        final List<PrivacyEntity> privacyList = new ArrayList<>(1);
        privacyList.add(new PrivacyEntity("显示"));
        privacyList.add(new PrivacyEntity("隐藏"));

        final List<DynamicEntity> dynamicList = new ArrayList<>(1);
        dynamicList.add(new DynamicEntity("显示"));
        dynamicList.add(new DynamicEntity("隐藏"));
        // Item 0 is "show", item 1 is "hide"; a cached value of 1 means shown
        mPrivacyAdapter.setNewData(privacyList);
        // For example, a cached contact value of 1 selects row 0, while 0 or any other value
        // selects row 1.
        mPrivacyAdapter.changeSelectedState(AppCache.getContactIsShow() == 1 ? 0 : 1);
        mDynamicAdapter.setNewData(dynamicList);
        mDynamicAdapter.changeSelectedState(AppCache.getDynamicIsShow() == 1 ? 0 : 1);
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void showLoading() {
        // Shows the shared dialog through the base view contract. The first fetch in initViews
        // shows it directly instead.
        mLoadingDialog.show(this.getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void setPhoneIsShowSuccess(int status) {
        // Called after the server accepts a phone visibility change. status is the 1 or 0 that was
        // sent, so the cache matches the row the click already selected.
        AppCache.updateContactIsShow(status);
    }

    @Override
    public void setDynamicShowSuccess(int status) {
        // Same as setPhoneIsShowSuccess, for dynamic visibility.
        AppCache.updateDynamicIsShow(status);
    }

    @Override
    public void phoneAndDynamicStateSuccess(PrivacyDataNetEntity entity) {
        LoadingDialog.dismissDialog(mLoadingDialog);
        // Both fetched values go into AppCache first, then the rows are selected from the cache,
        // so screen and cache agree. For example, dynamics_is_show_follow 0 selects row 1 of the
        // dynamic list.
        AppCache.updateDynamicIsShow(entity.getDynamics_is_show_follow());
        AppCache.updateContactIsShow(entity.getContact_is_show());
        mPrivacyAdapter.changeSelectedState(AppCache.getContactIsShow() == 1 ? 0 : 1);
        mDynamicAdapter.changeSelectedState(AppCache.getDynamicIsShow() == 1 ? 0 : 1);
    }

    @Override
    public void phoneAndDynamicStateFail(String msg) {
        // On failure the rows keep the selection read from AppCache in initData, and only the
        // message is shown.
        LoadingDialog.dismissDialog(mLoadingDialog);
        ToastUtils.showShort(msg);
    }

    @Override
    public void layoutSuccess() {
        // Runs in this order: toast, clear the stored login, remove the push alias, close the
        // loading dialog. Then, 500 ms later on the main thread, RxBus posts eventRequestLogOut
        // with an empty string payload for its subscribers.
        ToastUtils.showShort("注销成功！");
        AppCache.clearLoginInfo();
        JPushHelper.getInstance().deleteAlias();
        LoadingDialog.dismissDialog(mLoadingDialog);
        mHandler.postDelayed(() -> RxBus.getDefault().post("eventRequestLogOut", ""), 500);
    }

    @Override
    public void layoutFail(String msg) {
        // Only a toast is shown; login data and the screen stay as they were.
        ToastUtils.showShort(msg);
    }
}
