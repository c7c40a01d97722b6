/*
 * Shows a chat-style list of board messages with one other member and lets the user send new ones.
 * Messages load either by conversation ID (FROM_MYSELF) or by the other member's ID
 * (FROM_OTHER_USER). The start overloads pack the IDs, display name, mode and clicked position
 * into the Intent, and getBundleExtras reads them back. initData then uses the mode to choose
 * which presenter refresh to call. Pulling down fetches further pages, which are prepended, while
 * sent messages are appended. A location client started in initData keeps mLocation current for
 * sending and is released in destroyed.
 */
package com.privovik.imuslim.features.main.leavemessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.nofastclick.SingleOnItemChildClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.TalkBoardEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.LocationHelper;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class TalkBoardListActivity extends BaseMvpActivity<TalkBoardListContract.ViewLayer, TalkBoardListContract.Presenter>
        implements TalkBoardListContract.ViewLayer {

    /**
     * 按会员 ID 加载留言
     */
    public static final int FROM_OTHER_USER = 100;
    /**
     * 按会话 ID 加载留言
     */
    public static final int FROM_MYSELF = 101;

    /**
     * Extra keys shared by start and getBundleExtras; both sides must use the same constant, or
     * the value reads back as its default.
     */
    private static final String KEY_TALKER_ID = "KEY_TALKER_ID";
    private static final String KEY_TALK_ID = "KEY_TALK_ID";
    private static final String KEY_TALKER_NAME = "KEY_TALKER_NAME";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";

    @BindView(R.id.tb_leave_message)
    TitleBar mMessageTb;
    @BindView(R.id.et_talk_board_list_message)
    AppCompatEditText mMessageEt;
    @BindView(R.id.btn_talk_board_list_send)
    AppCompatButton mSendBtn;

    @BindView(R.id.srl_leave_message)
    SmartRefreshLayout mMessageSrl;
    @BindView(R.id.rv_leave_message)
    RecyclerView mMessageRv;

    private TalkBoardListAdapter mTalkBoardListAdapter;

    private String mMemberId;
    private String mTalkId;
    private String mTalkerName;
    private int mWhereFrom;
    /**
     * Location text sent with every message. It keeps this fallback until the location callback
     * replaces it, and initLocation resets it to the fallback when permission is missing.
     */
    private String mLocation = "000,000";

    /**
     * 用于定位
     */
    private AMapLocationClient mLocationClient;
    /**
     * 定位设置
     */
    private AMapLocationClientOption mClientOption;

    /**
     * 被点击条目的位置，加载完成后通知已读；-1 表示无
     */
    private int mFromClickedPosition = -1;

    /**
     * Opens by member ID, passing a null talk ID and -1 as the clicked position.
     */
    public static void start(Context context, String memberId, String talkerName) {
        start(context, null, memberId, talkerName, FROM_OTHER_USER, -1);
    }

    /**
     * Opens by conversation ID. fromClickedPosition is posted back in a read event once the first
     * page loads.
     */
    public static void start(Context context, String talkId, String memberId, String talkerName, int fromClickedPosition) {
        start(context, talkId, memberId, talkerName, FROM_MYSELF, fromClickedPosition);
    }

    /**
     * Puts every argument into the Intent extras. A null talkId is stored as a null extra, and
     * getBundleExtras later turns it into an empty string.
     */
    public static void start(Context context, String talkId, String memberId, String talkerName, int whereFrom, int fromClickedPosition) {
        Intent intent = new Intent(context, TalkBoardListActivity.class);
        intent.putExtra(KEY_TALK_ID, talkId);
        intent.putExtra(KEY_TALKER_ID, memberId);
        intent.putExtra(KEY_TALKER_NAME, talkerName);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, fromClickedPosition);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public TalkBoardListContract.Presenter createPresenter() {
        return new TalkBoardListPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If there is no extras bundle, the ID fields stay null and mWhereFrom stays 0. That value
        // matches neither mode, so initData starts no load.
        if (extras != null) {
            // Bundle.getString with a default returns the default for both an absent key and a
            // null value, so the null talkId from start arrives as "".
            mMemberId = extras.getString(KEY_TALKER_ID, "");
            mTalkId = extras.getString(KEY_TALK_ID, "");
            mTalkerName = extras.getString(KEY_TALKER_NAME, "");
            // Falls back to conversation mode when the extra is absent.
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_MYSELF);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_talk_board_list;
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Vertical and not reversed: index 0 is the top row, so prepended pages appear above and
        // appended messages below.
        mMessageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTalkBoardListAdapter = new TalkBoardListAdapter();
        mMessageRv.setAdapter(mTalkBoardListAdapter);
    }

    @Override
    protected void destroyed() {
        // Stops and destroys the location client only if initLocation created one. Nulling it
        // makes any later call here do nothing.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void initEvents() {
        // Closes the soft keyboard together with the screen.
        singleClick(mMessageTb.getLeftTv(), view -> {
            KeyboardUtils.hideSoftInput(mMessageEt);
            finish();
        });

        // Pulling down requests the next page for the current mode. The presenter advances its
        // page counter before the request, and the result is prepended by the load-more success
        // callbacks.
        mMessageSrl.setOnRefreshListener((refreshLayout) -> {
            //加载更多
            if (mWhereFrom == FROM_MYSELF) {
                getPresenter().loadMoreTalkBoardListFromTalk(mTalkId);
            } else if (mWhereFrom == FROM_OTHER_USER) {
                getPresenter().loadMoreTalkBoardListFromOther(mMemberId);
            }
        });

        singleClick(mSendBtn, view -> {
            // getText may return null, so null is mapped to an empty string before the emptiness
            // check.
            String content = mMessageEt.getText() == null ? "" : mMessageEt.getText().toString();
            if (TextUtils.isEmpty(content)) {
                showMessage("说点什么吧...");
                return;
            }
            // mMemberId is sent in both modes, and mLocation holds whatever the location callback
            // last wrote, or the fallback.
            getPresenter().sendMessage(mMemberId, content, mLocation);
        });
        // RxTextView.textChanges emits the current text on subscribe, so the send button starts
        // disabled for an empty field and tracks every later edit.
        addDisposable(RxTextView.textChanges(mMessageEt)
                .subscribe(charSequence -> {
                    mSendBtn.setEnabled(!TextUtils.isEmpty(charSequence));
                }));
        // Returning true for search, done and go marks those IME actions as handled, so their
        // default handling does not run.
        mMessageEt.setOnEditorActionListener((v, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO);

        mTalkBoardListAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TalkBoardEntity entity = mTalkBoardListAdapter.getItem(position);
                // Only the left avatar of an incoming (type 0) row opens a profile, and it always
                // opens mMemberId, not an ID from the entity.
                if (entity != null && entity.getItemType() == 0 && view.getId() == R.id.iv_item_message_avatar_left) {
                    OthersBasicInfoMainActivity.start(TalkBoardListActivity.this, mMemberId);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        mMessageTb.setTitle(mTalkerName);
        // Exactly one first-page load runs, chosen by mode. The location lookup starts afterwards
        // regardless of mode.
        if (mWhereFrom == FROM_MYSELF) {
            getPresenter().refreshTalkBoardListFromTalk(mTalkId);
        } else if (mWhereFrom == FROM_OTHER_USER) {
            getPresenter().refreshTalkBoardListFromOther(mMemberId);
        }
        initLocation();
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean nowVisible, int keyboardHeight) {
        super.onKeyboardVisibilityChanged(nowVisible, keyboardHeight);
        // When the keyboard opens, scrolls to the last row so the newest message stays in view.
        // This is skipped for zero or one rows.
        if (nowVisible && mTalkBoardListAdapter.getData().size() > 1) {
            mMessageRv.scrollToPosition(mTalkBoardListAdapter.getData().size() - 1);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void refreshTalkBoardListFromTalkSuccess(List<TalkBoardEntity> talkBoardList) {
        // Replaces all rows with page 1 and scrolls to the bottom. It then posts the read event
        // under the eventTalkBoardRead tag, but only when a clicked position was passed.
        mTalkBoardListAdapter.setNewData(talkBoardList);
        if (mTalkBoardListAdapter.getData().size() > 1) {
            mMessageRv.scrollToPosition(mTalkBoardListAdapter.getData().size() - 1);
        }
        if (mFromClickedPosition != -1) {
            RxBus.getDefault().post("eventTalkBoardRead", new ClickedChangedEvent(mFromClickedPosition));
        }
    }

    @Override
    public void refreshTalkBoardListFromTalkFail() {
    }

    @Override
    public void loadMoreTalkBoardListFromTalkSuccess(List<TalkBoardEntity> talkBoardList) {
        // Called before the empty check, so it also runs for a null or empty page.
        BasicUtils.refreshSuccess(mMessageSrl, talkBoardList);
        if (talkBoardList == null || talkBoardList.size() == 0) {
            return;
        }
        // Further pages go in at index 0. With no rows yet they are appended instead, which gives
        // the same order.
        if (mTalkBoardListAdapter.getData().size() > 0) {
            mTalkBoardListAdapter.addData(0, talkBoardList);
        } else {
            mTalkBoardListAdapter.addData(talkBoardList);
        }
    }

    @Override
    public void loadMoreTalkBoardListFromTalkFail() {
        BasicUtils.refreshFail(mMessageSrl);
    }

    @Override
    public void refreshTalkBoardListFromOtherSuccess(List<TalkBoardEntity> talkBoardList) {
        // Same as the conversation refresh, but posts no read event.
        mTalkBoardListAdapter.setNewData(talkBoardList);
        if (mTalkBoardListAdapter.getData().size() > 1) {
            mMessageRv.scrollToPosition(mTalkBoardListAdapter.getData().size() - 1);
        }
    }

    @Override
    public void refreshTalkBoardListFromOtherFail() {
    }

    @Override
    public void loadMoreTalkBoardListFromOtherSuccess(List<TalkBoardEntity> talkBoardList) {
        BasicUtils.refreshSuccess(mMessageSrl, talkBoardList);
        if (talkBoardList == null || talkBoardList.size() == 0) {
            return;
        }
        // Mirrors the conversation load-more: prepends when rows exist, otherwise appends.
        if (mTalkBoardListAdapter.getData().size() > 0) {
            mTalkBoardListAdapter.addData(0, talkBoardList);
        } else {
            mTalkBoardListAdapter.addData(talkBoardList);
        }
    }

    @Override
    public void loadMoreTalkBoardListFromOtherFail() {
        BasicUtils.refreshFail(mMessageSrl);
    }

    @Override
    public void sendMessageSuccess(TalkBoardEntity repliedComment) {
        // Clearing the input also disables the send button through the text-change subscription.
        // The returned message is then appended at the bottom.
        mMessageEt.setText("");
        mTalkBoardListAdapter.addData(repliedComment);
        if (mTalkBoardListAdapter.getData().size() > 1) {
            mMessageRv.scrollToPosition(mTalkBoardListAdapter.getData().size() - 1);
        }
    }

    @Override
    public void sendMessageFail() {
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    private void initLocation() {
        // Without location permission no client is created, and the fallback string is restored.
        if (BasicUtils.hasLocationPermission(this)) {
            // The client and its options are created once and reused, while startLocation runs on
            // every call.
            if (mLocationClient == null) {
                mLocationClient = LocationHelper.init(this, location ->
                        mLocation = LocationHelper.convertLocation(location));
            }
            if (mClientOption == null) {
                mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }
            LocationHelper.startLocation(mLocationClient, mClientOption);
        } else {
            mLocation = "000,000";
        }
    }

}
