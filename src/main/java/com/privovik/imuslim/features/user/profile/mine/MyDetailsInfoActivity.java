/*
 * Shows and edits the user's detail fields (profession, education, salary, weight, height,
 * hometown, marital status) and contact fields (WeChat, Weibo, QQ, email, phone) as
 * SettingItemLayout rows. Tapping a row opens a picker or edit dialog, and the chosen value is
 * passed to the matching update method on the presenter. The presenter answers through the
 * ViewLayer callbacks, where each success writes the value into that row's right text. The initial
 * load calls getMyDetailsInfo and fills the rows from the returned DetailsEntity. The weight and
 * height pickers take their choices from integer lists filled in initData.
 */
package com.privovik.imuslim.features.user.profile.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.ContactEntity;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.entities.DetailsInfoEntity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.privovik.imuslim.widgets.dialog.ChooseCityDialog;
import com.privovik.imuslim.widgets.dialog.EditDialog;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.privovik.imuslim.widgets.dialog.OptionsIntegerDialog;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class MyDetailsInfoActivity extends BaseMvpActivity<MyDetailsInfoContract.ViewLayer, MyDetailsInfoContract.Presenter>
        implements MyDetailsInfoContract.ViewLayer {
    @BindView(R.id.tb_my_details_info)
    TitleBar mTitleBar;
    @BindView(R.id.tv_my_details_info_profession)
    SettingItemLayout mProfessionCtv;
    @BindView(R.id.tv_my_details_info_educational_bg)
    SettingItemLayout mEducationCtv;
    @BindView(R.id.tv_my_details_info_salary)
    SettingItemLayout mSalaryCtv;
    @BindView(R.id.tv_my_details_info_body_weight)
    SettingItemLayout mWeightCtv;
    @BindView(R.id.tv_my_details_info_body_height)
    SettingItemLayout mHeightCtv;
    @BindView(R.id.tv_my_details_info_hometown)
    SettingItemLayout mHometownCtv;
    @BindView(R.id.tv_my_details_info_marital_status)
    SettingItemLayout mMaritalCtv;
    @BindView(R.id.tv_my_details_info_wechat)
    SettingItemLayout mWechatCtv;
    @BindView(R.id.tv_my_details_info_weibo)
    SettingItemLayout mWeiboCtv;
    @BindView(R.id.tv_my_details_info_qq)
    SettingItemLayout mQQCtv;
    @BindView(R.id.tv_my_details_info_email)
    SettingItemLayout mEmailCtv;
    @BindView(R.id.tv_my_details_info_phone)
    SettingItemLayout mPhoneCtv;
    /**
     * Built once in initViews and reused by showLoading and hideLoading, so it must exist before
     * the presenter first calls showLoading.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Choices for the weight picker, 30 to 149 inclusive, filled in initData. The initial capacity
     * of 1 only sizes the first allocation; the list grows as values are added.
     */
    private ArrayList<Integer> mWeightList = new ArrayList<>(1);
    /**
     * Choices for the height picker, 120 to 229 inclusive, filled in initData.
     */
    private ArrayList<Integer> mHeightList = new ArrayList<>(1);


    /**
     * Launches this screen with no extras, which matches getBundleExtras reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyDetailsInfoActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MyDetailsInfoContract.Presenter createPresenter() {
        return new MyDetailsInfoPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_details_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mLoadingDialog = LoadingDialog.newInstance("更新中...")
                .setDialogCancelable(false);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        // Profession, education, salary and marital rows share one pattern: a string array
        // resource becomes the wheel's options, and the selected item string goes straight to the
        // presenter.
        singleClick(mProfessionCtv, o -> OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyDetailsInfoActivity.this, R.array.professional))
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view, item, position) -> getPresenter().updateProfession(item))
                .show(getSupportFragmentManager()));
        singleClick(mEducationCtv, o -> OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyDetailsInfoActivity.this, R.array.education))
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view, item, position) -> getPresenter().updateEducation(item))
                .show(getSupportFragmentManager()));
        singleClick(mSalaryCtv, o -> OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyDetailsInfoActivity.this, R.array.compensation))
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view, item, position) -> getPresenter().updateCompensation(item))
                .show(getSupportFragmentManager()));
        // setFormat adds the KG suffix only for display; the presenter receives just the number as
        // text, so item 72 becomes "72".
        singleClick(mWeightCtv, o -> OptionsIntegerDialog.newInstance(mWeightList)
                .setFormat("%dKG")
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<Integer>) (view, item, position) -> getPresenter().updateWeight(item + ""))
                .show(getSupportFragmentManager()));
        // As with weight, the cm suffix is for display only; item 175 is sent as "175".
        singleClick(mHeightCtv, o -> OptionsIntegerDialog.newInstance(mHeightList)
                .setFormat("%dcm")
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<Integer>) (view, item, position) -> getPresenter().updateHeight(item + ""))
                .show(getSupportFragmentManager()));
        // Any of province, city or district may be null. A missing level contributes an empty name
        // and an empty code instead of throwing.
        singleClick(mHometownCtv, o -> ChooseCityDialog.newInstance(true)
                .setOnCitySelectedListener((provinceIndex, province, cityIndex, city, districtIndex, district) -> {
                    String provinceName = "", provinceCode = "";
                    if (province != null) {
                        provinceName = province.getName();
                        provinceCode = province.getAdcode();
                    }
                    String cityName = "", cityCode = "";
                    if (city != null) {
                        cityName = city.getName();
                        cityCode = city.getAdcode();
                    }
                    String districtName = "", districtCode = "";
                    if (district != null) {
                        districtName = district.getName();
                        districtCode = district.getAdcode();
                    }
                    // Names are joined with single spaces even when empty, so a province-only pick
                    // named P gives "P  " with two trailing spaces. The codes are passed
                    // separately for the presenter to send.
                    getPresenter().updateHometown(provinceName + " " + cityName + " " + districtName, provinceCode, cityCode, districtCode);
                })
                .show(getSupportFragmentManager()));
        singleClick(mMaritalCtv, o -> OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyDetailsInfoActivity.this, R.array.marriage))
                .setOnItemSelectedListener((WheelView.OnItemSelectedListener<String>) (view, item, position) -> getPresenter().updateMarital(item))
                .show(getSupportFragmentManager()));
        // Contact rows open an EditDialog prefilled with the row's current right text and send the
        // confirmed string to the presenter.
        singleClick(mWechatCtv, o -> EditDialog.newInstance("微信", mWechatCtv.getRightText(), 14)
                .setOnConfirmClickListener((Consumer<String>) value -> getPresenter().updateWechat(value))
                .show(getSupportFragmentManager()));
        singleClick(mWeiboCtv, o -> EditDialog.newInstance("微博", mWeiboCtv.getRightText(), 14)
                .setOnConfirmClickListener((Consumer<String>) value -> getPresenter().updateWeibo(value))
                .show(getSupportFragmentManager()));
        // QQ and Email differ from WeChat and Weibo only by the setInputType value given to the
        // dialog.
        singleClick(mQQCtv, o -> EditDialog.newInstance("QQ号", mQQCtv.getRightText(), 14)
                .setInputType(1)
                .setOnConfirmClickListener((Consumer<String>) value -> getPresenter().updateQQ(value))
                .show(getSupportFragmentManager()));
        singleClick(mEmailCtv, o -> EditDialog.newInstance("Email", mEmailCtv.getRightText(), 14)
                .setInputType(2)
                .setOnConfirmClickListener((Consumer<String>) value -> getPresenter().updateEmail(value))
                .show(getSupportFragmentManager()));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the details request; the answer arrives later through getMyDetailsInfoSuccess or
        // getMyDetailsInfoFail.
        getPresenter().getMyDetailsInfo();

        // The upper bound is exclusive, so 30 to 149 gives 120 weight options.
        for (int i = 30; i < 150; i++) {
            mWeightList.add(i);
        }
        // 120 to 229 gives 110 height options.
        for (int i = 120; i < 230; i++) {
            mHeightList.add(i);
        }
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void getMyDetailsInfoSuccess(DetailsEntity details) {
        // A null result leaves every row as it was.
        if (details == null) {
            return;
        }
        // Details and contact are checked separately, so a response with only one of them still
        // fills that half of the screen.
        DetailsInfoEntity detailsInfo = details.getDetails();
        if (detailsInfo != null) {
            mProfessionCtv.setRightText(detailsInfo.getProfessional());
            mEducationCtv.setRightText(detailsInfo.getEducation());
            mSalaryCtv.setRightText(detailsInfo.getCompensation());
            mWeightCtv.setRightText(detailsInfo.getWeight());
            // Height goes through String.valueOf, while the other fields are passed as their
            // getters return them.
            mHeightCtv.setRightText(String.valueOf(detailsInfo.getHeight()));
            mHometownCtv.setRightText(detailsInfo.getHometown());
            mMaritalCtv.setRightText(detailsInfo.getMarriage());
        }
        ContactEntity contact = details.getContact();
        if (contact != null) {
            mWechatCtv.setRightText(contact.getWechat());
            mWeiboCtv.setRightText(contact.getWeibo());
            mQQCtv.setRightText(contact.getQq());
            mEmailCtv.setRightText(contact.getEmail());
            // Phone is shown here but has no click handler in initEvents, so it cannot be edited
            // on this screen.
            mPhoneCtv.setRightText(contact.getPhone());
        }
    }

    @Override
    public void updateProfessionSuccess(String profession) {
        // Success callbacks only copy the new value into the row; they do not reload the whole
        // entity.
        mProfessionCtv.setRightText(profession);
    }

    @Override
    public void updateEducationSuccess(String education) {
        mEducationCtv.setRightText(education);
    }

    @Override
    public void updateCompensationSuccess(String salary) {
        mSalaryCtv.setRightText(salary);
    }

    @Override
    public void updateWeightSuccess(String value) {
        mWeightCtv.setRightText(value);
    }

    @Override
    public void updateHeightSuccess(String value) {
        mHeightCtv.setRightText(value);
    }

    @Override
    public void updateHometownSuccess(String hometown) {
        mHometownCtv.setRightText(hometown);
    }

    @Override
    public void updateMaritalSuccess(String status) {
        mMaritalCtv.setRightText(status);
    }

    @Override
    public void updateWechatSuccess(String value) {
        mWechatCtv.setRightText(value);
    }

    @Override
    public void updateWeiboSuccess(String value) {
        mWeiboCtv.setRightText(value);
    }

    @Override
    public void updateQQSuccess(String value) {
        mQQCtv.setRightText(value);
    }

    @Override
    public void updateEmailSuccess(String value) {
        mEmailCtv.setRightText(value);
    }

    /**
     * Failure callbacks do nothing here, so a failed edit leaves the row showing its previous
     * value.
     */
    @Override
    public void updateProfessionFail() {

    }

    @Override
    public void updateEducationFail() {

    }

    @Override
    public void updateCompensationFail() {

    }

    @Override
    public void updateWeightFail() {

    }

    @Override
    public void updateHeightFail() {

    }

    @Override
    public void updateHometownFail() {

    }

    @Override
    public void updateMaritalFail() {

    }

    @Override
    public void updateWechatFail() {

    }

    @Override
    public void updateWeiboFail() {

    }

    @Override
    public void updateQQFail() {

    }

    @Override
    public void updateEmailFail() {

    }

    @Override
    public void getMyDetailsInfoFail() {

    }

    @Override
    public void showLoading() {
        // Shows the single shared dialog instance created in initViews.
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        // Messages from the presenter appear only as a short toast.
        toastShort(msg);
    }
}
