/*
 * Shows the settings screen for another member's profile: follow and block switches, a report
 * entry, a leave-message button, and links to the member's details and gallery. A launcher puts
 * the member id, name and optionally an origin list and row into extras, and getBundleExtras reads
 * them back. initData asks the presenter for the relationship, and the presenter answers through
 * the ViewLayer callbacks, which set the switches or roll them back on failure. Login and VIP
 * flags from AppCache gate each action. On destroy, the final switch state is posted through RxBus
 * so the list that opened this screen can update its clicked row.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.ClickedChangedEvent;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.user.gallery.others.OthersGalleryActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;

import io.reactivex.functions.Consumer;

public class OthersInfoSettingActivity
        extends BaseMvpActivity<OthersInfoSettingContract.ViewLayer, OthersInfoSettingContract.Presenter>
        implements OthersInfoSettingContract.ViewLayer {

    /**
     * Intent extra keys, written by both start overloads and read back in getBundleExtras.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";
    private static final String KEY_MEMBER_USER_NAME = "KEY_MEMBER_USER_NAME";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";

    /**
     * Origin codes held in mWhereFrom; only FROM_ATTENTION and FROM_BLACK_LIST make destroyed()
     * post a row update.
     */
    private static final int FROM_NORMAL = 1;
    private static final int FROM_ATTENTION = 2;
    private static final int FROM_BLACK_LIST = 3;

    @BindView(R.id.tb_others_info_setting)
    TitleBar mTitleBar;
    @BindView(R.id.tv_others_info_setting_report)
    CommonTextView mReportCtv;
    @BindView(R.id.sc_others_info_setting_attention)
    SwitchCompat mAttentionSc;
    @BindView(R.id.sc_others_info_setting_black)
    SwitchCompat mBlackSc;
    @BindView(R.id.btn_other_info_setting_leave_message)
    AppCompatButton mLeaveMsgBtn;
    @BindView(R.id.tv_others_info_setting_gallery)
    CommonTextView mGalleryCtv;
    @BindView(R.id.tv_others_info_setting_details)
    CommonTextView mDetailsCtv;

    /**
     * Created in initViews, which has to run before showLoading or hideLoading use it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Built on the first showVipDialog call, reused after that, and released in destroyed.
     */
    private ConfirmDialog mVipDialog;

    private String mMemberId;
    private String mUserName;
    /**
     * Stays null until getRelationshipSuccess; the leave-message check treats null as not blocked.
     */
    private RelationshipEntity mRelationship;
    // 三个来源：普通页面、关注列表跳转、黑名单列表跳转
    private int mWhereFrom = FROM_NORMAL;
    // 从操作位置得到的 position
    private int mFromClickedPosition = -1;

    /**
     * Launches without an origin, so mWhereFrom stays FROM_NORMAL, the position stays -1, and
     * closing posts no list update.
     */
    public static void start(Context context, String memberId, String userName) {
        Intent intent = new Intent(context, OthersInfoSettingActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_MEMBER_USER_NAME, userName);
        context.startActivity(intent);
    }

    /**
     * whereFrom is compared with FROM_ATTENTION (2) and FROM_BLACK_LIST (3); for example whereFrom
     * 2 with position 5 makes closing post a ClickedChangedEvent for row 5.
     */
    public static void start(Context context, String memberId, String userName, int whereFrom, int fromClickedPosition) {
        Intent intent = new Intent(context, OthersInfoSettingActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_MEMBER_USER_NAME, userName);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, fromClickedPosition);
        context.startActivity(intent);
    }

    @Override
    @NonNull
    public OthersInfoSettingContract.Presenter createPresenter() {
        return new OthersInfoSettingPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_info_setting;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras the field defaults stay; a missing string key gives "" rather than null.
        if (extras != null) {
            mMemberId = extras.getString(KEY_MEMBER_ID, "");
            mUserName = extras.getString(KEY_MEMBER_USER_NAME, "");
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Not cancelable, so the user cannot dismiss it while the relationship request is running.
        mLoadingDialog = LoadingDialog.newInstance("加载中...")
                .setDialogCancelable(false);

        // 未登录时禁用开关
        if (isNotLogin()) {
            mAttentionSc.setEnabled(false);
            mBlackSc.setEnabled(false);
        } else {
            mAttentionSc.setEnabled(true);
            mBlackSc.setEnabled(true);
        }
    }

    @Override
    protected void initEvents() {
        // Checks run in this order: login, then VIP, then whether the other member has blocked
        // this user.
        singleClick(mLeaveMsgBtn, o -> {
            if (isNotLogin()) {
                showMessage("请登录后操作");
                return;
            }
            // The VIP check comes first, so a non-VIP user sees the recharge dialog even when
            // blocked.
            if (AppCache.isVipStarted() && !AppCache.isVip()) { // 若已开启 VIP 功能
                // 用户无会员
                showVipDialog();
            } else {
                // 在对方的黑名单里
                if (mRelationship != null && mRelationship.isInOtherBlack()) {
                    showMessage("对方已将你拉黑");
                } else {
                    // 跳转到留言板
                    TalkBoardListActivity.start(OthersInfoSettingActivity.this, mMemberId, mUserName);
                }
            }
        });

        // SwitchCompat toggles before the click listener runs, so isChecked is the newly requested
        // state; if the request fails, attentionFail flips it back.
        mAttentionSc.setOnClickListener(v -> getPresenter().attention(mMemberId, mAttentionSc.isChecked()));

        // The flag passed with each call is the switch's new value; a failed addToBlack(..., true)
        // therefore resets the switch to unchecked, and a failed removeFromBlack(..., false)
        // resets it to checked.
        mBlackSc.setOnClickListener(v -> {
            if (mBlackSc.isChecked()) {
                getPresenter().addToBlack(mMemberId, true);
            } else {
                getPresenter().removeFromBlack(mMemberId, false);
            }
        });

        singleClick(mReportCtv, o -> {
            if (isNotLogin()) {
                showMessage("请登录后操作");
                return;
            }
            showReportDialog();
        });

        singleClick(mTitleBar.getLeftLayout(), o -> finish());

        // Details and gallery use the same gate: login is always required, and VIP is required
        // only while the VIP feature is started.
        singleClick(mDetailsCtv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isNotLogin()) {
                    showMessage("请登录后操作");
                    return;
                }
                if (AppCache.isVipStarted()) {
                    if (AppCache.isVip()) {
                        OthersDetailsInfoActivity.start(OthersInfoSettingActivity.this, mMemberId);
                    } else {
                        showVipDialog();
                    }
                } else {
                    OthersDetailsInfoActivity.start(OthersInfoSettingActivity.this, mMemberId);
                }
            }
        });

        singleClick(mGalleryCtv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (isNotLogin()) {
                    showMessage("请登录后操作");
                    return;
                }
                if (AppCache.isVipStarted()) {
                    if (AppCache.isVip()) {
                        OthersGalleryActivity.start(OthersInfoSettingActivity.this, mMemberId, mUserName);
                    } else {
                        showVipDialog();
                    }
                } else {
                    OthersGalleryActivity.start(OthersInfoSettingActivity.this, mMemberId, mUserName);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Returns before any request is made, so for a logged-out user the switches stay unchecked
        // as well as disabled.
        if (isNotLogin()) {
            mBlackSc.setEnabled(false);
            mAttentionSc.setEnabled(false);
            return;
        }
        getPresenter().getRelationship(mMemberId);
    }

    @Override
    protected void destroyed() {
        // A position of -1 means there is no origin row to update; otherwise the event carries 1
        // for checked and 0 for unchecked.
        if (mFromClickedPosition != -1) {
            if (mWhereFrom == FROM_ATTENTION) {
                // 通知来源列表更新状态
                RxBus.getDefault().post("eventAttentionChanged",
                        new ClickedChangedEvent(mFromClickedPosition, mAttentionSc.isChecked() ? 1 : 0));
            } else if (mWhereFrom == FROM_BLACK_LIST) {
                RxBus.getDefault().post("eventAttentionChanged",
                        new ClickedChangedEvent(mFromClickedPosition, mBlackSc.isChecked() ? 1 : 0));
            }
        }

        // Dropping the dialog reference means a later showVipDialog would build a new dialog.
        if (mVipDialog != null) {
            mVipDialog.clearRefOnDestroy();
            mVipDialog = null;
        }
    }

    @Override
    public void getRelationshipSuccess(RelationshipEntity relationship) {
        mRelationship = relationship;
        mAttentionSc.setChecked(relationship.isAttention());
        mBlackSc.setChecked(relationship.isInMyBlack());
    }

    @Override
    public void getRelationshipFail() {

    }

    @Override
    public void attentionSuccess() {
        // Position -1 ties this event to no list row; it carries 1 after a follow and 0 after an
        // unfollow.
        RxBus.getDefault().post("eventAttentionCountChanged",
                new ClickedChangedEvent(-1, mAttentionSc.isChecked() ? 1 : 0));
    }

    @Override
    public void attentionFail(boolean isChecked) {
        // isChecked is the value after the click, so negating it restores the state from before
        // the click.
        mAttentionSc.setChecked(!isChecked);
    }

    @Override
    public void addToBlackSuccess() {

    }

    @Override
    public void addToBlackFail(boolean isChecked) {
        // Same rollback as for the follow switch: true becomes unchecked again.
        mBlackSc.setChecked(!isChecked);
    }

    @Override
    public void removeFromBlackSuccess() {

    }

    @Override
    public void removeFromBlackFail(boolean isChecked) {
        // Called with false, so the switch goes back to checked.
        mBlackSc.setChecked(!isChecked);
    }

    @Override
    public void reportSuccess() {

    }

    @Override
    public void reportFail() {

    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    /**
     * Reads the login flag from AppCache on every call; switch enabling, by contrast, is decided
     * only once, in initViews and initData.
     */
    private boolean isNotLogin() {
        return !AppCache.isLogin();
    }

    private void showReportDialog() {
        // Offers the strings from the array resource, and the selected text is sent as the report
        // reason; reportSuccess does nothing, so only a failure produces visible feedback.
        OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.MYQDisableBySystem))
                .setOnItemSelectedListener((parent, str, position) -> getPresenter().report(mMemberId, str))
                .show(getSupportFragmentManager());
    }

    private void showVipDialog() {
        // Both listeners dismiss through the field, which is set by the time either can run.
        if (mVipDialog == null) {
            mVipDialog = ConfirmDialog.newInstance()
                    .setMessage("需要会员才能进行操作")
                    .setPositiveText("充值")
                    .setNegativeText("取消")
                    .setPositiveListener((di, i) -> {
                        PreRechargeActivity.start(OthersInfoSettingActivity.this);
                        mVipDialog.dismiss();
                    })
                    .setNegativeListener((di, i) -> mVipDialog.dismiss());
        }
        mVipDialog.show(getSupportFragmentManager());
    }

}
