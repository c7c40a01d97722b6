/*
 * Shows the members the user follows, with pull-to-refresh and load-more. Tapping a row opens that
 * member's profile. Tapping a row's child view opens an options dialog to edit the remark, leave a
 * message or unfollow. The presenter reports list results through refreshFriendsSuccess,
 * loadMoreFriendsSuccess and loadMoreFail, and unfollow results through cancelAttentionSuccess and
 * cancelAttentionFail. The dialog calls modifyRemarks, leaveAMessage or deleteFriends here with
 * the chosen FriendsListEntity. The row index is recovered with indexOf on the adapter data. A
 * remark change comes back to onSetRemarks as an RxBus event on tag eventSetRemarks, matched by
 * position and member id before the row is updated.
 */
package com.privovik.imuslim.features.main.find.myfriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.SetRemarksEvent;
import com.privovik.imuslim.features.main.home.HomeFriendsAdapter;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.user.SetRemarksActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.UserOptionsDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的关注
 */
public class MyFriendActivity extends BaseMvpActivity<MyFriendContract.ViewLayer, MyFriendContract.Presenter>
        implements MyFriendContract.ViewLayer, UserOptionsDialog.OnOptionListener {

    @BindView(R.id.tb_myfriend)
    TitleBar mTitleBar;
    @BindView(R.id.srl_myfriend)
    SmartRefreshLayout mListSrl;
    @BindView(R.id.rv_myfriend)
    RecyclerView mListRv;

    private HomeFriendsAdapter mHomeFriendsAdapter;

    /**
     * Created on the first child-view tap and reused after that; later methods call isShowing and
     * dismiss on it.
     */
    private UserOptionsDialog mUserOptionsDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFriendActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfriend;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mHomeFriendsAdapter = new HomeFriendsAdapter();
        // Vertical, not reversed: rows run top to bottom in adapter order.
        mListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mListRv.setAdapter(mHomeFriendsAdapter);

        mListSrl.setEnableRefresh(true);
        mListSrl.setEnableLoadMore(true);
    }

    @Override
    protected void initEvents() {
        // Only the left back action of the title bar is used on this screen.
        mTitleBar.setRightVisible(false);

        singleClick(mTitleBar.getLeftTv(), v -> finish());

        if (mHomeFriendsAdapter != null) {
            mHomeFriendsAdapter.setOnItemClickListener((adapter, view, position) -> {
                FriendsListEntity friendsListEntity = mHomeFriendsAdapter.getItem(position);
                if (friendsListEntity != null) {
                    OthersBasicInfoMainActivity.start(this, friendsListEntity.getMember_id());
                }
            });
            // Child-view taps, on the views the adapter registers for them, open the options
            // dialog for that row's entity.
            mHomeFriendsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                FriendsListEntity friendsListEntity = mHomeFriendsAdapter.getItem(position);
                if (friendsListEntity != null) {
                    // The dialog is built once and keeps this activity as its option listener.
                    if (mUserOptionsDialog == null) {
                        mUserOptionsDialog = new UserOptionsDialog();
                        mUserOptionsDialog.setOnOptionListener(this);
                    }
                    // The isShowing guard stops a second show while the dialog is already up, for
                    // example after a quick double tap.
                    if (!mUserOptionsDialog.isShowing()) {
                        mUserOptionsDialog.show(getSupportFragmentManager(), friendsListEntity);
                    }
                }
            });
        }

        // SmartFreshLayout
        mListSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The flag argument is 0 on every call from this activity.
                getPresenter().loadMore(0);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                /// 重置没有更多数据状态
                mListSrl.setNoMoreData(false);
                getPresenter().refresh(0);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 首次进入页面刷新数据
        getPresenter().refresh(0);
    }

    @Override
    protected void destroyed() {

    }

    @NonNull
    @Override
    public MyFriendContract.Presenter createPresenter() {
        return new MyFriendPresenterImpl();
    }

    @Override
    public void refreshFail() {
        // 下拉刷新失败
    }

    @Override
    public void showNeedLogin() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void refreshFriendsSuccess(List<FriendsListEntity> data) {
        // A refresh replaces the rows. A load-more appends them.
        // The friends route is not paged: one answer holds every friend, so nothing more to load.
        BasicUtils.refreshSuccess(mListSrl, data, Integer.MAX_VALUE);
        mHomeFriendsAdapter.setNewData(data);
    }

    @Override
    public void loadMoreFriendsSuccess(List<FriendsListEntity> data) {
        // No limit argument here, unlike the refresh path above.
        BasicUtils.loadMoreSuccess(mListSrl, data);
        mHomeFriendsAdapter.addData(data);
    }

    @Override
    public void loadMoreFail() {
        BasicUtils.loadMoreFail(mListSrl);
    }

    @Override
    public void cancelAttentionSuccess(int position) {
        // The position was captured when the unfollow was requested; the range check skips removal
        // if the list has since shrunk below it.
        if (BasicUtils.isPosInAdapterRange(mHomeFriendsAdapter, position)) {
            if (mUserOptionsDialog.isShowing()) {
                mUserOptionsDialog.dismiss();
            }
            // remove shifts later rows up, so any positions held for those rows no longer match.
            mHomeFriendsAdapter.remove(position);
        }
    }

    @Override
    public void cancelAttentionFail() {
        // Fixed toast text, shown whatever error message the presenter received.
        ToastUtils.showShort("删除失败");
    }

    @Override
    public void modifyRemarks(FriendsListEntity friendsListEntity) {
        // indexOf relies on FriendsListEntity equality and gives -1 when the entity is no longer
        // in the adapter data; that value is still passed on.
        int position = mHomeFriendsAdapter.getData().indexOf(friendsListEntity);
        SetRemarksActivity.start(this, friendsListEntity.getMember_id(), friendsListEntity.getRemark(), position);
        // The dialog is dismissed after the editor is launched, so the next child tap shows it
        // again.
        if (mUserOptionsDialog.isShowing()) {
            mUserOptionsDialog.dismiss();
        }
    }

    @Override
    public void leaveAMessage(FriendsListEntity friendsListEntity) {
        // The member id and username go to the message board so it can address that member.
        TalkBoardListActivity.start(this, friendsListEntity.getMember_id(), friendsListEntity.getUsername());
        if (mUserOptionsDialog.isShowing()) {
            mUserOptionsDialog.dismiss();
        }
    }

    @Override
    public void deleteFriends(FriendsListEntity friendsListEntity) {
        // The row index goes with the member id so cancelAttentionSuccess can remove the right row
        // once the request succeeds.
        getPresenter().cancelAttention(friendsListEntity.getMember_id(), mHomeFriendsAdapter.getData().indexOf(friendsListEntity));
    }

    // 设置备注
    @Subscribe(tags = {@Tag("eventSetRemarks")}, thread = EventThread.MAIN_THREAD)
    public void onSetRemarks(SetRemarksEvent setRemarksEvent) {
        if (setRemarksEvent == null) {
            return;
        }
        // The position comes from the event and must still point inside the adapter's range.
        int position = setRemarksEvent.getChangedPosition();
        if (!BasicUtils.isPosInAdapterRange(mHomeFriendsAdapter, position)) {
            return;
        }
        // 重新设置备注
        FriendsListEntity friendsListEntity = mHomeFriendsAdapter.getItem(position);
        // Matching the member id keeps a remark from landing on a different member if the list was
        // refreshed or reordered while the editor was open.
        if (friendsListEntity == null || !setRemarksEvent.getMemberId().equals(friendsListEntity.getMember_id())) {
            return;
        }
        friendsListEntity.setRemark(setRemarksEvent.getRemarks());
        // The entity is changed in place and written back at the same index before the row is
        // redrawn.
        mHomeFriendsAdapter.setData(position, friendsListEntity);
        mHomeFriendsAdapter.notifyItemChanged(position);
    }
}
