/*
 * Shows a pull-to-refresh, paged feed of moments and routes taps on it to detail, profile, link,
 * image-viewer and login screens, or to presenter calls that like or collect. The presenter loads
 * the list. Its success and failure callbacks close the SmartRefreshLayout's refresh or load-more
 * state and then replace or append the adapter data. Like and collect results come back with the
 * row position and are applied only if that position still lies inside the adapter. Two RxBus
 * subscribers keep the list in step with other screens: one replaces an edited moment in place,
 * and the other inserts a newly created moment at the top.
 */
package com.privovik.imuslim.features.moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.core.widgets.nofastclick.SingleOnItemChildClickListener;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.moment.details.MomentDetailsActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 时光广场
 */
public class MomentActivity extends BaseMvpActivity<MomentContract.ViewLayer, MomentContract.Presenter>
        implements MomentContract.ViewLayer {

    /**
     * Filled by MomentActivity_ViewBinding with views found by id, and set back to null when that
     * binding is unbound.
     */
    @BindView(R.id.tb_moment)
    TitleBar mMomentTb;
    @BindView(R.id.srl_moment)
    SmartRefreshLayout mMomentSrl;
    @BindView(R.id.rv_moment)
    RecyclerView mMomentRv;

    /**
     * Created in initViews; the click listeners and the list callbacks all use it, so it must
     * exist before they run.
     */
    private MomentAdapter mMomentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment;
    }

    /**
     * 跳转
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MomentActivity.class);
        // Starts the screen with no extras, which matches the empty getBundleExtras.
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public MomentContract.Presenter createPresenter() {
        return new MomentPresenterImpl();
    }

    @Override
    protected void destroyed() {
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // 列表
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMomentRv.setLayoutManager(llm);
        mMomentAdapter = new MomentAdapter();
        mMomentRv.setAdapter(mMomentAdapter);

        if (AppCache.isLogin()) { // 已登录，才显示右侧相机图标
            mMomentTb.setRightDrawable(R.drawable.ic_camera_navi);
        }
    }

    @Override
    protected void initEvents() {
        // 返回
        singleClick(mMomentTb.getLeftTv(), (v) -> finish());
        // 导航条右侧发布动态
        singleClick(mMomentTb.getRightTv(), (v) -> CreateMomentActivity.start(this));
        // 图片浏览
        mMomentAdapter.setOnNinePhotoItemClickListener((ninePhotoLayout, view, position, model, models) -> showBrowse(ninePhotoLayout, (ArrayList<String>) models, position));
        // 条目点击
        mMomentAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            // Guests are sent to login and nothing else happens. A logged-in user gets the tapped
            // moment's details, with its row position passed along.
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppCache.isLogin()) {
                    LoginActivity.start(MomentActivity.this);
                    return;
                }
                MomentEntity moment = mMomentAdapter.getItem(position);
                // BaseQuickAdapter.getItem returns null for a position outside its data, so such a
                // tap is dropped.
                if (moment != null) {
                    //跳转到普通动态详情
                    MomentDetailsActivity.startFromNormal(MomentActivity.this, moment.getCircle_id(), position);
                }
            }
        });
        mMomentAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            // Applies the same login gate. The moment's type then picks which set of view ids is
            // checked: the normal-layout ids for type 1 and the share-layout ids for type 2. Taps
            // on any other type do nothing.
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppCache.isLogin()) {
                    LoginActivity.start(MomentActivity.this);
                    return;
                }

                MomentEntity moment = mMomentAdapter.getItem(position);
                if (moment == null) {
                    return;
                }

                // 判断普通动态/分享链接类动态
                if (moment.getType() == 1) {
                    switch (view.getId()) {
                        case R.id.iv_item_moment_normal_avatar: // 头像，跳转到个人主页
                            // 普通动态
                            OthersBasicInfoMainActivity.start(MomentActivity.this, moment.getMember_id());
                            break;
                        case R.id.ctv_item_moment_normal_like:   // 点赞
                            // Passes the row position so that praiseMomentSuccess can update this
                            // row directly without searching the list.
                            getPresenter().praiseMoment(moment.getCircle_id(), position);
                            break;
                        case R.id.ctv_item_moment_normal_collect: // 收藏
                            getPresenter().collectMoment(moment.getCircle_id(), position);
                            break;
                        case R.id.tv_item_moment_normal_comment: // 评论
                            // 跳转到普通动态详情
                            MomentDetailsActivity.startFromNormalCmmt(MomentActivity.this, moment.getCircle_id(), position);
                            break;
                    }
                } else if (moment.getType() == 2) { // 分享
                    switch (view.getId()) {
                        case R.id.ll_item_moment_share_link: { // 点击进入链接
                            // Opens the shared link in the in-app browser together with its image,
                            // text and share type.
                            NormalBrowseActivity.start(MomentActivity.this,
                                    moment.getShareUrl(),
                                    moment.getShareImgUrl(),
                                    moment.getShareText(),
                                    moment.getShareType());
                        }
                        break;
                        case R.id.iv_item_moment_share_avatar: { // 成员头像
                            OthersBasicInfoMainActivity.start(MomentActivity.this, moment.getMember_id());
                        }
                        break;
                        case R.id.tv_item_moment_share_like: {// 点赞
                            getPresenter().praiseMoment(moment.getCircle_id(), position);
                        }
                        break;
                        case R.id.tv_item_moment_share_collect: {// 收藏
                            getPresenter().collectMoment(moment.getCircle_id(), position);
                        }
                        break;
                        case R.id.tv_item_moment_share_comment: { // 评论
                            // 跳转到动态详情
                            MomentDetailsActivity.startFromNormalCmmt(MomentActivity.this, moment.getCircle_id(), position);
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Requests the first page straight away, then wires pull-down to a fresh first page and
     * pull-up to the next page.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // 请求时光广场列表
        getPresenter().refreshMomentList();

        // 刷新时，获取最新动态列表，加载更多时，加载更多动态列表
        mMomentSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreMomentList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().refreshMomentList();
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshMomentListSuccess(List<MomentEntity> momentList) {
        // 刷新列表
        mMomentSrl.finishRefresh(true);
        // setNewData replaces the whole list, discarding any pages loaded earlier.
        mMomentAdapter.setNewData(momentList);
        // 刷新时光广场红点
        FindDotHelper.momentCountReduce();
    }

    @Override
    public void refreshMomentListFail() {
        mMomentSrl.finishRefresh(false);
    }

    @Override
    public void loadMoreMomentListSuccess(List<MomentEntity> momentList) {
        // 加载动态
        if (momentList == null || momentList.size() == 0 || momentList.size() < Constants.DEFAULT_PAGE_SIZE) {
            // A null, empty or short page ends paging. For example, with a page size of 10, a
            // 7-item page marks no more data, while a 10-item page leaves load-more enabled.
            mMomentSrl.finishLoadMoreWithNoMoreData();
        } else {
            mMomentSrl.finishLoadMore(true);
        }
        // A null page has already closed the load-more state above; only adding the data is
        // skipped.
        if (momentList != null) {
            mMomentAdapter.addData(momentList);
        }
    }

    @Override
    public void loadMoreMomentListFail() {
        mMomentSrl.finishLoadMore(false);
    }

    /**
     * 点赞成功
     *
     * @param statusTypeEntity point status
     * @param position         position
     */
    @Override
    public void praiseMomentSuccess(StatusEntity statusTypeEntity, int position) {
        // 这里根据返回的状态来更新样式与显示数目
        if (BasicUtils.isPosInAdapterRange(mMomentAdapter, position)) {
            // The praised flag reported back by the server, not the row's previous local state,
            // decides whether the count goes up or down.
            updatePraiseNumAndState(position, statusTypeEntity.isTyped(), mMomentAdapter.getItem(position));
        }
    }

    @Override
    public void praiseMomentFail() {

    }

    @Override
    public void collectMomentSuccess(StatusEntity statusTypeEntity, int position) {
        if (BasicUtils.isPosInAdapterRange(mMomentAdapter, position)) {
            // The type value returned by the server is stored as the collect flag unchanged.
            updateCollectState(position, statusTypeEntity.getType(), mMomentAdapter.getItem(position));
        }
    }

    @Override
    public void collectMomentFail() {
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    /**
     * 显示大图
     */
    private void showBrowse(NinePhotoLayout ninePhotoLayout, ArrayList<String> urls, int position) {
        // 图片本地浏览原始数据
        ArrayList<String> posSrcList = new ArrayList<>(1);
        for (int i = 0; i < urls.size(); i++) {
            // For each image index i, packs the on-screen position of the cell at i, so posSrcList
            // lines up index for index with urls for the image browser.
            posSrcList.add(ViewPosition.from(ninePhotoLayout.findItemViewForAdapterPosition(i)).pack());
        }
        // 显示
        ImageBrowseActivity.start(this, urls, posSrcList, position, true);
    }

    @Subscribe(tags = {@Tag("eventMomentItemChanged")}, thread = EventThread.MAIN_THREAD)
    public void onMomentChanged(MomentChangedEvent event) {
        if (event == null || event.getMoment() == null) {
            return;
        }
        // 判断是否能根据原位置取出mMoment数据，而不做刷新操作
        int changedPosition = event.getChangedPosition();
        if (BasicUtils.isPosInAdapterRange(mMomentAdapter, changedPosition)) {
            MomentEntity moment = mMomentAdapter.getItem(changedPosition);
            // The circle id check stops an edit from being written into a row that has shifted.
            // For example, after onMomentCreatedSuccess inserts a moment at position 0, the edited
            // moment now sits one index lower.
            if (moment != null && event.getCircleId().equals(moment.getCircle_id())) {
                mMomentAdapter.setData(changedPosition, event.getMoment());
                mMomentAdapter.notifyItemChanged(changedPosition);
            }
        }
    }

    /**
     * 根据点赞状态更新赞的数量及其样式
     *
     * @param position         position
     * @param isPraised        isPraised
     * @param normalMomentItem normalMomentItem
     */
    private void updatePraiseNumAndState(int position, boolean isPraised, MomentEntity normalMomentItem) {
        if (normalMomentItem == null) {
            return;
        }
        normalMomentItem.setIs_parise(isPraised ? 1 : 0);
        // Derived locally from the current count: praising 5 gives 6, while un-praising 0 gives
        // -1, which the next line clamps to 0.
        int praiseNum = isPraised ? normalMomentItem.getPraise_num() + 1 : normalMomentItem.getPraise_num() - 1;
        // 防止点赞数小于0
        normalMomentItem.setPraise_num(praiseNum < 0 ? 0 : praiseNum);
        mMomentAdapter.notifyItemChanged(position, normalMomentItem);
    }

    /**
     * 更新收藏状态
     *
     * @param position         条目位置
     * @param value            收藏状态
     * @param normalMomentItem 动态条目
     */
    private void updateCollectState(int position, int value, MomentEntity normalMomentItem) {
        if (normalMomentItem == null) {
            return;
        }
        // Unlike praise, no count is kept here; only the flag changes before the row is redrawn.
        normalMomentItem.setIs_collect(value);
        mMomentAdapter.notifyItemChanged(position, normalMomentItem);
    }

    /**
     * 发表动态成功后，将新动态插入列表顶部
     *
     * @param momentEntity 动态实体
     */
    @Subscribe(tags = {@Tag("eventCreateMomentSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onMomentCreatedSuccess(MomentEntity momentEntity) {
        if (momentEntity == null) {
            return;
        }
        // With rows present, the new moment goes to index 0 and the list scrolls there. With an
        // empty list, it is appended as the only row, so no scroll is needed.
        if (mMomentAdapter.getData().size() > 0) {
            mMomentAdapter.addData(0, momentEntity);
            // 移动到第一条
            mMomentRv.scrollToPosition(0);
        } else {
            mMomentAdapter.addData(momentEntity);
        }
    }
}
