/*
 * Shows another member's activity feed in a paged RecyclerView, taking the member id from the
 * fragment arguments and handing list loads, likes and favorites to the presenter. initViews
 * builds the adapter and status layout, initEvents wires row clicks to navigation or presenter
 * calls behind a login check, and initData issues the first load and enables load-more only.
 * Presenter results come back through the ViewLayer callbacks, which update the status layout, the
 * refresh widget and single rows by adapter position. RxBus events for login, logout and
 * detail-screen changes reload the list or patch one row in place.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentAndPraiseChangedEvent;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.main.dynamic.HomeDynamicItemFriendsAdapter;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OthersBasicInfoMainDynamicFragment extends BaseMvpFragment<OthersBasicInfoMainDynamicContract.ViewLayer,
        OthersBasicInfoMainDynamicContract.Presenter> implements OthersBasicInfoMainDynamicContract.ViewLayer {
    /**
     * Argument key shared by newInstance and getBundleExtras; both must use the same string or
     * mMemberId stays null.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";
    private static final String KEY_TYPE_ID = "type_id";
    @BindView(R.id.srl_dynamic)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_dynamic)
    RecyclerView recyclerView;
    @BindView(R.id.iv_create_moment)
    AppCompatImageView createMoment;
    @BindView(R.id.common_layout)
    MultiStatusLayout multiStatusLayout;
    /**
     * Created in initViews and used by initEvents and every later callback, so nothing that
     * touches it may run before initViews.
     */
    private HomeDynamicItemFriendsAdapter homeDynamicItemFriendsAdapter;

    /**
     * Member whose feed is shown; read once from the arguments and passed to every presenter list
     * call.
     */
    private String mMemberId;
    private int mTypeId = 1;  // 0表示动态，1表示好友列表

    /**
     * Putting the id in the arguments rather than a field lets it survive the framework recreating
     * the fragment, after which getBundleExtras reads it back.
     */
    public static OthersBasicInfoMainDynamicFragment newInstance(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEMBER_ID, memberId);
        OthersBasicInfoMainDynamicFragment fragment = new OthersBasicInfoMainDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OthersBasicInfoMainDynamicContract.Presenter createPresenter() {
        return new OthersBasicInfoMainDynamicPresenterImpl();
    }

    // 登录受RxBus通知刷新数据
    @Subscribe(tags = {@Tag("eventRequestLogin")}, thread = EventThread.MAIN_THREAD)
    public void onLogin(String s) {
        // Always reloads type 1 whatever mTypeId holds, because what that list returns depends on
        // the login state, as showNeedLogin shows.
        getPresenter().refreshList(mMemberId, 1);
    }

    // 退出登录时受RxBus通知刷新数据
    @Subscribe(tags = {@Tag("eventRequestLogOut")}, thread = EventThread.MAIN_THREAD)
    public void onLogout(String s) {
        getPresenter().refreshList(mMemberId, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_dynamic_item;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A fragment built without newInstance has no arguments; the id then stays null and is
        // passed on to the presenter as null.
        if (bundle != null) {
            mMemberId = bundle.getString(KEY_MEMBER_ID);
        }
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // The loading state stays until refreshFriendsListSuccess or refreshListFail replaces it.
        multiStatusLayout.showLoading();
        homeDynamicItemFriendsAdapter = new HomeDynamicItemFriendsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With mTypeId at its initial 1, the create button is hidden and the adapter is attached;
        // type 0 leaves the RecyclerView without an adapter here.
        if (mTypeId == 0) {
            createMoment.setVisibility(View.VISIBLE);
        } else {
            createMoment.setVisibility(View.GONE);
            recyclerView.setAdapter(homeDynamicItemFriendsAdapter);
        }

        // Retry after an error restores the loading state, then repeats the initial load with the
        // current type.
        multiStatusLayout.setOnRetryClickListener(v -> {
            multiStatusLayout.showLoading();
            getPresenter().refreshList(mMemberId, mTypeId);
        });
    }

    @Override
    protected void initEvents() {
        // The cast requires the adapter to hand over an ArrayList at runtime; any other List type
        // would throw ClassCastException.
        homeDynamicItemFriendsAdapter.setOnNinePhotoItemClickListener((nineLayout, item, position, model, models) -> showBrowse(nineLayout, (ArrayList<String>) models, position));
        homeDynamicItemFriendsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row may be gone by the time the click is handled, so a null item ends here.
            FriendsDynamicEntity item = homeDynamicItemFriendsAdapter.getItem(position);
            if (item == null) {
                return;
            }
            // 点击关注人列表
            if (Integer.parseInt(item.getType()) == 4) {
                // Only the follow link reacts in type 4 rows, and it opens the profile without a
                // login check.
                if (view.getId() == R.id.ll_item_friends_follow_link) {
                    OthersBasicInfoMainActivity.start(getContext(), item.getOtherData().getMember_id());
                    return;
                }
            }

            // 普通样式
            else if (Integer.parseInt(item.getType()) == 5) {
                // Types 5 and 7 share the normal-style view ids and the same four actions.
                switch (view.getId()) {
                    case R.id.tv_item_friends_normal_all_text:  // 查看全文
                        // Each action needs a login; otherwise the login screen opens instead and
                        // the tap itself is not carried out afterwards.
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormal(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_normal_comment:  // 评论item
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ctv_item_friends_normal_collect:  // 收藏
                        if (AppCache.isLogin())
                            getPresenter().collectMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ctv_item_friends_normal_like:  // 点赞
                        if (AppCache.isLogin())
                            getPresenter().praiseMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                }
            }

            // 转发样式
            else if (Integer.parseInt(item.getType()) == 6) {
                // Types 6 and 8 share the share-style view ids, adding the reposted member's
                // avatar and the shared link to the four common actions.
                switch (view.getId()) {
                    case R.id.iv_item_friends_share_avatar:  // 点击被转发人头像
                        if (AppCache.isLogin())
                            OthersBasicInfoMainActivity.start(getContext(), item.getOtherData().getMember_id());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_all_text:  // 查看全文
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormal(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_comment:  // 评论item
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_collect:  // 收藏
                        if (AppCache.isLogin())
                            getPresenter().collectMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_like:  // 点赞
                        if (AppCache.isLogin())
                            getPresenter().praiseMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ll_item_friends_share_link:  // 转发第三方链接
                        // The share type string is parsed to an int for the browser screen; a
                        // non-numeric value throws NumberFormatException.
                        if (AppCache.isLogin())
                            NormalBrowseActivity.start(getContext(), item.getOtherData().getShare_content().getContent_url(),
                                    item.getOtherData().getShare_content().getImage_url(),
                                    item.getOtherData().getShare_content().getContent(),
                                    Integer.parseInt(item.getOtherData().getShare_content().getShare_type()));
                        else LoginActivity.start(mActivity);
                        break;
                }
            }

            // 普通样式中的转发样式1
            else if (Integer.parseInt(item.getType()) == 7) {
                switch (view.getId()) {
                    case R.id.tv_item_friends_normal_all_text:  // 查看全文
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormal(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_normal_comment:  // 评论item
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ctv_item_friends_normal_collect:  // 收藏
                        if (AppCache.isLogin())
                            getPresenter().collectMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ctv_item_friends_normal_like:  // 点赞
                        if (AppCache.isLogin())
                            getPresenter().praiseMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                }
            }

            // 普通样式中的转发样式2
            else if (Integer.parseInt(item.getType()) == 8) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_share_avatar:  // 点击被转发人头像
                        if (AppCache.isLogin())
                            OthersBasicInfoMainActivity.start(getContext(), item.getOtherData().getMember_id());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_all_text:  // 查看全文
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormal(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_comment:  // 评论item
                        if (AppCache.isLogin())
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(), item.getOtherData().getCircle_id(), position, item.getOtherData().getUsername());
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_collect:  // 收藏
                        if (AppCache.isLogin())
                            getPresenter().collectMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.tv_item_friends_share_like:  // 点赞
                        if (AppCache.isLogin())
                            getPresenter().praiseMoment(item.getOtherData().getCircle_id(), position);
                        else LoginActivity.start(mActivity);
                        break;
                    case R.id.ll_item_friends_share_link:  // 转发第三方链接
                        if (AppCache.isLogin()) {
                            NormalBrowseActivity.start(getContext(), item.getOtherData().getShare_content().getContent_url(),
                                    item.getOtherData().getShare_content().getImage_url(),
                                    item.getOtherData().getShare_content().getContent(),
                                    Integer.parseInt(item.getOtherData().getShare_content().getShare_type()));
                        } else {
                            LoginActivity.start(mActivity);
                        }
                        break;
                }

            }
        });

        singleClick(createMoment, v -> CreateMomentActivity.start(getActivity()));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load starts before the load-more listener below is attached.
        getPresenter().refreshList(mMemberId, mTypeId);
        // Pull-to-refresh is off, so onRefresh stays empty and reloads come only from retry and
        // the login and logout events; the refresh layout drives load-more alone.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No page number is passed from here.
                getPresenter().loadMoreList(mMemberId, mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void refreshFriendsListSuccess(List<FriendsDynamicEntity> models) {
        smartRefreshLayout.finishRefresh(true);
        // Clears any earlier no-more-data state so load-more works again after a reload.
        smartRefreshLayout.setNoMoreData(false);
        FindDotHelper.momentCountReduce();
        // Status 1 or 2 is switched to content first, so the empty check below can still override
        // it.
        if (multiStatusLayout.getViewStatus() == 1
                || multiStatusLayout.getViewStatus() == 2) {
            multiStatusLayout.showContent();
        }
        // An empty result shows the empty state without replacing the adapter's current rows.
        if (models.isEmpty()) {
            multiStatusLayout.showEmpty();
        } else {
            homeDynamicItemFriendsAdapter.setNewData(models);
        }
    }

    @Override
    public void refreshListFail() {
        // Passing false ends the refresh animation as failed. With nothing loaded yet, the status
        // layout shows the error state.
        smartRefreshLayout.finishRefresh(false);
        if (homeDynamicItemFriendsAdapter.getData().isEmpty()) {
            multiStatusLayout.showError();
        }
    }

    @Override
    public void showNeedLogin() {
        // 好友列表未登录
        if (mTypeId == 1) {
            // Type 0 reacts to nothing here, so the layout keeps whatever state it shows.
            multiStatusLayout.showEmpty();
        }
    }

    @Override
    public void loadMoreFriendsListSuccess(List<FriendsDynamicEntity> models) {
        // A short page is taken as the last one: if DEFAULT_PAGE_SIZE were 10, a page of 7 rows
        // ends paging, while exactly 10 leaves load-more enabled for one more request that may
        // come back empty.
        if (models == null || models.size() == 0 || models.size() < Constants.DEFAULT_PAGE_SIZE) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore(true);
        }
        // Rows are appended after the footer state is set, also when the page is empty.
        homeDynamicItemFriendsAdapter.addData(models);
    }

    @Override
    public void loadMoreListFail() {
        // Existing rows stay, and load-more can be triggered again.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void praiseMomentSuccess(StatusEntity entity, int position) {
        if (mTypeId == 0)
            return;
        // mTypeId == 1表示好友列表，刷新
        // position可能超出范围
        if (BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, position)) {
            // isTyped() is taken as the new liked state; the FriendsDynamicEntity form of
            // updatePraiseNumAndState also redraws the row.
            updatePraiseNumAndState(position, entity.isTyped(), homeDynamicItemFriendsAdapter.getItem(position));
        }
    }

    @Override
    public void collectMomentSuccess(StatusEntity entity, int position) {
        if (mTypeId == 0)
            return;
        // position可能超出范围
        if (BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, position)) {
            // The returned type value is written straight into is_collect.
            updateCollectState(position, entity.getType(), homeDynamicItemFriendsAdapter.getItem(position));
        }
    }

    @Override
    public void collectMomentFail() {
    }

    @Override
    public void attentionSuccess(int position) {
    }

    @Override
    public void attentionFail() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void praiseMomentFail() {
    }

    // 显示图片详情，传入被点击的控件(这里传入控件是为执行Shared动画)，传入总的图片地址，和当前点击的item
    private void showBrowse(NinePhotoLayout ninePhotoLayout, ArrayList<String> photos, int current) {
        // Initial capacity 1 only sizes the list; it grows to one packed ViewPosition per photo.
        ArrayList<String> mOriginUrls = new ArrayList<>(1);
        for (int i = 0; i < photos.size(); i++) {
            // Cells are matched by index, so the i-th URL in photos must belong to the i-th cell
            // of the grid for the open animation to start from the right image.
            View imageView = ninePhotoLayout.findItemViewForAdapterPosition(i);
            mOriginUrls.add(ViewPosition.from(imageView).pack());
        }
        // URLs, their packed screen positions and the tapped index travel together, so photos and
        // mOriginUrls must keep the same length and order.
        ImageBrowseActivity.start(getActivity(), photos, mOriginUrls, current, true);
    }

    // 更新点赞数量状态
    private void updatePraiseNumAndState(int position, boolean liked, MomentEntity item) {
        if (item == null)
            return;
        // Stores the flag as 1 or 0 on the entity; this form notifies no adapter, so a view only
        // sees the change when it next binds.
        item.setIs_parise(liked ? 1 : 0);

        // The count moves by one and is clamped at zero: 0 with an unlike gives -1, stored as 0; 4
        // with a like gives 5.
        int newNum = liked ? item.getPraise_num() + 1 : item.getPraise_num() - 1;
        item.setPraise_num(newNum < 0 ? 0 : newNum);
    }

    // 更新点赞数量状态
    private void updatePraiseNumAndState(int position, boolean liked, FriendsDynamicEntity item) {
        if (item == null)
            return;
        FriendsDynamicEntity.OtherDataBean otherData = item.getOtherData();
        otherData.setIs_praise(liked ? 1 : 0);

        // The count is held as a string and parsed each time; a non-numeric value throws
        // NumberFormatException. Example: "5" liked gives "6", and "0" unliked gives "0" after the
        // clamp below.
        int newNum = liked ? Integer.valueOf(otherData.getPraise_num()) + 1 : Integer.valueOf(otherData.getPraise_num()) - 1;
        newNum = newNum < 0 ? 0 : newNum;
        otherData.setPraise_num(String.valueOf(newNum));

        item.setOtherData(otherData);
        // Passing the item as payload asks the adapter to rebind just that row.
        homeDynamicItemFriendsAdapter.notifyItemChanged(position, item);
    }

    // 刷新收藏状态
    private void updateCollectState(int position, int state, MomentEntity item) {
        if (item == null)
            return;
        // The state value is stored as given, with no adapter notification.
        item.setIs_collect(state);
    }

    // 刷新收藏状态
    private void updateCollectState(int position, int state, FriendsDynamicEntity item) {
        if (item == null)
            return;
        FriendsDynamicEntity.OtherDataBean otherData = item.getOtherData();
        // The state value is stored as given, then the bean is set back on the row and the row
        // redrawn.
        otherData.setIs_collect(state);
        item.setOtherData(otherData);
        homeDynamicItemFriendsAdapter.notifyItemChanged(position, item);
    }

    /******************************************动态******************************************/
    @Subscribe(tags = {@Tag("eventCreateMomentSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onMomentCreatedSuccess(MomentEntity entity) {
        if (entity == null) {
            return;
        }
    }

    // 从详情中返回数据
    @Subscribe(tags = {@Tag("eventMomentItemChanged")}, thread = EventThread.MAIN_THREAD)
    public void onMomentChanged(MomentChangedEvent event) {
        if (event == null || event.getMoment() == null) {
            return;
        }
        int changedPosition = event.getChangedPosition();
        if ((mTypeId == 0 || BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, changedPosition))) {
        }
    }
    /******************************************动态******************************************/

    /******************************************好友******************************************/
    // 详情页中收藏/点赞状态变化后同步刷新
    @Subscribe(tags = {@Tag("eventpattentionv2andpraisev22success")}, thread = EventThread.MAIN_THREAD)
    public void onattentionv2andpraisev2changed(MomentAndPraiseChangedEvent event) {
        // Any open details screen posts this (with -1 when opened from no list), so only a loaded
        // row holding the same moment is updated.
        int changedPosition = event.getChangedPosition();

        // FriendsDynamicEntity类型中收藏/点赞/评论等在otherBean中
        FriendsDynamicEntity localitem = homeDynamicItemFriendsAdapter.getItem(changedPosition);
        // The null check and the circle id match make the method ignore positions that hold no row
        // or a different moment.
        if (localitem == null || !event.getCircleId().equals(localitem.getOtherData().getCircle_id())) {
            return;
        }
        FriendsDynamicEntity.OtherDataBean otherDataBean = localitem.getOtherData();
        int collectFlag = event.getCollectFlag();
        int praiseFlag = event.getPraiseFlag();
        // -1 in either flag means that property did not change.
        if (collectFlag != -1) {
            otherDataBean.setIs_collect(collectFlag);
        }
        // 点赞状态改变时同步赞数目
        if (praiseFlag != -1) {
            otherDataBean.setIs_praise(praiseFlag);
            // Example: praise_num "3" becomes "4" for flag 1 and "2" for flag 0; this path does
            // not clamp at zero, and any other flag value sets is_praise but leaves the count.
            if (praiseFlag == 1) {
                otherDataBean.setPraise_num(String.valueOf(Integer.parseInt(otherDataBean.getPraise_num()) + 1));
            } else if (praiseFlag == 0) {
                otherDataBean.setPraise_num(String.valueOf(Integer.parseInt(otherDataBean.getPraise_num()) - 1));
            }
        }
        localitem.setOtherData(otherDataBean);
        // Redraws only the matched row, with the item as payload.
        homeDynamicItemFriendsAdapter.notifyItemChanged(changedPosition, localitem);
    }
    /******************************************好友******************************************/
}
