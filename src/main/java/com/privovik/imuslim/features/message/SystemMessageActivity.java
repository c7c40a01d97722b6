/*
 * Shows a pull-to-refresh, paged list of notices, marks a tapped unread notice as read and opens
 * the page that its type and child type point to. Refresh and load-more gestures go to the
 * presenter, which calls back refreshNoticeListSuccess, loadMoreNoticeListSuccess or their fail
 * forms to fill the adapter and settle the refresh layout. Marking a notice read is a round trip:
 * the click stores the notice in mPendingRead under its row position and sends that position to
 * the presenter, and setNoticeReadSuccess uses it to find the notice again.
 */
package com.privovik.imuslim.features.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.NoticeEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.moment.details.MomentDetailsActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zrq.divider.Divider;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseMvpActivity<SystemMessageContract.ViewLayer, SystemMessageContract.Presenter>
        implements SystemMessageContract.ViewLayer {

    @BindView(R.id.tb_system_message)
    TitleBar mMessageTb;
    @BindView(R.id.srl_system_message)
    SmartRefreshLayout mMessageSrl;
    @BindView(R.id.rv_system_message)
    RecyclerView mMessageRv;
    private NoticeAdapter mAdapter;
    /**
     * Notices waiting for a read confirmation, keyed by the row position sent to the presenter; an
     * entry is removed when its success callback arrives, stays if the request fails, and is
     * overwritten by a later tap on the same row.
     */
    private final SparseArray<NoticeEntity> mPendingRead = new SparseArray<>();

    /**
     * Starts the screen with no extras, so getBundleExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public SystemMessageContract.Presenter createPresenter() {
        return new SystemMessagePresenterImpl();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Vertical list with a 0.5dp divider between rows, converted to pixels by
        // BasicUtils.dp2px.
        mMessageRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mMessageRv.addItemDecoration(Divider.builder()
                .height(BasicUtils.dp2px(0.5f))
                .color(getResColor(R.color.color_gray_divider))
                .build());
        mAdapter = new NoticeAdapter();
        mMessageRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeEntity noticeEntity = mAdapter.getItem(position);
                if (noticeEntity == null) return;
                // The read request is sent only for a logged-in user and a notice whose is_read is
                // not 1; routing below runs in every case, so read notices and logged-out users
                // still navigate.
                if (AppCache.isLogin() && noticeEntity.getIs_read() != 1) {
                    // The row position is sent along and the clicked notice is kept under it, so
                    // setNoticeReadSuccess can update that same notice.
                    mPendingRead.put(position, noticeEntity);
                    getPresenter().setNoticeRead(noticeEntity.getMessage_id(), position);
                }
                routePageByType(noticeEntity);
            }
        });
        // The title bar's left view closes the screen.
        singleClick(mMessageTb.getLeftTv(), view -> finish());
        // Pull-down asks the presenter for page 1 again and pull-up asks for the next page;
        // results come back through the four list callbacks below.
        mMessageSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreNoticeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mMessageSrl);
                getPresenter().refreshNoticeList();
            }
        });
    }

    @Override
    protected void destroyed() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first page loads once when the screen starts; later loads come only from the refresh
        // and load-more gestures.
        getPresenter().refreshNoticeList();
    }

    @Override
    public void refreshNoticeListSuccess(List<NoticeEntity> noticeEntities) {
        BasicUtils.refreshSuccess(mMessageSrl, noticeEntities);
        // Replaces every row with the first page; later pages are appended by
        // loadMoreNoticeListSuccess.
        mAdapter.setNewData(noticeEntities);
    }

    @Override
    public void refreshNoticeListFail() {
        BasicUtils.refreshFail(mMessageSrl);
    }

    @Override
    public void loadMoreNoticeListSuccess(List<NoticeEntity> noticeEntities) {
        BasicUtils.loadMoreSuccess(mMessageSrl, noticeEntities);
        // Appends the page after the rows already shown.
        mAdapter.addData(noticeEntities);
    }

    @Override
    public void loadMoreNoticeListFail() {
        BasicUtils.loadMoreFail(mMessageSrl);
    }

    @Override
    public void setNoticeReadSuccess(int position) {
        // The position only locates the stored notice; its current row is found again with indexOf
        // because the list may have changed since the click. For example, if row 3 is tapped and
        // the list is then refreshed, the stored object is no longer in the new data, so indexOf
        // returns -1 and no row is redrawn, though the flag is still set on the stored object.
        NoticeEntity noticeEntity = mPendingRead.get(position);
        mPendingRead.remove(position);
        if (noticeEntity != null) {
            noticeEntity.setIs_read(1);
            int index = mAdapter.getData().indexOf(noticeEntity);
            if (index >= 0) {
                mAdapter.notifyItemChanged(index);
            }
        }
        // The unread counter is reduced on every success, including when no pending notice was
        // stored for the position.
        FindDotHelper.sysMsgCountReduce();
    }

    @Override
    public void setNoticeReadFail() {

    }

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

    /**
     * Picks the target page from type and child_type; combinations not handled below, and any
     * unknown type, open nothing. Type 4 opens the browse page for any child type and passes
     * childType as the last argument.
     */
    private void routePageByType(NoticeEntity noticeEntity) {
        int type = noticeEntity.getType();
        int childType = noticeEntity.getChild_type();
        String url = noticeEntity.getUrl();
        switch (type) {
            case 1://系统
                // Child type 1 shows the notice text in EmptyActivity; child type 2 opens
                // recharge.
                if (childType == 1) {
                    EmptyActivity.start(this, noticeEntity.getContent());
                } else if (childType == 2) {//跳转到充值页面
                    PreRechargeActivity.start(this);
                }
                break;
            case 2://关注更新
                //跳转到个人主页
                if (childType == 1) {
                    OthersBasicInfoMainActivity.start(this, noticeEntity.getRelation_id());
                }
                break;
            case 3://动态
                //跳转到动态详情
                if (childType == 1) {
                    MomentDetailsActivity.startFromNormal(this, noticeEntity.getRelation_id(), -1);
                } else if (childType == 2) {
                    EmptyActivity.start(this, noticeEntity.getContent());
                }
                break;
            case 4://公告
                NormalBrowseActivity.start(this, noticeEntity.getUrl(),
                        "https://imoslem-project.oss-cn-beijing.aliyuncs.com/main/180.png",
                        noticeEntity.getTitle(),
                        noticeEntity.getContent(),
                        childType);
                break;
            default:
                break;
        }
    }
}
