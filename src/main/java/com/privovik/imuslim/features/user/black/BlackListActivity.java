/*
 * Lists the users the current user has blacklisted, and lets one be removed with a long press and
 * a bottom sheet. The list loads once from initData. A long press stores the row's member id and
 * position in two fields. The sheet's option records them in mPendingRemovals and sends them to
 * the presenter. When the presenter reports success for that position, the row is found again by
 * member id before removal. Rows are also removed when an "eventAttentionChanged" event with state
 * 0 names their position, and a plain tap opens that user's profile.
 */
package com.privovik.imuslim.features.user.black;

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
import com.privovik.imuslim.data.entities.BlackEntity;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseMvpActivity<BlackListContract.ViewLayer, BlackListContract.Presenter> implements BlackListContract.ViewLayer {

    @BindView(R.id.tb_black_list)
    TitleBar mTitleBar;

    @BindView(R.id.rv_black_list)
    RecyclerView mBlackRv;

    private BlackAdapter mBlackAdapter;

    /**
     * Created on the first long press and reused; released in destroyed().
     */
    private BottomSheetDialog mCancelDialog;

    /**
     * Member id of the row last long-pressed. It stays empty until a row is chosen, and the sheet
     * does nothing while it is empty.
     */
    private String mCancelMemberId = "";

    /**
     * Adapter position of that row, or -1 before any long press. It is also the key sent with the
     * request and returned on success.
     */
    private int mCancelClickPosition = -1;

    /**
     * Member ids of removal requests that are still waiting, keyed by the row position sent with them.
     */
    private final Map<Integer, String> mPendingRemovals = new HashMap<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, BlackListActivity.class);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public BlackListContract.Presenter createPresenter() {
        return new BlackListPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mBlackRv.setLayoutManager(new LinearLayoutManager(this));
        mBlackAdapter = new BlackAdapter();
        mBlackRv.setAdapter(mBlackAdapter);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().getBlackList();
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // Returning true consumes the long press only when the row has an item. A null item lets
        // the press pass on without opening the sheet.
        mBlackAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            BlackEntity item = mBlackAdapter.getItem(position);
            if (item != null) {
                mCancelMemberId = item.getMemberId();
                mCancelClickPosition = position;
                showCancelDialog();
                return true;
            }
            return false;
        });
        mBlackAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BlackEntity item = mBlackAdapter.getItem(position);
                if (item != null) {
                    // The row position is passed along with the member id when the profile is
                    // opened.
                    OthersBasicInfoMainActivity.startFromBlack(BlackListActivity.this, item.getMemberId(), position);
                }
            }
        });
    }

    @Override
    protected void destroyed() {
        if (mCancelDialog != null) {
            mCancelDialog.clearRefOnDestroy();
            mCancelDialog = null;
        }
    }

    @Override
    public void getBlackListSuccess(List<BlackEntity> blackList) {
        // Replaces all rows with the loaded list.
        mBlackAdapter.setNewData(blackList);
    }

    @Override
    public void getBlackListFail() {

    }

    @Override
    public void removeFromBlackSuccess(int clickedPosition) {
        // The list may have changed since the request was sent, so the row is found again by its
        // member id and the position is checked before removing.
        String memberId = mPendingRemovals.remove(clickedPosition);
        // With no stored entry, the reported position is used as is. Example: a request for member
        // m7 is sent from row 3, then an event removes row 1, so m7 now sits at row 2. The lookup
        // returns 2 and that row is removed. If m7 is no longer listed, the result is -1 and
        // nothing is removed.
        int pos = memberId == null ? clickedPosition : indexOfMember(memberId);
        if (pos >= 0 && BasicUtils.isPosInAdapterRange(mBlackAdapter, pos)) {
            mBlackAdapter.remove(pos);
        }
    }

    /**
     * Scans the rows in order and returns the first whose member id equals the given one, skipping
     * null rows. It returns -1 if none match, and memberId must not be null.
     */
    private int indexOfMember(String memberId) {
        List<BlackEntity> data = mBlackAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null && memberId.equals(data.get(i).getMemberId())) return i;
        }
        return -1;
    }

    @Override
    public void removeFromBlackFail() {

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
     * The listener reads the two fields at tap time, not when the sheet is built, so this one
     * sheet serves every later long press.
     */
    private void showCancelDialog() {
        if (mCancelDialog == null) {
            mCancelDialog = BottomSheetDialog.newInstance()
                    .setData("移出黑名单")
                    .setOnClickListener((di, i) -> {
                        // Only index 0 starts a removal; any other index just dismisses the sheet.
                        if (i == 0) {
                            if (TextUtils.isEmpty(mCancelMemberId) || mCancelClickPosition == -1) return;
                            // The pending entry is stored before the request so
                            // removeFromBlackSuccess can map the returned position back to a
                            // member id. A second request from the same position replaces the
                            // earlier entry.
                            mPendingRemovals.put(mCancelClickPosition, mCancelMemberId);
                            getPresenter().removeFromBlack(mCancelMemberId, mCancelClickPosition);
                        }
                        // The early return above skips this line, leaving the sheet open when no
                        // row has been chosen.
                        mCancelDialog.dismissAllowingStateLoss();
                    });
        }
        mCancelDialog.show(getSupportFragmentManager());
    }

    @Subscribe(tags = {@Tag("eventAttentionChanged")}, thread = EventThread.MAIN_THREAD)
    public void onBlackListChanged(ClickedChangedEvent event) {
        if (event == null) return;
        // Only state 0 removes anything, and only when the event's position is inside the adapter.
        // Unlike removeFromBlackSuccess, the row is taken by position alone, without checking its
        // member id.
        if (!BasicUtils.isPosInAdapterRange(mBlackAdapter, event.getClickedPosition())) return;
        if (event.getState() == 0) {
            mBlackAdapter.remove(event.getClickedPosition());
        }
    }
}
