/*
 * Shows the paged list of members the user follows, with pull-to-refresh and load-more, and lets
 * the user unfollow or open a member's profile. Loading and unfollow requests go to the presenter,
 * which reports back through the ViewLayer callbacks here. A long-press records the row's member
 * id and position, and the bottom sheet's confirm puts that pair into mPendingCancels before it
 * asks the presenter to unfollow. On success the row is found again by member id and removed. A
 * bus event tagged eventAttentionChanged with state 0 also removes a row, at the position the
 * event carries.
 */
package com.privovik.imuslim.features.main.find.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.AttentionEntity;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionActivity extends BaseMvpActivity<AttentionContract.ViewLayer, AttentionContract.Presenter>
        implements AttentionContract.ViewLayer {

    @BindView(R.id.tb_attention)
    TitleBar mTitleBar;
    @BindView(R.id.srl_attention)
    SmartRefreshLayout mAttentionSrl;
    @BindView(R.id.rv_attention)
    RecyclerView mAttentionRv;

    private AttentionAdapter mAttentionAdapter;
    /**
     * Member id and adapter position from the latest long-press. They reset to "" and -1 after a
     * successful unfollow, and the dialog's confirm handler sends nothing while either holds its
     * reset value.
     */
    private String mCancelMemberId = "";
    private int mCancelClickPosition = -1;
    /**
     * Built lazily on the first long-press and reused after that; destroyed() releases it.
     */
    private BottomSheetDialog mCancelDialog;

    /**
     * Member ids of unfollow requests that are still waiting, keyed by the row position sent with them.
     */
    private final Map<Integer, String> mPendingCancels = new HashMap<>();

    /**
     * Static entry point that sends no extras, which is why getBundleExtras reads nothing.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AttentionActivity.class));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }

    @NonNull
    @Override
    public AttentionContract.Presenter createPresenter() {
        return new AttentionPresenterImpl();
    }

    /**
     * initEvents sets listeners on mAttentionAdapter, so the adapter must exist before that method
     * runs.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mAttentionRv.setLayoutManager(new LinearLayoutManager(this));
        mAttentionAdapter = new AttentionAdapter();
        mAttentionRv.setAdapter(mAttentionAdapter);
    }

    @Override
    protected void initEvents() {
        // The title bar's left text view acts as the back button.
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        mAttentionSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadMoreAttentionList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The presenter's refresh resets paging to page 1, so the reloaded data replaces
                // the list instead of adding to it.
                BasicUtils.onRefresh(mAttentionSrl);
                getPresenter().refreshAttentionList();
            }
        });

        // Returning true consumes the long-press so no item click follows it. A null item returns
        // false and leaves the event unhandled, with nothing captured.
        mAttentionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            AttentionEntity entity = mAttentionAdapter.getItem(position);
            if (entity != null) {
                mCancelMemberId = entity.getMember_id();
                mCancelClickPosition = position;
                showCancelDialog();
                return true;
            }
            return false;
        });
        mAttentionAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AttentionEntity entity = mAttentionAdapter.getItem(position);
                if (entity != null) {
                    // The row position goes to the profile screen along with the member id.
                    // onAttentionChanged later removes a row by a position carried on a bus event.
                    OthersBasicInfoMainActivity.startFromAttention(AttentionActivity.this, entity.getMember_id(), position);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads the first page as soon as the screen starts.
        getPresenter().refreshAttentionList();
    }

    @Override
    protected void destroyed() {
        // Clears the dialog's references and drops the field, so a later showCancelDialog would
        // build a fresh sheet.
        if (mCancelDialog != null) {
            mCancelDialog.clearRefOnDestroy();
            mCancelDialog = null;
        }
    }

    /**
     * No separate loading indicator; progress is shown by the refresh layout, which the BasicUtils
     * calls in the list callbacks drive.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshAttentionListSuccess(List<AttentionEntity> data) {
        BasicUtils.refreshSuccess(mAttentionSrl, data);
        // A refresh replaces every row with the new first page.
        mAttentionAdapter.setNewData(data);
    }

    @Override
    public void refreshAttentionListFail() {
        BasicUtils.refreshFail(mAttentionSrl);
    }

    @Override
    public void loadMoreAttentionListSuccess(List<AttentionEntity> data) {
        BasicUtils.loadMoreSuccess(mAttentionSrl, data);
        // A load-more appends the next page after the rows already shown.
        mAttentionAdapter.addData(data);
    }

    @Override
    public void loadMoreAttentionListFail() {
        BasicUtils.loadMoreFail(mAttentionSrl);
    }

    @Override
    public void cancelAttentionSuccess(int position) {
        // Clears the long-press capture so the dialog cannot resend an id that has already been
        // handled.
        mCancelMemberId = "";
        mCancelClickPosition = -1;
        // The position is the one captured at long-press. The list may have changed since then, so
        // the row is found again by its member id and an out-of-range index is skipped rather than
        // removed.
        String memberId = mPendingCancels.remove(position);
        // Example: pending {3→"a"}. If row 1 was removed in the meantime, "a" now sits at index 2,
        // so that row is removed. If "a" is gone, the lookup gives -1 and nothing is removed. With
        // no pending entry, the raw position is used.
        int pos = memberId == null ? position : indexOfMember(memberId);
        if (pos >= 0 && BasicUtils.isPosInAdapterRange(mAttentionAdapter, pos)) {
            mAttentionAdapter.remove(pos);
        }
    }

    /**
     * Linear scan that returns the first row whose member id equals memberId, skipping null rows;
     * returns -1 when there is no match.
     */
    private int indexOfMember(String memberId) {
        List<AttentionEntity> data = mAttentionAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && memberId.equals(data.get(i).getMember_id())) return i;
        }
        return -1;
    }

    /**
     * Nothing to undo on failure, because rows are removed only on success. The presenter already
     * shows the error text through showMessage.
     */
    @Override
    public void cancelAttentionFail() {

    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    private void showCancelDialog() {
        if (mCancelDialog == null) {
            mCancelDialog = BottomSheetDialog.newInstance()
                    .setData("取消关注")
                    .setOnClickListener((dialog, which) -> {
                        // Index 0 is the sheet's unfollow option. The pending entry is stored
                        // before the request so cancelAttentionSuccess can look up the member id
                        // by the position echoed back to it.
                        if (which == 0) {
                            if (TextUtils.isEmpty(mCancelMemberId) || mCancelClickPosition == -1) return;
                            mPendingCancels.put(mCancelClickPosition, mCancelMemberId);
                            getPresenter().cancelAttention(mCancelMemberId, mCancelClickPosition);
                        }
                        mCancelDialog.dismissAllowingStateLoss();
                    });
        }
        mCancelDialog.show(getSupportFragmentManager());
    }

    /**
     * Runs on the main thread. A state of 0 removes the row at the event's clicked position, an
     * out-of-range position is ignored, and any other state leaves the list as it is.
     */
    @Subscribe(tags = @Tag("eventAttentionChanged"), thread = EventThread.MAIN_THREAD)
    public void onAttentionChanged(ClickedChangedEvent event) {
        if (event == null) {
            return;
        }
        if (!BasicUtils.isPosInAdapterRange(mAttentionAdapter, event.getClickedPosition())) {
            return;
        }
        if (event.getState() == 0) {
            mAttentionAdapter.remove(event.getClickedPosition());
        }
    }
}
