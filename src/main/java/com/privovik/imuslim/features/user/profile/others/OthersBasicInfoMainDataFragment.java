/*
 * Shows another member's profile details in labelled text views. The member id arrives through the
 * fragment arguments written by newInstance, and initData hands it to the presenter from
 * createPresenter. The presenter answers through getBasicInfoSuccess or getBasicInfoFail, and both
 * stop loading first. Only success changes any view.
 */
package com.privovik.imuslim.features.user.profile.others;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpFragment;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.BasicInfoEntity;

public class OthersBasicInfoMainDataFragment extends BaseMvpFragment<OthersBasicInfoMainDataContract.ViewLayer, OthersBasicInfoMainDataContract.Presenter> implements OthersBasicInfoMainDataContract.ViewLayer {
    /**
     * Bundle key shared by newInstance and getBundleExtras; both must use the same string or the
     * id reads back as null.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.tv_others_data_sex)
    AppCompatTextView tvSex;
    @BindView(R.id.tv_others_data_age)
    AppCompatTextView tvAge;
    @BindView(R.id.tv_others_data_live)
    AppCompatTextView tvLive;
    @BindView(R.id.tv_others_data_logintime)
    AppCompatTextView tvLogintime;
    @BindView(R.id.tv_others_data_nation)
    AppCompatTextView tvNation;
    @BindView(R.id.tv_others_data_religion)
    AppCompatTextView tvReligion;
    @BindView(R.id.tv_others_data_info)
    AppCompatTextView tvInfo;
    @BindView(R.id.tv_others_data_logindevices)
    AppCompatTextView tvLogindevices;

    /**
     * The id of the member whose data is shown. It stays null when no arguments or no key were
     * supplied, and is then passed to the presenter as is.
     */
    private String mMemberId;

    /**
     * Stores the id in the fragment arguments rather than a field, so the framework keeps it when
     * it recreates the fragment.
     */
    public static OthersBasicInfoMainDataFragment newInstance(String mMemberId) {
        Bundle args = new Bundle();
        args.putString(KEY_MEMBER_ID, mMemberId);
        OthersBasicInfoMainDataFragment fragment = new OthersBasicInfoMainDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others_basic_data;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mMemberId = extras.getString(KEY_MEMBER_ID);
        }
    }

    @Override
    protected void initViews(View mRootView, @Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the request before showing loading; the result comes back later through the
        // presenter's observer, not from this call.
        getPresenter().getBasicInfo(mMemberId);
        showLoading();
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public OthersBasicInfoMainDataContract.Presenter createPresenter() {
        return new OthersBasicInfoMainDataPresenterImpl();
    }

    @Override
    public void getBasicInfoSuccess(BasicInfoEntity basicInfoEntity) {
        hideLoading();
        // A null entity ends loading but leaves every text view with its layout text.
        if (basicInfoEntity == null) return;
        // Each label is a fixed Chinese caption followed by the value: age, current city, last
        // login, ethnicity, religion and sex. String concatenation prints "null" for a missing
        // value.
        tvAge.setText("年龄 : " + basicInfoEntity.getAge());
        tvInfo.setText(basicInfoEntity.getSelf_introduce());
        tvLive.setText("现居城市 : " + basicInfoEntity.getLive_city());
        tvLogintime.setText("最后登陆 ：" + basicInfoEntity.getLast_login_time());
        tvNation.setText("民族 : " + basicInfoEntity.getNational());
        tvReligion.setText("宗教 : " + basicInfoEntity.getReligious());
        tvSex.setText("性别 : " + basicInfoEntity.getSexStr());
        // Selects the icon drawn at the right end of the login-device text by an exact,
        // case-sensitive match on "iOS", "Android" or "unknown". Any other value leaves the view's
        // existing drawable unchanged.
        String app_type = basicInfoEntity.getApp_type();
        if (app_type.equals("iOS")) {
            Drawable iosDrawable = getResources().getDrawable(R.drawable.app_type_ios);
            // setCompoundDrawables draws with the bounds already set on the drawable, so the
            // bounds must be set to its size first or it takes no visible space.
            iosDrawable.setBounds(0, 0, iosDrawable.getMinimumWidth(), iosDrawable.getMinimumHeight());
            // The four arguments are left, top, right and bottom; only the right slot is set,
            // which clears any icon in the others.
            tvLogindevices.setCompoundDrawables(null, null, iosDrawable, null);
        } else if (app_type.equals("Android")) {
            Drawable androidDrawable = getResources().getDrawable(R.drawable.app_type_android);
            androidDrawable.setBounds(0, 0, androidDrawable.getMinimumWidth(), androidDrawable.getMinimumHeight());
            tvLogindevices.setCompoundDrawables(null, null, androidDrawable, null);
        } else if (app_type.equals("unknown")) {
            Drawable unknownDrawable = getResources().getDrawable(R.drawable.app_type_unknown);
            unknownDrawable.setBounds(0, 0, unknownDrawable.getMinimumWidth(), unknownDrawable.getMinimumHeight());
            tvLogindevices.setCompoundDrawables(null, null, unknownDrawable, null);
        }


    }

    @Override
    public void getBasicInfoFail() {
        hideLoading();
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
