/*
 * Shows the user's conversations in a vertical list and acts on taps. A row or its main area opens
 * the conversation board, the avatar opens the talker's profile, and delete asks the presenter to
 * remove that conversation. The presenter answers through the view callbacks: a fetched list
 * replaces the adapter data, and a successful delete starts a new fetch. An eventTalkBoardRead bus
 * event that carries a row position marks that row read in place and lowers the unread count.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.TalkEntity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zrq.divider.Divider;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的留言列表
 *
 */
public class LeaveMessageFragment extends BaseMvpFragment<LeaveMessageContract.ViewLayer,
    LeaveMessageContract.Presenter> implements LeaveMessageContract.ViewLayer {

    /**
     * These fields are filled by LeaveMessageFragment_ViewBinding from the fragment_leave_message
     * layout.
     */
    @BindView(R.id.v_message_status)
    View mStatusView;
    @BindView(R.id.tb_leave_message)
    TitleBar mMessageTb;
    @BindView(R.id.srl_leave_message)
    SmartRefreshLayout mMessageSrl;
    @BindView(R.id.rv_leave_message)
    RecyclerView mMessageRv;

    private LeaveMessageAdapter mAdapter;

    /**
     * Built on first use in showVipDialog and reused after that; destroyed clears it.
     */
    private ConfirmDialog mVipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_message;
    }

    @Override
    protected void initStatusAndNavigationBar(ImmersionBar mImmersionBar) {
        mImmersionBar.navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(true, 0.2f)
                .init();
        setDarkNavigationIcon(true);
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Gives the placeholder status view the status bar's height, so the content below it is
        // not covered.
        ImmersionBar.setStatusBarView(mActivity, mStatusView);

        mMessageRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Dividers are half a dp high, converted to pixels.
        mMessageRv.addItemDecoration(Divider.builder()
                .height(BasicUtils.dp2px(0.5f))
                .color(getResColor(R.color.color_gray_divider)).build());
        mAdapter = new LeaveMessageAdapter();
        mMessageRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        // A whole-row tap passes the row position along with the talk and talker data; onTalkRead
        // later receives a position in its event and uses it as an index into this same adapter.
        mAdapter.setOnItemClickListener(new SingleOnItemClickListener() {

            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TalkEntity data = (TalkEntity) mAdapter.getItem(position);
                if (data != null) {
                    TalkBoardListActivity.start(mActivity, data.getTalk_id(), data.getTalker_id(), data.getTalker_name(), position);
                }
            }

        });
        // Child taps are told apart by view id, using the adapter constants registered in convert.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case LeaveMessageAdapter.ID_LEAVE_MESSAGE_AVATAR:
                        // Opens the profile of the talker shown in this row.
                        TalkEntity talkEntity = mAdapter.getItem(position);
                        OthersBasicInfoMainActivity.start(getContext(), talkEntity.getTalker_id());
                        break;
                    // The item is looked up at tap time, before the thread starts. After a
                    // successful delete the whole list is fetched again rather than the row being
                    // removed.
                    case LeaveMessageAdapter.ID_DELETE_AVATAR:
                        final TalkEntity deleting = mAdapter.getItem(position);
                        if (deleting == null) {
                            break;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getPresenter().deleteMessage(deleting.getTalk_id());
                            }
                        }).start();
                        break;
                    // The main area gives the same navigation as a whole-row tap.
                    case LeaveMessageAdapter.ID_MAIN:
                        TalkEntity data = (TalkEntity) mAdapter.getItem(position);
                        if (data != null) {
                            TalkBoardListActivity.start(mActivity, data.getTalk_id(), data.getTalker_id(), data.getTalker_name(), position);
                        }
                        break;
                }
            }
        });

        // The title bar's left text works as back and closes the host activity.
        singleClick(mMessageTb.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mActivity.finish();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The list is fetched once when data is set up; after that it is fetched again only when a
        // delete succeeds.
        getPresenter().getMyTalkList();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void destroyed() {
        // Clearing the dialog's references and the field means a later showVipDialog builds a new
        // dialog.
        if (mVipDialog != null) {
            mVipDialog.clearRefOnDestroy();
            mVipDialog = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Failure messages from the presenter are shown as short toasts.
        toastShort(message);
    }

    @NonNull
    @Override
    public LeaveMessageContract.Presenter createPresenter() {
        return new LeaveMessagePresenterImpl();
    }

    public static LeaveMessageFragment newInstance() {
        // The arguments bundle is empty; the fragment reads no extras.
        Bundle args = new Bundle();
        LeaveMessageFragment fragment = new LeaveMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getMyTalkListSuccess(List<TalkEntity> talkEntities) {
        // Replaces every row, so the list matches the latest fetch, including the one after a
        // delete.
        mAdapter.setNewData(talkEntities);
    }

    @Override
    public void getMyTalkListFail() {

    }

    @Override
    public void deleteMessageSuccess() {
        ToastUtils.showShort("删除成功");
        getPresenter().getMyTalkList();
    }

    @Override
    public void deleteMessageFail() {
        ToastUtils.showShort("删除失败");
    }

    /**
     * Delivered on the main thread, as adapter notifications require.
     */
    @Subscribe(tags = {@Tag("eventTalkBoardRead")}, thread = EventThread.MAIN_THREAD)
    public void onTalkRead(ClickedChangedEvent event) {
        if (event == null) {
            return;
        }
        // Positions outside the current list are ignored, for example position 5 when the list now
        // has 3 rows.
        if (!BasicUtils.isPosInAdapterRange(mAdapter, event.getClickedPosition())) {
            return;
        }
        markToRead(event.getClickedPosition());
    }

    /**
     * Marks the row read in place without a reload. Passing the entity as payload updates only the
     * read label. Only a row that was unread reduces the unread count, once.
     */
    private void markToRead(int position) {
        // The unread check makes this idempotent: a repeated event for the same row finds
        // is_unread 0 and lowers no count.
        final TalkEntity talkEntity = mAdapter.getItem(position);
        if (talkEntity != null && talkEntity.getIs_unread() == 1) {
            talkEntity.setIs_unread(0);
            mAdapter.notifyItemChanged(position, talkEntity);
            FindDotHelper.messageCountReduce();
        }
    }

    /**
     * The positive button opens recharge and then dismisses; the negative button only dismisses.
     */
    private void showVipDialog() {
        if (mVipDialog == null) {
            mVipDialog = ConfirmDialog.newInstance()
                    .setMessage("需要会员才能进行操作")
                    .setPositiveText("充值")
                    .setNegativeText("取消")
                    .setPositiveListener((dialog, which) -> {
                        PreRechargeActivity.start(mActivity);
                        mVipDialog.dismiss();
                    })
                    .setNegativeListener((dialog, which) -> mVipDialog.dismiss());
        }
        mVipDialog.show(getChildFragmentManager());
    }
}
