/*
 * One home tab that shows recommendations (type 0), friends (type 1) or a nearby list (type 2),
 * chosen from the type id in its arguments. initViews picks and attaches the adapter, initEvents
 * wires row clicks and pull-to-refresh to the presenter, and the presenter answers through the
 * ViewLayer callbacks that fill the adapters and switch the MultiStatusLayout. RxBus events for
 * login, logout, VIP recharge and remark changes trigger reloads or in-place row edits. A single
 * UserOptionsDialog is created on demand and reused for every friend row, reporting choices back
 * through OnOptionListener.
 */
package com.privovik.imuslim.features.main.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.entities.SetRemarksEvent;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.SetRemarksActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.privovik.imuslim.widgets.dialog.UserOptionsDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class HomePagerItemFragment extends BaseMvpFragment<HomePagerItemContract.ViewLayer, HomePagerItemContract.Presenter>
        implements HomePagerItemContract.ViewLayer, UserOptionsDialog.OnOptionListener {

    /**
     * Bundle key carrying the tab's type id from newInstance to getBundleExtras.
     */
    private static final String KEY_TYPE_ID = "KEY_TYPE_ID";

    @BindView(R.id.srl_home_list)
    SmartRefreshLayout mListSrl;
    @BindView(R.id.content_view)
    RecyclerView mListRv;
    @BindView(R.id.common_layout)
    MultiStatusLayout multiStatusLayout;

    /**
     * Read once from the arguments; defaults to 0 when the key is absent.
     */
    private int mTypeId;
    /**
     * Created on the first "more" click and shared by all rows; cancelAttentionSuccess,
     * modifyRemarks and leaveAMessage dismiss it.
     */
    private UserOptionsDialog mUserOptionsDialog;
    private RecommendAdapter mRecommendAdapter;
    private NearbyAdapter mNearbyAdapter;
    private NewestAdapter mNewestAdapter;
    private ActiveAdapter mActiveAdapter;
    private HomeAdapter mHomeAdapter;
    private HomeFriendsAdapter mHomeFriendsAdapter;

    @Override
    public HomePagerItemContract.Presenter createPresenter() {
        return new HomePagerItemPresenterImpl();
    }

    /**
     * Stores the type id in the arguments so it survives fragment re-creation and reaches
     * getBundleExtras.
     */
    public static HomePagerItemFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE_ID, typeId);
        HomePagerItemFragment fragment = new HomePagerItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_pager_item;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mTypeId = extras.getInt(KEY_TYPE_ID, 0);
        }
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // The loading state stays until a refresh result calls showContent.
        multiStatusLayout.showLoading();
        // The retry button opens the login screen, since the empty state is what showNeedLogin and
        // logout show for the friends tab.
        multiStatusLayout.setOnRetryClickListener(btn -> LoginActivity.start(getActivity()));

        mRecommendAdapter = new RecommendAdapter();
        mNearbyAdapter = new NearbyAdapter();
        mNewestAdapter = new NewestAdapter();
        mActiveAdapter = new ActiveAdapter();
        mHomeAdapter = new HomeAdapter();
        // Every adapter is built whatever the type, but only one is attached below.
        mHomeFriendsAdapter = new HomeFriendsAdapter();

        // Only type 0 enables pull-to-refresh and load-more; the friends and nearby tabs rely on
        // initData and visibility changes to reload.
        if (mTypeId == 0) {
            mListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mListRv.setAdapter(mHomeAdapter);
            mListSrl.setEnableRefresh(true);
            mListSrl.setEnableLoadMore(true);
        } else if (mTypeId == 1) {
            mListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mListRv.setAdapter(mHomeFriendsAdapter);
            mListSrl.setEnableRefresh(false);
            mListSrl.setEnableLoadMore(false);
        } else if (mTypeId == 2) {
            mListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            mListRv.setAdapter(mNearbyAdapter);
            mListSrl.setEnableRefresh(false);
            mListSrl.setEnableLoadMore(false);
        }
    }

    @Override
    protected void initEvents() {
        if (mHomeAdapter != null) {
            mHomeAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
                @Override
                protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // Opens the member's profile; getItem can return null, so a missing entity is
                    // ignored.
                    HomeRecommendEntity entity = mHomeAdapter.getItem(position);
                    if (entity != null) {
                        OthersBasicInfoMainActivity.start(mActivity, entity.getMember_id());
                    }
                }
            });
        }

        if (mHomeFriendsAdapter != null) {
            // Tapping a friend row opens that member's profile; taps on the "more" view go to the
            // child listener below.
            mHomeFriendsAdapter.setOnItemClickListener((adapter, view, position) -> {
                FriendsListEntity friendsListEntity = mHomeFriendsAdapter.getItem(position);
                if (friendsListEntity != null) {
                    OthersBasicInfoMainActivity.start(mActivity, friendsListEntity.getMember_id());
                }
            });

            mHomeFriendsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                FriendsListEntity friendsListEntity = mHomeFriendsAdapter.getItem(position);
                if (friendsListEntity != null) {
                    // Created once, with this fragment as the listener for the modify, message and
                    // delete options.
                    if (mUserOptionsDialog == null) {
                        mUserOptionsDialog = new UserOptionsDialog();
                        mUserOptionsDialog.setOnOptionListener(this);
                    }

                    // Skips showing when the dialog is already up or the fragment is detached,
                    // avoiding a second show while one is open.
                    if (!mUserOptionsDialog.isShowing() && !isDetached()) {
                        //noinspection unchecked
                        mUserOptionsDialog.show(getChildFragmentManager(), friendsListEntity);
                    }
                }
            });
        }

        mListSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // loadMore advances the presenter's page counter before requesting.
                getPresenter().loadMore(mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets the no-more-data flag so load-more works again after a fresh first page.
                mListSrl.setNoMoreData(false);
                getPresenter().refresh(mTypeId);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Initial request; results arrive through the ViewLayer callbacks below.
        getPresenter().refresh(mTypeId);
    }

    @Override
    protected void destroyed() {
        if (mUserOptionsDialog != null) {
            mUserOptionsDialog.clearRefOnDestroy();
        }
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("eventVipRechargeSuccess")
    })
    public void onVipPaySuccess(SearchRechargeEntity success) {
        // A successful VIP recharge reloads this tab from page 1.
        getPresenter().refresh(mTypeId);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("eventSetRemarks")
    })
    public void onSetRemarks(SetRemarksEvent event) {
        // Applies a remark change made in SetRemarksActivity to the row it was launched from,
        // without reloading the list.
        if (event == null) return;

        final int pos = event.getChangedPosition();
        // The position travels with the event from modifyRemarks; an out-of-range position or a
        // row that now holds a different member is ignored, for example after the list was
        // refreshed in the meantime.
        if (!BasicUtils.isPosInAdapterRange(mHomeFriendsAdapter, pos)) return;
        final FriendsListEntity entity = mHomeFriendsAdapter.getItem(pos);
        if (entity == null || !event.getMemberId().equals(entity.getMember_id())) return;

        // Updates the entity in place, writes it back at the same position and redraws only that
        // row.
        entity.setRemark(event.getRemarks());
        mHomeFriendsAdapter.setData(pos, entity);
        mHomeFriendsAdapter.notifyItemChanged(pos);
    }

    @Override
    public void refreshRecommendSuccess(List<HomeRecommendEntity> list) {
        // The refresh layout is updated through BasicUtils first, then the whole list is replaced.
        BasicUtils.refreshSuccess(mListSrl, list);
        mHomeAdapter.setNewData(list);

        int viewStatus = multiStatusLayout.getViewStatus();
        // Only statuses 1 and 2 are switched to content; any other status set on the layout is
        // left as it is.
        if (viewStatus == 1 || viewStatus == 2) {
            multiStatusLayout.showContent();
        }
    }

    @Override
    public void refreshFail() {
        BasicUtils.refreshFail(mListSrl);
    }

    @Override
    public void loadMoreRecommendSuccess(List<HomeRecommendEntity> list) {
        BasicUtils.loadMoreSuccess(mListSrl, list);
        // Appends the new page after the existing rows.
        mHomeAdapter.addData(list);
    }

    @Override
    public void loadMoreFail() {
        BasicUtils.loadMoreFail(mListSrl);
    }

    @Override
    public void refreshFriendsSuccess(List<FriendsListEntity> list) {
        BasicUtils.refreshSuccess(mListSrl, list);
        // Same as the recommend refresh, applied to the friends adapter.
        mHomeFriendsAdapter.setNewData(list);

        int status = multiStatusLayout.getViewStatus();
        if (status == 1 || status == 2) {
            multiStatusLayout.showContent();
        }
    }

    @Override
    public void loadMoreFriendsSuccess(List<FriendsListEntity> list) {
        BasicUtils.loadMoreSuccess(mListSrl, list);
        mHomeFriendsAdapter.addData(list);
    }

    @Override
    public void showNeedLogin() {
        // Only the friends tab shows the empty state for a logged-out user; the other tabs keep
        // their current view.
        if (mTypeId == 1) {
            multiStatusLayout.showEmpty();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("eventRequestLogin")
    })
    public void onLogin(String event) {
        // After login, every tab reloads from page 1.
        getPresenter().refresh(mTypeId);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("eventInitRequestSuccess")
    })
    public void onSuccess(String event) {
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("eventRequestLogOut")
    })
    public void onLogout(String event) {
        // Logging out blanks only the friends tab.
        if (mTypeId == 1) multiStatusLayout.showEmpty();
    }

    @Override
    public void cancelAttentionSuccess(int position) {
        // Guards against a stale position, or -1 from indexOf, before closing the dialog and
        // removing the row.
        if (BasicUtils.isPosInAdapterRange(mHomeFriendsAdapter, position)) {
            // deleteFriends is reached from this dialog, so it exists by this point.
            if (mUserOptionsDialog.isShowing()) {
                mUserOptionsDialog.dismiss();
            }
            mHomeFriendsAdapter.remove(position);
        }
    }

    @Override
    public void cancelAttentionFail() {

    }

    @Override
    public void modifyRemarks(FriendsListEntity friendsListEntity) {
        // indexOf uses the entity's equals and gives -1 when the row is gone; onSetRemarks later
        // rejects such a position.
        final int changedPos = mHomeFriendsAdapter.getData().indexOf(friendsListEntity);
        SetRemarksActivity.start(getContext(), friendsListEntity.getMember_id(),
                friendsListEntity.getRemark(), changedPos);
        if (mUserOptionsDialog.isShowing()) mUserOptionsDialog.dismiss();
    }

    @Override
    public void leaveAMessage(FriendsListEntity friendsItem) {
        TalkBoardListActivity.start(getActivity(), friendsItem.getMember_id(), friendsItem.getUsername());
        if (mUserOptionsDialog.isShowing()) mUserOptionsDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Returns early while no presenter is available yet.
        if (getPresenter() == null) return;

        // Each visibility change, shown or hidden, reloads: type 0 refreshes recommendations and
        // every other type refreshes as type 1, the friends list.
        if (mTypeId == 0) {
            getPresenter().refresh(0);
        } else {
            getPresenter().refresh(1);
        }
    }

    @Override
    public void deleteFriends(FriendsListEntity friendsItem) {
        // The row's current index is passed along so cancelAttentionSuccess can remove it.
        getPresenter().cancelAttention(friendsItem.getMember_id(), mHomeFriendsAdapter.getData().indexOf(friendsItem));
    }

}
