/*
 * Shows the user's own menu screen. Each row opens another screen, the permission row opens this
 * app's page in the system settings, and the exit row starts the logout chain. That chain runs:
 * confirm dialog, a 100 ms post, the loading dialog, presenter logout(Context), and then the
 * presenter's call back to logout() here, which waits 500 ms before broadcasting the logout event
 * and closing. initEvents attaches a listener to mExitConfirmDialog, so initViews must have
 * created that dialog first. mHandler and both dialog fields are shared by the click handlers, the
 * presenter callback and destroyed().
 */
package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.push.JPushHelper;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.user.gallery.mine.MyGalleryActivity;
import com.privovik.imuslim.features.user.profile.mine.MyBasicInfoActivity;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

public class UserCenterActivity extends BaseMvpActivity<UserCenterContract.ViewLayer, UserCenterContract.Presenter> implements UserCenterContract.ViewLayer {

    @BindView(R.id.tb_user_center)
    TitleBar mUserCenterTb;

    @BindView(R.id.tv_user_center_home)
    CommonTextView mHomeTv;

    @BindView(R.id.tv_user_center_profile)
    CommonTextView mProfileTv;

    @BindView(R.id.tv_user_center_gallery)
    CommonTextView mGalleryTv;

    @BindView(R.id.tv_user_center_privacy)
    CommonTextView mPrivacyTv;

    @BindView(R.id.tv_user_center_permission_setting)
    CommonTextView mPermissionTv;

    @BindView(R.id.tv_user_center_help)
    CommonTextView mHelpTv;

    @BindView(R.id.tv_user_center_about)
    CommonTextView mAboutTv;

    @BindView(R.id.tv_user_center_exit)
    AppCompatTextView mExitTv;

    /**
     * Runs the delayed final step of logout(). destroyed() drops its pending work and sets it to
     * null.
     */
    private Handler mHandler = new Handler();

    /**
     * Shown once the logout request starts, and dismissed in logout() when the presenter reports
     * back.
     */
    private LoadingDialog mLoadingDialog;

    private ConfirmDialog mExitConfirmDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, UserCenterActivity.class);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public UserCenterContract.Presenter createPresenter() {
        return new UserCenterPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Both dialogs are built once per activity instance, with fixed labels, and reused for
        // every tap.
        mLoadingDialog = LoadingDialog.newInstance("退出中...");
        mExitConfirmDialog = ConfirmDialog.newInstance().defaultConfirm("确定退出吗？");
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvents() {
        singleClick(mUserCenterTb.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        singleClick(mHomeTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CreatedListActivity.startFromMe(UserCenterActivity.this);
            }
        });
        singleClick(mProfileTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MyBasicInfoActivity.start(UserCenterActivity.this);
            }
        });
        singleClick(mGalleryTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MyGalleryActivity.start(UserCenterActivity.this);
            }
        });
        singleClick(mPrivacyTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                PrivacyActivity.start(UserCenterActivity.this);
            }
        });
        singleClick(mPermissionTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI for this app's own
                // package name opens this app's details page in the system settings, where the
                // user can change its permissions.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        singleClick(mHelpTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                FeedbackActivity.start(UserCenterActivity.this);
            }
        });
        singleClick(mAboutTv, o -> AboutActivity.start(this));
        // Tapping exit only opens the confirmation; logout starts from the positive listener
        // below.
        singleClick(mExitTv, o -> mExitConfirmDialog.show(getSupportFragmentManager()));

        // On confirm, the work is posted 100 ms later. It then shows the loading dialog and hands
        // the presenter this activity as the Context it needs for the permission check and the
        // location client.
        mExitConfirmDialog.setPositiveListener((di, i) -> postDelayed(() -> {
            mLoadingDialog.show(getSupportFragmentManager());
            getPresenter().logout(this);
        }, 100));
    }

    @Override
    protected void destroyed() {
        // Removing all callbacks stops a pending delayed finish from running after the screen is
        // gone. The dialog's clearRefOnDestroy is called before the field is dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mExitConfirmDialog != null) {
            mExitConfirmDialog.clearRefOnDestroy();
            mExitConfirmDialog = null;
        }
    }

    /**
     * The presenter calls this after the logout request, whether it succeeded or failed, and only
     * while the view is attached. The push alias is deleted and the loading dialog closed at once.
     * After 500 ms, the "eventRequestLogOut" event with an empty payload is posted on RxBus, and
     * then finish() closes the screen.
     */
    @Override
    public void logout() {
        JPushHelper.getInstance().deleteAlias();
        LoadingDialog.dismissDialog(mLoadingDialog);
        mHandler.postDelayed(() -> {
            RxBus.getDefault().post("eventRequestLogOut", "");
            finish();
        }, 500);
    }
}
