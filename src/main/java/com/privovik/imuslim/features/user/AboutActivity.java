package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.blankj.utilcode.util.AppUtils;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.nofastclick.SingleOnClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.features.browse.BrowserActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AboutActivity extends BaseMvpActivity<AboutContract.ViewLayer, AboutContract.Presenter>
        implements AboutContract.ViewLayer {

    @BindView(R.id.tb_about)
    TitleBar mTitleBar;
    @BindView(R.id.tv_about_1)
    CommonTextView mAboutTv;
    @BindView(R.id.tv_about_2)
    CommonTextView mPrivacyTv;
    @BindView(R.id.tv_about_version)
    AppCompatTextView mVersionTv;
    @BindView(R.id.tv_about_copyright)
    AppCompatTextView mCopyrightTv;
    @BindView(R.id.code)
    AppCompatImageView appCompatImageView;

    /**
     * Takes no extras, so getBundleExtras has nothing to read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @NonNull
    @Override
    public AboutContract.Presenter createPresenter() {
        return new AboutPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {}

    @Override
    protected void initEvents() {
        mTitleBar.getLeftTv().setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View view) {
                finish();
            }
        });
        mAboutTv.setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View view) {
                // Opens the fixed about page, passing an empty string as the second argument.
                BrowserActivity.start(AboutActivity.this, "http://www.app.example/legal/about.html","");
            }
        });
        mPrivacyTv.setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View view) {
                // Same call pattern as the about row, but for the privacy page.
                BrowserActivity.start(AboutActivity.this, "http://www.app.example/legal/privacy.html","");
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The year comes from the device clock when the screen is created and fills the %d
        // placeholder, formatted with the default locale.
        int yearsNow = Calendar.getInstance().get(Calendar.YEAR);
        String copyrightText = String.format(Locale.getDefault(),
                "Copyright @ %d All Rights Reserved.\n 示例网 app.example 版权所有", yearsNow);
        mCopyrightTv.setText(copyrightText);

        // The version name from AppUtils is shown exactly as the app reports it.
        mVersionTv.setText(String.format(Locale.getDefault(), "%s", AppUtils.getAppVersionName()));
            // The address loaded here is the same one passed to showBrowse, so the enlarged view
            // shows the same picture.
            ImageLoader.getInstance().loadImage("https://static.app.example/main/wechat-code.png", appCompatImageView);

            // This listener is attached in initData rather than initEvents, after the image load
            // has started.
            appCompatImageView.setOnClickListener(v -> showBrowse());

    }

    /**
     * Builds a list holding one address and opens the image browser at index 0.
     */
    private void showBrowse() {
            ArrayList<String> list = new ArrayList<>(1);
            list.add("https://static.app.example/main/wechat-code.png");
            ImageBrowseActivity.start(this, list, 0, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }
}
