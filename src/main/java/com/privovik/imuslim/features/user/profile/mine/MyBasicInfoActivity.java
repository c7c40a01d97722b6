/*
 * Shows the user's basic profile fields as rows and lets each one be edited through a dialog, with
 * an optional native express ad above them. initData asks the presenter for the profile, and
 * getBasicInfoSuccess fills the rows. Clicking a row opens an edit, options, date or city dialog,
 * and the selected value goes to the matching presenter update method. The presenter answers
 * through the ViewLayer callbacks, each of which rewrites only its own row; the nickname, sex and
 * intro successes also post a profile-changed event on RxBus. The ad is requested only when
 * AppCache allows it, and the loaded view is kept in nativeExpressADView until it is replaced in
 * onADLoaded or destroyed in destroyed().
 */
package com.privovik.imuslim.features.user.profile.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.privovik.imuslim.widgets.dialog.ChooseBirthDialog;
import com.privovik.imuslim.widgets.dialog.ChooseCityDialog;
import com.privovik.imuslim.widgets.dialog.EditDialog;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.wheel.WheelView;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is both the MVP view and the ad listener, so presenter results and NativeExpressAD
 * events all arrive as methods on this one object.
 */
public class MyBasicInfoActivity extends BaseMvpActivity<MyBasicInfoContract.ViewLayer, MyBasicInfoContract.Presenter>
        implements MyBasicInfoContract.ViewLayer, NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "MyBasicInfoActivity";
    @BindView(R.id.tb_my_basic_info)
    TitleBar mBasicInfoTb;
    @BindView(R.id.tv_my_basic_info_nick_name)
    SettingItemLayout mNickNameTv;
    @BindView(R.id.tv_my_basic_info_sex)
    SettingItemLayout mSexTv;
    @BindView(R.id.tv_my_basic_info_self_intro)
    SettingItemLayout mSelfIntroTv;
    @BindView(R.id.tv_my_basic_info_date_of_birth)
    SettingItemLayout mDateOfBirthTv;
    @BindView(R.id.tv_my_basic_info_current_city)
    SettingItemLayout mCurrentCityTv;
    @BindView(R.id.tv_my_basic_info_nationality)
    SettingItemLayout mNationalityTv;
    @BindView(R.id.tv_my_basic_info_religion)
    SettingItemLayout mReligionTv;
    @BindView(R.id.tv_my_basic_info_details_info)
    SettingItemLayout mDetailsInfoTv;
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner)
    FrameLayout mheaderAd;
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner_header)
    RelativeLayout mheaderAdheader;

    /**
     * Built once in initViews as a non-cancelable dialog and reused by showLoading and
     * hideLoading, so the presenter must not call showLoading before initViews has run.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Starts the screen with an empty intent; getBundleExtras reads nothing, so no extras are
     * needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyBasicInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_basic_info;
    }

    @NonNull
    @Override
    public MyBasicInfoContract.Presenter createPresenter() {
        return new MyBasicInfoPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        // Making the dialog non-cancelable keeps the user from dismissing it while an update is in
        // flight; it closes only through hideLoading.
        mLoadingDialog = LoadingDialog.newInstance("更新中...").setDialogCancelable(false);
        // When ads are off, both the ad container and its header row are collapsed with GONE so
        // they take up no layout space; otherwise refreshAd sizes the container and starts the
        // load.
        if(AppCache.isRequestadv()) {
              refreshAd();
          }else{
              mheaderAd.setVisibility(View.GONE);
              mheaderAdheader.setVisibility(View.GONE);
          }
    }

    @Override
    protected void initEvents() {
        // Every row and the title bar's left text get their handler through singleClick, and each
        // handler only opens a dialog or screen; the network work happens in the presenter.
        singleClick(mBasicInfoTb.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        singleClick(mNickNameTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The dialog starts with the text currently shown in the row and is capped at
                // MAX_NICKNAME_LENGTH; on confirm, the entered text goes to the presenter
                // unchanged.
                EditDialog.newInstance("昵称", mNickNameTv.getRightText(), Constants.MAX_NICKNAME_LENGTH)
                        .setOnConfirmClickListener(new Consumer<String>() {
                            @Override
                            public void accept(String userName) throws Exception {
                                getPresenter().updateUserName(userName);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mSexTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyBasicInfoActivity.this, R.array.sexs))
                        .setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                // The presenter receives a numeric code rather than the label:
                                // index 0 of R.array.sexs becomes 1, and any other index becomes
                                // 2. So if the array were reordered or extended, the codes sent
                                // would change with it.
                                getPresenter().updateSex(position == 0 ? 1 : 2);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mSelfIntroTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EditDialog.newInstance("个人简介", mSelfIntroTv.getRightText(), Constants.MAX_INTRO_LENGTH)
                        .setOnConfirmClickListener(new Consumer<String>() {
                            @Override
                            public void accept(String intro) throws Exception {
                                getPresenter().updateIntro(intro);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mDateOfBirthTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // The selectable years run from the year someone MAX_AGE years old was born to the
                // year someone MIN_AGE years old was born, both counted back from the current
                // calendar year.
                ChooseBirthDialog.newInstance(currentYear - Constants.MAX_AGE, currentYear - Constants.MIN_AGE)
                        .setOnDataSelectedListener(new DatePickerView.OnDateSelectedListener() {
                            @Override
                            public void onDateSelected(DatePickerView datePickerView, int year, int month, int dayOfMonth, @Nullable Date date) {
                                // Builds a zero-padded year-month-day string; for example, year
                                // 1990, month 3 and day 7 give "1990-03-07".
                                String birthday = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth);
                                getPresenter().updateBirthday(birthday);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mCurrentCityTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ChooseCityDialog.newInstance(true)
                        .setOnCitySelectedListener((provinceIndex, province, cityIndex, city, districtIndex, district) -> {
                            // Any level the picker leaves null stays an empty string, so the
                            // display name always has two separating spaces; for example, only a
                            // province "A" gives "A" followed by two spaces, with empty city and
                            // district codes.
                            String provinceName = "", cityName = "", districtName = "";
                            String provinceCode = "", cityCode = "", districtCode = "";
                            if (province != null) {
                                provinceName = province.getName();
                                provinceCode = province.getAdcode();
                            }
                            if (city != null) {
                                cityName = city.getName();
                                cityCode = city.getAdcode();
                            }
                            if (district != null) {
                                districtName = district.getName();
                                districtCode = district.getAdcode();
                            }
                            // The joined name is the text shown in the row, while the three
                            // adcodes are sent separately so the presenter gets each level's code.
                            getPresenter().updateCity(
                                    provinceName + " " + cityName + " " + districtName,
                                    provinceCode, cityCode, districtCode);
                        })
                        .show(getSupportFragmentManager());
            }
        });

        singleClick(mNationalityTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyBasicInfoActivity.this, R.array.national))
                        .setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                // Nationality and religion send the selected label itself, unlike
                                // sex, which sends a code derived from the index.
                                getPresenter().updateNational(data);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mReligionTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(MyBasicInfoActivity.this, R.array.religious))
                        .setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                getPresenter().updateReligion(data);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

        singleClick(mDetailsInfoTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The details row only opens MyDetailsInfoActivity; this screen does not refresh
                // itself when the user returns.
                MyDetailsInfoActivity.start(MyBasicInfoActivity.this);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The single load of the profile; results come back through getBasicInfoSuccess or
        // getBasicInfoFail.
        getPresenter().getBasicInfo();
    }

    @Override
    public void getBasicInfoSuccess(BasicInfoEntity entity) {
        // A null entity leaves every row as it is rather than blanking them.
        if (entity == null) {
            return;
        }
        // Seven rows are filled from the entity; the details row gets no text here, and sex shows
        // the entity's own text form, not the numeric code used by updateSex.
        mNickNameTv.setRightText(entity.getUsername());
        mSexTv.setRightText(entity.getSexStr());
        mSelfIntroTv.setRightText(entity.getSelf_introduce());
        mDateOfBirthTv.setRightText(entity.getBirthdate());
        mCurrentCityTv.setRightText(entity.getLive_city());
        mNationalityTv.setRightText(entity.getNational());
        mReligionTv.setRightText(entity.getReligious());
    }

    @Override
    public void getBasicInfoFail() {

    }

    @Override
    public void updateUserNameSuccess(String userName) {
        mNickNameTv.setRightText(userName);
        // Only the nickname, sex and intro updates post the profile-changed event; the birthday,
        // city, nationality and religion successes just update their rows.
        postProfileInfoChangedBus();
    }

    @Override
    public void updateUserNameFail() {

    }

    @Override
    public void updateSexSuccess(String sex) {
        mSexTv.setRightText(sex);
        postProfileInfoChangedBus();
    }

    @Override
    public void updateSexFail() {

    }

    @Override
    public void updateIntroSuccess(String intro) {
        mSelfIntroTv.setRightText(intro);
        postProfileInfoChangedBus();
    }

    @Override
    public void updateIntroFail() {

    }

    @Override
    public void updateBirthdaySuccess(String birthday) {
        // Shows the string the presenter returns, which may differ from the one built in the date
        // picker callback.
        mDateOfBirthTv.setRightText(birthday);
    }

    @Override
    public void updateBirthdayFail() {

    }

    @Override
    public void updateCitySuccess(String city) {
        mCurrentCityTv.setRightText(city);
    }

    @Override
    public void updateCityFail() {

    }

    @Override
    public void updateNationalSuccess(String national) {
        mNationalityTv.setRightText(national);
    }

    @Override
    public void updateNationalFail() {

    }

    @Override
    public void updateReligionSuccess(String religion) {
        mReligionTv.setRightText(religion);
    }

    @Override
    public void updateReligionFail() {

    }

    @Override
    public void showLoading() {
        // Uses the instance created in initViews, so it relies on initViews having run first.
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        // Dismissal goes through the LoadingDialog helper rather than calling the instance
        // directly.
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    protected void destroyed() {
        // Releases the ad view that onADLoaded last stored and clears the field so that nothing is
        // destroyed twice.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }

    private void postProfileInfoChangedBus() {
        // Subscribers listening for the "eventProfileInfoChanged" tag are told that the profile
        // changed; they must read the new values themselves.
        RxBus.getDefault().post("eventProfileInfoChanged", "");
    }

    /**
     * Kept as a field so the loader object stays referenced after refreshAd returns.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown in mheaderAd; onADLoaded and destroyed both read and write it.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Attached only to video ads in onADLoaded; every callback just logs, and onVideoError does
     * nothing.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getVideoInfo returns null when the ad has no video player, and string concatenation
            // then logs the word "null".
            Log.i("CommentDetialMainActivity", "onVideoInit: " + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoLoading");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("CommentDetialMainActivity", "onVideoReady");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoStart: " + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPause: " + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoComplete: " + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(
                            AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPageOpen");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPageClose");
        }
    };

    private void refreshAd() {
        int margin =0;
        // margin is 0, so the ad width is the full screen width.
        int wdith  = ScreenUtils.getScreenWidth(this)-margin;

        ViewGroup.LayoutParams params = mheaderAd.getLayoutParams();
        // The height is 0.56 of the width, truncated by the cast; for example, a 1080-pixel-wide
        // screen gives 604.8, which becomes 604.
        params.height=(int)(wdith*0.56); // 广告容器高度为屏幕宽度的0.56倍

        // The height must be set before loading so the container already has its final size when
        // onADLoaded adds the ad view.
        mheaderAd.setLayoutParams(params);
        try {
            // Passing this as the listener routes load, render, click and close events to the
            // callbacks below; the size asks for full width and automatic height.
            nativeExpressAD = new NativeExpressAD(MyBasicInfoActivity.this, getMyADSize(),
                    "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this); // 传入Activity
            Map<String,String> extraParams = new HashMap<String,String>();
            extraParams.put("native_express_tag_1", "native_express_value_1");
            extraParams.put("native_express_tag_2", "native_express_value_2");
            // The map is attached to the loader as its tag; nothing in this file reads it back.
            nativeExpressAD.setTag(extraParams);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build()); // 设置视频的相关策略
            // Requests one ad, so onADLoaded only needs the first element of its list.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError error) {
        // A failed load only logs; the container keeps the height set in refreshAd.
        Log.i("", String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("", "onRenderFail");

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Reads the "clickUrl" entry from the view's ext map and casts it to String for logging.
        Log.i("", "onADClicked"+(String)adView.ext.get("clickUrl"));
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("", "onADClosed");
        // 广告关闭后移除并隐藏广告容器
        if (mheaderAd != null && mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
            mheaderAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.i("", "onADLeftApplication");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // 释放前一个广告
        if (nativeExpressADView != null) {
            // Destroys the previous ad before a new one is stored, so that only one ad view is
            // held at a time.
            nativeExpressADView.destroy();
        }
        // Stops if the views were already unbound, so the new ad is never attached to a missing
        // container.
        if (null == mheaderAd) {
            return;
        }
        if (mheaderAd.getVisibility() != View.VISIBLE) {
            // The container may have been hidden by onADClosed, so it is shown again for the new
            // ad.
            mheaderAd.setVisibility(View.VISIBLE);
        }
        if (mheaderAd.getChildCount() > 0) {
            // Removes any earlier ad view so that the container holds only one child.
            mheaderAd.removeAllViews();
        }
        // Assumes the list is not empty, which holds for a successful load of one ad.
        this.nativeExpressADView = list.get(0);
        /* 视频广告（类型 2）需要在调用render前设置媒体监听
         */
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        /* 调用render方法后sdk才会开始展示广告
         */
        mheaderAd.addView(nativeExpressADView);
        nativeExpressADView.render();
    }

    /**
     * 功能描述: <br>
     * 视频播放器状态信息
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Builds a brace-wrapped text of the player's state, duration and current position for the
        // video log lines, or returns null when there is no player.
        if (null != videoPlayer) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() +
                    ",position:" + videoPlayer.getCurrentPosition() + "}";
        } else {
            return null;
        }
    }

}
