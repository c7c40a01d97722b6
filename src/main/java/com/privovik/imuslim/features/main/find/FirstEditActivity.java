/*
 * Collects a user's profile details on one screen and submits them together with a chosen avatar.
 * On start the presenter's stored profile fills the nickname and intro, while sex, birth date,
 * city, nationality and religion are reset to blank. Each row opens a dialog whose callback writes
 * the chosen text back into that row, and the city dialog also fills the province, city and area
 * id fields. The confirm handler checks the fields in order, shows the loading dialog and hands
 * the values to the presenter, which answers through uploadInfoSuccess or uploadInfoFail.
 */
package com.privovik.imuslim.features.main.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.LoginInfoChangedEvent;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.PictureSelectorHelper;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.privovik.imuslim.widgets.dialog.ChooseBirthDialog;
import com.privovik.imuslim.widgets.dialog.ChooseCityDialog;
import com.privovik.imuslim.widgets.dialog.EditDialog;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zyyoona7.picker.DatePickerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FirstEditActivity extends BaseMvpActivity<FirstEditContract.ViewLayer, FirstEditContract.Presenter> implements
    FirstEditContract.ViewLayer {
    @BindView(R.id.cl_avatar_container)
    ConstraintLayout mAvatarCl;
    @BindView(R.id.iv_edit_avatar)
    AppCompatImageView mAvatarIv;
    @BindView(R.id.tv_first_edit_nick_name)
    SettingItemLayout mNicknameCtv;
    @BindView(R.id.tv_first_edit_sex)
    SettingItemLayout mSexCtv;
    @BindView(R.id.cl_layout_self_intro_edit)
    ConstraintLayout mIntroCl;
    @BindView(R.id.tv_layout_self_intro_edit)
    AppCompatTextView mIntroTv;
    @BindView(R.id.tv_first_edit_date_of_birth)
    SettingItemLayout mBirthCtv;
    @BindView(R.id.tv_first_edit_current_city)
    SettingItemLayout mCityCtv;
    @BindView(R.id.tv_first_edit_nationality)
    SettingItemLayout mNationalityCtv;
    @BindView(R.id.tv_first_edit_religion)
    SettingItemLayout mReligionCtv;
    @BindView(R.id.btn_first_edit_confirm)
    AppCompatButton mConfirmBtn;
    @BindView(R.id.tb_first_edit)
    TitleBar mFirstEdit;

    /**
     * Holds the picked avatar. It starts empty, is handed to the picture helper, and is replaced
     * as a whole by onActivityResult; only element 0's compressed path is ever read.
     */
    private List<LocalMedia> mSelectedLocalList = new ArrayList<>(1);

    private BottomSheetDialog mPictureDialog;

    private LoadingDialog mLoadingDialog;


    /**
     * Set only by the city dialog callback; confirm refuses to submit while any of these three ids
     * is empty.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mAreaId = "";
    /**
     * Center of the chosen area, sent with the upload; it stays empty when no area is chosen, and
     * validation does not check it.
     */
    private String mLocation = "";

    /**
     * Intent extra key under which start(Context, String) stores the caller tag that
     * getBundleExtras reads back.
     */
    private static String fromAct="FROMACT";

    /**
     * Caller tag that uploadInfoSuccess compares with "1" and "2" to decide whether to finish or
     * open MainActivity.
     */
    private String formAcitivtyTag="";


    public FirstEditActivity() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, FirstEditActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passes the tag as an extra so uploadInfoSuccess can pick the exit path; the one-argument
     * overload passes none.
     */
    public static void start(Context context,String url) {
        Intent starter = new Intent(context, FirstEditActivity.class);
        starter.putExtra(fromAct,url);
        context.startActivity(starter);
    }

    @NonNull
    @Override
    public FirstEditContract.Presenter createPresenter() {
        return new FirstEditPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if(extras!=null){
            formAcitivtyTag=extras.getString(fromAct);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_edit;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Built once here and reused for every submit. It is not cancelable, so the user cannot
        // dismiss it while the upload runs; uploadInfoSuccess or uploadInfoFail closes it.
        mLoadingDialog = LoadingDialog.newInstance("上传中...");
        mLoadingDialog.setCancelable(false);
    }

    @Override
    protected void initEvents() {

        singleClick(mAvatarCl, aVoid -> showPictureDialog());//上传头像

        // Back from the title bar finishes without saving and posts a login-changed event with an
        // empty member id.
        singleClick(mFirstEdit.getLeftTv(),new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                FirstEditActivity.this.finish();
                RxBus.getDefault().post("eventloginchanged", new LoginInfoChangedEvent("", true));
            }
        });

        // The confirmed text goes straight into the row's right text, which is where confirm and
        // the upload read the nickname from.
        singleClick(mNicknameCtv, o -> {//昵称输入
            EditDialog.newInstance("昵称", Constants.MAX_NICKNAME_LENGTH)
                .setOnConfirmClickListener(s -> mNicknameCtv.setRightText(s))
                .show(getSupportFragmentManager());
        });

        // The option text is stored exactly as shown; confirm maps it to a number only at submit
        // time.
        singleClick(mSexCtv, o -> {//性别选择，男或者女
            OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.sexs))
                .setOnItemSelectedListener((view1, name, index) -> mSexCtv.setRightText(name))
                .show(getSupportFragmentManager());
        });

        singleClick(mIntroCl, o -> {//个人简介输入
            EditDialog.newInstance("个人简介", Constants.MAX_INTRO_LENGTH)
                .setOnConfirmClickListener(s -> mIntroTv.setText(s))
                .show(getSupportFragmentManager());
        });

        singleClick(mBirthCtv, o -> {//出生日期选择
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // Selectable years run from the current year minus MAX_AGE up to the current year
            // minus MIN_AGE, so only birth years inside that band can be picked.
            ChooseBirthDialog dialog = ChooseBirthDialog.newInstance(year - Constants.MAX_AGE, year - Constants.MIN_AGE);
            dialog.setOnDataSelectedListener(new DatePickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(DatePickerView pickerView, int year, int month, int day, @Nullable Date timestamp) {
                    // Values are formatted as received, with two-digit month and day; for example
                    // 1990, 5, 3 gives "1990-05-03". This text is what the upload sends in the age
                    // slot.
                    String monthAndDay=String.format(Locale.getDefault(),"%d-%02d-%02d",year,month,day);
                    mBirthCtv.setRightText(monthAndDay);
                }
            });
            dialog.show(getSupportFragmentManager());

        });

        singleClick(mCityCtv, o -> {//现居城市
            ChooseCityDialog.newInstance(true)
                .setOnCitySelectedListener((provinceIndex, province, cityIndex, city, areaIndex, area) -> {
                    // All ids are cleared first and set only when their level is non-null. A null
                    // level leaves its id empty while its label part is empty.
                    mProvinceId = "";
                    mCityId = "";
                    mAreaId = "";
                    mLocation = "";
                    String provinceStr = "";
                    String cityStr = "";
                    String areaStr = "";
                    if (province != null) {
                        provinceStr = province.getName();
                        mProvinceId = province.getAdcode();
                    }
                    if (city != null) {
                        cityStr = city.getName();
                        mCityId = city.getAdcode();
                    }
                    if (area != null) {
                        areaStr = area.getName();
                        mAreaId = area.getAdcode();
                        mLocation = area.getCenter();
                    }
                    // The label joins the three names with single spaces, so province A and city B
                    // with a null area give "A B ". The ids, not this label, decide whether
                    // confirm accepts the city.
                    String cityStrAll = String.format(Locale.getDefault(), "%s %s %s", provinceStr, cityStr, areaStr);
                    mCityCtv.setRightText(cityStrAll);
                })
                .show(getSupportFragmentManager());
        });

        singleClick(mNationalityCtv, o -> {//民族
            OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.national))
                .setOnItemSelectedListener((view1, name, index) -> mNationalityCtv.setRightText(name))
                .show(getSupportFragmentManager());
        });
        singleClick(mReligionCtv, o -> {//宗教
            OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.religious))
                .setOnItemSelectedListener((view1, name, index) -> mReligionCtv.setRightText(name))
                .show(getSupportFragmentManager());
        });
        // Checks run in screen order and stop at the first gap, so each tap shows at most one
        // message. The avatar check can only pass after a picture has been picked, because loaded
        // profile data never fills the selected list.
        singleClick(mConfirmBtn, o -> {//提交
            if (mSelectedLocalList == null || mSelectedLocalList.size() <= 0) {
                showMessage("请选择头像");
                return;
            }
            if (TextUtils.isEmpty(mNicknameCtv.getRightText())) {
                showMessage("请填写昵称");
                return;
            }
            if (TextUtils.isEmpty(mSexCtv.getRightText())) {
                showMessage("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(mIntroTv.getText().toString())) {
                showMessage("请填写个人简介");
                return;
            }
            if (TextUtils.isEmpty(mBirthCtv.getRightText())) {
                showMessage("请选择生日");
                return;
            }
            if (TextUtils.isEmpty(mProvinceId) ||
                TextUtils.isEmpty(mCityId) ||
                TextUtils.isEmpty(mAreaId)) {
                showMessage("请选择现居城市");
                return;
            }
            if (TextUtils.isEmpty(mNationalityCtv.getRightText())) {
                showMessage("请选择民族");
                return;
            }
            if (TextUtils.isEmpty(mReligionCtv.getRightText())) {
                showMessage("请选择宗教");
                return;
            }
            mLoadingDialog.show(getSupportFragmentManager());
            // Sex is sent as 1 when the row reads "男" and as 2 for any other text; the birth date
            // text fills the age parameter.
            getPresenter().uploadUerInfo(mSelectedLocalList.get(0).getCompressPath(),
                mNicknameCtv.getRightText(),
                "男".equals(mSexCtv.getRightText())?1:2,
                mIntroTv.getText().toString(),
                mBirthCtv.getRightText(),
                mProvinceId,
                mCityId,
                mAreaId,
                mLocation,
                mNationalityCtv.getRightText(),
                mReligionCtv.getRightText()
            );
        });
    }

    /**
     * The presenter reads the stored profile and answers synchronously through userInfoLoaded.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //加载用户资料到界面
        getPresenter().loadUserInfo();
    }

    @Override
    protected void destroyed() {
        // Deletes the picture helper's cached files when the screen is torn down.
        PictureSelectorHelper.clearCacheFile(this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Progress is shown through mLoadingDialog around the upload instead, so this and hideLoading
     * stay empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Fills the nickname and intro from the stored profile and resets birth date, sex, city,
     * nationality and religion to blank, so those must be picked again. The city id fields are
     * left as they are.
     */
    @Override
    public void userInfoLoaded(LoginEntity userInfoEntity) {
        // A null entity leaves every row unchanged.
        if (userInfoEntity == null) {
            return;
        }
        // The stored avatar is only displayed; mSelectedLocalList stays as it is, so a new picture
        // must still be chosen before confirm passes.
        if(userInfoEntity.getPortrait()!=null){
            //头像
            ImageLoader.getInstance()
                    .loadCircleImage(userInfoEntity.getPortrait().getSmallPath(),R.drawable.default_header_man,mAvatarIv);
        }
        //昵称
        mNicknameCtv.setRightText(userInfoEntity.getUsername());
        //生日
        mBirthCtv.setRightText("");
        //性别
        mSexCtv.setRightText("");
        //个人简介
        mIntroTv.setText(userInfoEntity.getSelf_introduce());
        //现居城市
        mCityCtv.setRightText("");

        //民族
        mNationalityCtv.setRightText("");
        //宗教
        mReligionCtv.setRightText("");
    }

    @Override
    public void uploadInfoSuccess(UserInfoEntity userInfoEntity) {
        // Closes the loading dialog and broadcasts the saved profile before choosing how to leave.
        LoadingDialog.dismissDialog(mLoadingDialog);
        RxBus.getDefault().post("eventUserInfoComplete", userInfoEntity);
        // Tag "2" opens MainActivity and leaves this screen open. "1" and every other value finish
        // this screen after a 500 ms delay.
        if(formAcitivtyTag.equals("1")){
            postDelayed(() -> {
                FirstEditActivity.this.finish();
            }, 500);
        }else if(formAcitivtyTag.equals("2")){
            MainActivity.start(FirstEditActivity.this);
        }else{
            postDelayed(() -> {
                FirstEditActivity.this.finish();
            }, 500);
        }
        // Posted after the exit is scheduled, carrying the saved member id rather than the empty
        // id that the title-bar back posts.
        RxBus.getDefault().post("eventloginchanged", new LoginInfoChangedEvent(userInfoEntity.getMember_id(), true));
    }

    @Override
    public void uploadInfoFail() {
        // Only closes the dialog. The presenter has already shown the error, and all entered
        // values stay in place for a retry.
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    /**
     * The body is empty and super is not called, so the inherited back handling does not run here;
     * the title bar's left item is the way out.
     */
    @Override
    public void onBackPressedSupport() {

    }

    private void showPictureDialog() {
        // Built on first use and reused on later taps.
        if (mPictureDialog == null) {
            mPictureDialog = BottomSheetDialog.newInstance()
                .setData(getString(R.string.take_photo), getString(R.string.gallery))
                .setOnClickListener((view, index) -> {
                    // Index 0 starts the camera crop and index 1 the gallery crop, both given the
                    // current selection; any other index only dismisses the sheet.
                    switch (index) {
                        case 0: {
                            PictureSelectorHelper.startCameraCrop(this, 1, 1, mSelectedLocalList);
                            break;
                        }
                        case 1: {
                            PictureSelectorHelper.singlePickCrop(this, 1, 1, mSelectedLocalList);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    mPictureDialog.dismissAllowingStateLoss();
                });
        }
        mPictureDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker's request code is handled. The whole list is
        // replaced, and the first item's compressed path is shown as the round avatar.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            //先得到选择的图片
            mSelectedLocalList = PictureSelectorHelper.getSelectedListResult(data);
            // A null or empty result leaves the previous image on screen, but the list has already
            // been replaced, so confirm then asks for an avatar again.
            if (mSelectedLocalList != null && mSelectedLocalList.size() >= 1) {
                ImageLoader.getInstance().loadCircleImage(mSelectedLocalList.get(0).getCompressPath(),R.drawable.default_header_man,mAvatarIv);
            }
        }
    }



}
