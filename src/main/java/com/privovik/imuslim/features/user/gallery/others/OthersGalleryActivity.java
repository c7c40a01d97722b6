/*
 * Shows another member's photo albums in a vertical list, with an optional native ad above it. The
 * member id and display name come in through the launch intent. The title and list are set up
 * first, then the presenter fetches the albums and hands them back through
 * getMemberAlbumListSuccess, which fills the adapter. When AppCache allows ads, refreshAd sizes
 * the header container and asks the ad SDK for one ad. The SDK then calls this activity back:
 * onADLoaded swaps the new ad view into the container and renders it, onADClosed hides the
 * container, and destroyed releases whatever ad view is current.
 */
package com.privovik.imuslim.features.user.gallery.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.features.user.gallery.GalleryAdapter;
import com.privovik.imuslim.features.user.gallery.GalleryPhotoListActivity;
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

/**
 * 他人相册
 */
public class OthersGalleryActivity extends BaseMvpActivity<OthersGalleryContract.ViewLayer, OthersGalleryContract.Presenter> implements OthersGalleryContract.ViewLayer, NativeExpressAD.NativeExpressADListener {

    /**
     * Extra keys written by start and read back in getBundleExtras, so both sides must use the
     * same constants.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";
    private static final String KEY_USERNAME_ID = "KEY_USERNAME_ID";

    @BindView(R.id.tb_other_gallery)
    TitleBar mTitleBar;
    @BindView(R.id.rv_other_gallery)
    RecyclerView mGalleryRv;
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner)
    FrameLayout mheaderAd;

    private GalleryAdapter mGalleryAdapter;
    /**
     * Empty-string defaults mean a missing extra leaves blanks instead of null, e.g. the title
     * becomes just "的相册".
     */
    private String mMemberId = "", mUserName = "";

    /**
     * Entry point for other screens; puts both values into the intent that getBundleExtras reads.
     */
    public static void start(Context context, String memberId, String userName) {
        Intent intent = new Intent(context, OthersGalleryActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_USERNAME_ID, userName);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public OthersGalleryContract.Presenter createPresenter() {
        return new OthersGalleryPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            // Default "" covers a bundle that lacks the key.
            mMemberId = bundle.getString(KEY_MEMBER_ID, "");
            mUserName = bundle.getString(KEY_USERNAME_ID, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Title is the user name plus a suffix, e.g. "Ali" gives "Ali的相册".
        mTitleBar.setTitle(mUserName + "的相册");
        mGalleryRv.setLayoutManager(new LinearLayoutManager(this));
        mGalleryAdapter = new GalleryAdapter();
        mGalleryRv.setAdapter(mGalleryAdapter);
        // The ad is requested only when AppCache says ads are enabled; otherwise the header
        // container is removed from layout with GONE so it takes no space.
        if (AppCache.isRequestadv()) {
            refreshAd();
        } else {
            mheaderAd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {
        // Tapping the title bar's left text closes the screen.
        singleClick(mTitleBar.getLeftTv(), view -> finish());
        // Reacts to clicks on an item's child views rather than the whole row, and opens that
        // album's photo list.
        mGalleryAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AlbumEntity entity = mGalleryAdapter.getItem(position);
            if (entity != null) {
                // The list position is passed as a string, e.g. position 3 becomes "3"; the last
                // argument is false for this screen.
                GalleryPhotoListActivity.start(this, entity.getAlbum_id(), entity.getName(), position + "", false);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Starts the album load; the result arrives later through getMemberAlbumListSuccess or
        // getMemberAlbumListFail.
        getPresenter().getMemberAlbumList(mMemberId);
    }

    @Override
    protected void destroyed() {
        // Releases the currently shown ad view, if one was ever loaded.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_others_gallery;
    }

    @Override
    public void getMemberAlbumListSuccess(List<AlbumEntity> list) {
        // Replaces the adapter's whole data set with the fetched albums.
        mGalleryAdapter.setNewData(list);
    }

    @Override
    public void getMemberAlbumListFail() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // Used by the presenter to show its failure message as a short toast.
        toastShort(message);
    }

    /**
     * 广点通
     */
    private NativeExpressADView nativeExpressADView;
    private NativeExpressAD nativeExpressAD;
    /**
     * Only logs video playback events, using getVideoInfo to print the player's state, duration
     * and position.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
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

    /**
     * Gives the header container a height of 45% of the screen width, e.g. 1080 px wide gives
     * (int)(1080 * 0.45) = 486 px, then starts the ad request.
     */
    private void refreshAd() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams adLp = mheaderAd.getLayoutParams();
        adLp.height = (int) (screenWidth * 0.45);
        mheaderAd.setLayoutParams(adLp);
        try {
            // This activity is the listener, so all load, render and click events come back to the
            // callbacks below.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_APP_ID", "YOUR_POS_ID", this);
            Map<String, String> map = new HashMap<>();
            map.put("native_express_tag_1", "native_express_value_1");
            map.put("native_express_tag_2", "native_express_value_2");
            nativeExpressAD.setTag(map);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // 加载广告
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            // A NumberFormatException while building the request shows a toast instead of crashing
            // the screen.
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    private ADSize getMyADSize() {
        // Full width with automatic height, so the ad fills the container's width.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs the SDK's error code and message when no ad is available.
        Log.i("", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("", "onRenderSuccess");
    }

    /**
     * 用于展示成功的广告曝光
     */
    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.i("", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Logs the click URL that the ad view carries in its ext map.
        Log.i("", "onADClicked" + adView.ext.get("clickUrl"));
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.i("", "onADClosed");
        // Hides the container only if it actually holds an ad view.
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
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.i("", "onADOpenOverlay");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.i("", "onADCloseOverlay");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // 释放前一个NativeExpressADView的资源
        if (nativeExpressADView != null) {
            // Frees the previous ad before replacing it, so repeated loads do not keep old views
            // alive.
            nativeExpressADView.destroy();
        }
        // The view may already be unbound when the callback arrives late.
        if (mheaderAd == null) {
            return;
        }
        // A container hidden by an earlier close is made visible again for the new ad.
        if (mheaderAd.getVisibility() != View.VISIBLE) mheaderAd.setVisibility(View.VISIBLE);
        if (mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
        }
        // Takes the first ad only, since the request asked for one.
        nativeExpressADView = adList.get(0);
        // The media listener is attached only when the ad's pattern type is 2, so the video log
        // callbacks fire only for those ads.
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        mheaderAd.addView(nativeExpressADView);
        // Rendering happens after the view is attached; the outcome is reported through
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }

    /**
     * Formats player info as "{state:…,duration:…,position:…}" for logging, or returns null when
     * the ad has no video player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" + "state:" + videoPlayer.getVideoState() + "," + "duration:" + videoPlayer.getDuration() + "," + "position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }
}
