/*
 * Shows another member's detailed profile and contact fields, optionally with one native express
 * ad above them. start() puts the member id into the intent, getBundleExtras reads it back, and
 * initData asks the presenter for details. The presenter answers through getDetailsInfoSuccess,
 * which fills the SettingItemLayout rows. When AppCache allows ads, refreshAd sizes the ad
 * container and requests one ad with this activity as listener. onADLoaded then places and renders
 * the ad view, onADClosed clears it, and destroyed releases the ad view held in
 * nativeExpressADView.
 */
package com.privovik.imuslim.features.user.profile.others;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.ContactEntity;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.entities.DetailsInfoEntity;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OthersDetailsInfoActivity extends BaseMvpActivity<OthersDetailsInfoContract.ViewLayer, OthersDetailsInfoContract.Presenter> implements OthersDetailsInfoContract.ViewLayer, NativeExpressAD.NativeExpressADListener {
    /**
     * Used only as the tag of the two overlay log calls; the other ad callbacks log with an empty
     * tag or a fixed literal.
     */
    private static final String TAG = "OthersDetailsInfoActivity";

    /**
     * Extra key shared by start(), which writes the member id, and getBundleExtras, which reads
     * it.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.tb_others_details_info)
    TitleBar mTitleBar;
    /**
     * 广告父容器
     */
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner)
    FrameLayout mheaderAd;
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner_header)
    RelativeLayout mheaderAdheader;
    /**
     * Created in refreshAd with this activity as listener; it stays null when AppCache turns ads
     * off.
     */
    private NativeExpressAD nativeExpressAD;
    /**
     * 记录加载成功时返回的NativeExpressADView对象
     */
    private NativeExpressADView nativeExpressADView;

    // 专业
    @BindView(R.id.tv_others_details_info_profession)
    SettingItemLayout mProfessionCtv;
    // 学历
    @BindView(R.id.tv_others_details_info_educational_bg)
    SettingItemLayout mEducationCtv;
    // 体重
    @BindView(R.id.tv_others_details_info_body_weight)
    SettingItemLayout mWeightCtv;
    // 身高
    @BindView(R.id.tv_others_details_info_body_height)
    SettingItemLayout mHeightCtv;
    // 籍贯
    @BindView(R.id.tv_others_details_info_hometown)
    SettingItemLayout mHometownCtv;
    // 情感状况
    @BindView(R.id.tv_others_details_info_marital_status)
    SettingItemLayout mMaritalCtv;
    // 经济补偿
    @BindView(R.id.tv_others_details_info_compensation_bg)
    SettingItemLayout mCompensationCtv;
    // 联系方式
    @BindView(R.id.ll_other_details_info_contact)
    LinearLayout mContactContainer;
    @BindView(R.id.tv_others_details_info_wechat)
    SettingItemLayout mWechatCtv;
    @BindView(R.id.tv_others_details_info_weibo)
    SettingItemLayout mWeiboCtv;
    @BindView(R.id.tv_others_details_info_qq)
    SettingItemLayout mQQCtv;
    @BindView(R.id.tv_others_details_info_email)
    SettingItemLayout mEmailCtv;
    @BindView(R.id.tv_others_details_info_hide)
    SettingItemLayout mHidetv;

    /**
     * Member id sent to the presenter by initData. It stays null if no extras arrive and is "" if
     * the extras lack KEY_MEMBER_ID.
     */
    private String mMemberId;

    /**
     *
     * @param context 上下文
     * @param memberId 用户ID
     */
    public static void start(Context context, String memberId) {
        // Only the member id is passed, so the screen always loads its content from the presenter
        // rather than from the intent.
        final Intent intent = new Intent(context, OthersDetailsInfoActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public OthersDetailsInfoContract.Presenter createPresenter() {
        return new OthersDetailsInfoPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_details_info;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // The "" default means a missing key gives an empty id instead of null.
            mMemberId = extras.getString(KEY_MEMBER_ID, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // When ads are off, both the ad container and its header row are hidden, so neither leaves
        // empty space on screen.
        if(AppCache.isRequestadv()) {
            refreshAd();

        } else {
            mheaderAd.setVisibility(View.GONE);
            mheaderAdheader.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        // The title bar's left area closes the screen.
        singleClick(mTitleBar.getLeftLayout(), view -> finish());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Reads mMemberId, so it depends on getBundleExtras having filled it from the intent.
        getPresenter().getDetailsInfo(mMemberId);
    }

    @Override
    protected void destroyed() {
        // Clearing the field after destroy means a later onADLoaded finds null and does not
        // destroy the same view a second time.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getDetailsInfoSuccess(DetailsEntity detailsEntity) {
        // A null response leaves every row as it was.
        if (detailsEntity == null) {
            return;
        }
        final DetailsInfoEntity detailsInfoEntity = detailsEntity.getDetails();
        if (detailsInfoEntity != null) {
            mProfessionCtv.setRightText(detailsInfoEntity.getProfessional());
            mEducationCtv.setRightText(detailsInfoEntity.getEducation());
            mWeightCtv.setRightText(detailsInfoEntity.getWeight());
            // Height goes through String.valueOf before display; for example, a height of 175 is
            // shown as "175".
            mHeightCtv.setRightText(String.valueOf(detailsInfoEntity.getHeight()));
            mHometownCtv.setRightText(detailsInfoEntity.getHometown());
            mMaritalCtv.setRightText(detailsInfoEntity.getMarriage());
            mCompensationCtv.setRightText(detailsInfoEntity.getCompensation());
        }
        // A flag of 0 hides the contact block and shows the hidden-contact row instead. Any other
        // value, for example 1, shows the contact block.
        if(detailsEntity.getContact_is_show() == 0){
            mContactContainer.setVisibility(View.GONE);
            mHidetv.setVisibility(View.VISIBLE);
        }else {
            mContactContainer.setVisibility(View.VISIBLE);
            mHidetv.setVisibility(View.GONE);
        }
        // The contact rows are filled whenever contact data exists, even when the flag above has
        // hidden their container.
        final ContactEntity contactEntity = detailsEntity.getContact();
        if (contactEntity != null) {
            mWechatCtv.setRightText(contactEntity.getWechat());
            mWeiboCtv.setRightText(contactEntity.getWeibo());
            mQQCtv.setRightText(contactEntity.getQq());
            mEmailCtv.setRightText(contactEntity.getEmail());
        }
    }

    @Override
    public void getDetailsInfoFail() {

    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    private void refreshAd() {
        //适配广告的宽高
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mheaderAd.getLayoutParams();
        // The ad container height is 0.56 of the screen width. For example, a width of 1080 gives
        // 604.8, which the int cast truncates to 604.
        layoutParams.height = (int)(screenWidth * 0.56);
        mheaderAd.setLayoutParams(layoutParams);

        try {
            // This activity is passed as the listener, so onNoAD, onADLoaded, the render callbacks
            // and the other ad events all arrive on the methods below.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_GDT_APP_ID",
                    "YOUR_GDT_POS_ID", this);
            // 自定义扩展字段
            Map<String, String> customParams = new HashMap();

            String tagStr = "native_express_tag_1";
            customParams.put(tagStr, "native_express_value_1");
            tagStr = "native_express_tag_2";
            customParams.put(tagStr, "native_express_value_2");

            // Attaches a map of two fixed key/value pairs to the ad request as its tag.
            nativeExpressAD.setTag(customParams);

            //配置视频播放策略、是否静音
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true).build());

            //请求广告，参数为请求的广告条数
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException numberFormatException) {
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the same fixed width and height values for ADSize on every call.
     */
    private ADSize getMyADSize() {
        int adHeight = -2;
        return new ADSize(-1, adHeight);

    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK's error code and message with an empty tag; the layout is left as it is.
        Log.i(
                "",
                String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                        adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        Log.i("", "onRenderSuccess");
    }


    /**
     * 广告曝光
     */
    @Override
    public void onADExposure(NativeExpressADView view) {
        Log.i("", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        Log.i("", "onADClicked" + view.ext.get("clickUrl"));
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADClosed");
        // Clears and hides the container only when it still holds a view; the header row keeps its
        // current visibility.
        if (mheaderAd != null && mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
            mheaderAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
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

    /**
     * Attached in onADLoaded only when the bound ad's pattern type equals 2; every callback only
     * logs, apart from onVideoError, which does nothing.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getVideoInfo returns null when the ad has no video player, and string concatenation
            // then logs "null".
            Log.i("CommentDetialMainActivity", "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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
            Log.i("CommentDetialMainActivity", "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

    };

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // Destroys the previously shown ad before a new one replaces it.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        // If the container is gone, the method returns before the new ad view is stored or added.
        if (mheaderAd == null) {
            return;
        }
        // Makes the container visible again in case onADClosed hid it earlier.
        if (mheaderAd.getVisibility() != View.VISIBLE) {
            mheaderAd.setVisibility(View.VISIBLE);
        }
        if (mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
        }
        // Keeps the first ad in the field so destroyed() can release it later.
        nativeExpressADView = adList.get(0);
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        mheaderAd.addView(nativeExpressADView);
        // Rendering starts only after the view is in the container; the result arrives through
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();

    }

    /**
     * 方便展示，打印出视频的基本信息
     *
     * @param data 广点通原生视频广告的播放器
     * @return 视频信息，data 为空时返回 null
     */
    private String getVideoInfo(AdData.VideoPlayer data) {
        // Formats the player's state, duration and position into one string of the form
        // {state:…,duration:…,position:…}.
        if (data != null) {
            return "{state:" + data.getVideoState() + ",duration:" + data.getDuration() + ",position:" + data.getCurrentPosition() + "}";
        }
        return null;
    }

}
