/*
 * Screen for posting a shared link as a moment with an optional message. A caller opens it through
 * one of the typed start helpers, which put the URL, title, image URL and share type into the
 * intent. getBundleExtras reads them back, initData shows the image and title, and the title bar's
 * right button hands the trimmed message and share data to the presenter. The presenter drives the
 * loading dialog and calls back on success, which posts the new moment on RxBus, hides the
 * keyboard, shows a toast and closes the screen shortly afterward.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;

public class CreateShareMomentActivity extends BaseMvpActivity<CreateShareMomentContract.ViewLayer, CreateShareMomentContract.Presenter> implements CreateShareMomentContract.ViewLayer {

    @BindView(R.id.tb_create_share_moment)
    TitleBar mTitleBar;
    @BindView(R.id.et_create_share_moment_message)
    AppCompatEditText mMessageEt;
    @BindView(R.id.iv_create_share_link_avatar)
    AppCompatImageView mShareLinkAvatarIv;
    @BindView(R.id.tv_create_share_link_title)
    AppCompatTextView mShareLinkTitleTv;
    private LoadingDialog mLoadingDialog;

    /**
     * Bundle.getString with a default also replaces an explicitly stored null, so these fields
     * stay non-null once extras are read.
     */
    private String mShareUrl = "";
    private String mShareTitle = "";
    private String mShareImgUrl = "";
    /**
     * Falls back to the basic type when the intent carries no type extra.
     */
    private int mShareType = SHARE_TYPE_BASIC;

    /**
     * Type codes passed unchanged to the presenter and repository.
     */
    private static final int SHARE_TYPE_BASIC = 1;
    private static final int SHARE_TYPE_TB = 2;
    private static final int SHARE_TYPE_TM = 3;
    private static final int SHARE_TYPE_JD = 4;
    private static final int SHARE_TYPE_VIP = 5;

    private static final String KEY_SHARE_URL = "KEY_SHARE_URL";
    private static final String KEY_SHARE_TITLE = "KEY_SHARE_TITLE";
    private static final String KEY_SHARE_IMG_URL = "KEY_SHARE_IMG_URL";
    private static final String KEY_SHARE_TYPE = "KEY_SHARE_TYPE";

    /**
     * The startWith helpers differ only in the type code they pass to start.
     */
    public static void startWithBasicType(@NonNull Context context, String url, String shareTitle, String shareImgUrl) {
        start(context, url, shareTitle, shareImgUrl, SHARE_TYPE_BASIC);
    }

    public static void startWithJDType(@NonNull Context context, String url, String shareTitle, String shareImgUrl) {
        start(context, url, shareTitle, shareImgUrl, SHARE_TYPE_JD);
    }

    public static void startWithTBType(@NonNull Context context, String url, String shareTitle, String shareImgUrl) {
        start(context, url, shareTitle, shareImgUrl, SHARE_TYPE_TB);
    }

    public static void startWithTMType(@NonNull Context context, String url, String shareTitle, String shareImgUrl) {
        start(context, url, shareTitle, shareImgUrl, SHARE_TYPE_TM);
    }

    public static void startWithVipType(@NonNull Context context, String url, String shareTitle, String shareImgUrl) {
        start(context, url, shareTitle, shareImgUrl, SHARE_TYPE_VIP);
    }

    private static void start(@NonNull Context context, String url, String shareTitle, String shareImgUrl, int type) {
        Intent starter = new Intent(context, CreateShareMomentActivity.class);
        // Each value is stored under the KEY_ constant that getBundleExtras reads back.
        starter.putExtra(KEY_SHARE_URL, url);
        starter.putExtra(KEY_SHARE_TITLE, shareTitle);
        starter.putExtra(KEY_SHARE_IMG_URL, shareImgUrl);
        starter.putExtra(KEY_SHARE_TYPE, type);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public CreateShareMomentContract.Presenter createPresenter() {
        return new CreateShareMomentPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mShareUrl = extras.getString(KEY_SHARE_URL, "");
            mShareTitle = extras.getString(KEY_SHARE_TITLE, "");
            mShareImgUrl = extras.getString(KEY_SHARE_IMG_URL, "");
            mShareType = extras.getInt(KEY_SHARE_TYPE, SHARE_TYPE_BASIC);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_share_moment;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Created once here; showLoading and hideLoading reuse this instance, and destroyed
        // releases it.
        mLoadingDialog = LoadingDialog.newInstance("发布中...");
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        singleClick(mTitleBar.getRightTv(), o -> {
            // A null editable gives an empty message; otherwise surrounding whitespace is trimmed,
            // so blank input also sends an empty string.
            final String message = mMessageEt.getText() == null ? "" : mMessageEt.getText().toString().trim();
            // Passes this activity as the context the presenter uses for its permission check and
            // location client.
            getPresenter().publishShareMoment(this, message, mShareUrl, mShareImgUrl, mShareTitle, mShareType);
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Shows the preview from the values read out of the extras.
        ImageLoader.getInstance().loadImage(mShareImgUrl, mShareLinkAvatarIv);
        mShareLinkTitleTv.setText(mShareTitle);
    }

    @Override
    protected void destroyed() {
        if (mLoadingDialog != null) {
            // Releases the dialog's references before the field is cleared.
            mLoadingDialog.clearRefOnDestroy();
            mLoadingDialog = null;
        }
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
    public void showMessage(String message) {
        toastShort(message);
    }

    @Override
    public void publishShareMomentSuccess(MomentEntity result) {
        // Subscribers to this event key receive the created moment.
        RxBus.getDefault().post("eventCreateMomentSuccess", result);
        KeyboardUtils.hideSoftInput(mMessageEt);
        showMessage("分享成功");
        // The close waits 400 ms after the toast is shown.
        postDelayed(this::finish, 400L);
    }

    @Override
    public void publishShareMomentFail() {

    }
}
