/*
 * Shows a member's albums in a RecyclerView through GalleryAdapter and, when AppCache allows ad
 * requests, a native express ad in a header container. The album list is requested in initData and
 * again whenever a "refreshPhotoList" event arrives on the bus, and each success replaces the
 * adapter's data. Tapping an album item's child view opens GalleryPhotoListActivity for that
 * album. refreshAd requests the ad, onADLoaded places it and onADClosed removes it. Its view is
 * destroyed when a new ad arrives and when the activity is destroyed.
 */
package com.privovik.imuslim.features.user.gallery.mine;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.features.user.gallery.GalleryAdapter;
import com.privovik.imuslim.features.user.gallery.GalleryPhotoListActivity;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGalleryActivity extends BaseMvpActivity<MyGalleryContract.ViewLayer, MyGalleryContract.Presenter>
        implements MyGalleryContract.ViewLayer,NativeExpressAD.NativeExpressADListener {
    /**
     * 进入我的相册
     *
     * @param context Context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGalleryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入别人的相册
     *
     * @param context Context
     */
    public static void start(Context context, String username) {
        // The username travels as the "otherUsername" extra, which getBundleExtras shows as the
        // title.
        Intent intent = new Intent(context, MyGalleryActivity.class);
        intent.putExtra("otherUsername", username);
        context.startActivity(intent);
    }

    @BindView(R.id.tb_my_gallery) TitleBar mTitleBar;
    @BindView(R.id.rv_user_gallery) RecyclerView mGalleryRv;
    /**
     * Holds at most one ad view at a time; refreshAd sets its height from the screen width.
     */
    @BindView(R.id.fl_item_moment_details_header_adpraise_contaiiner) FrameLayout mheaderAd;
    private GalleryAdapter mGalleryAdapter;

    private NativeExpressAD nativeExpressAD;
    /**
     * The ad view currently shown, kept so it can be destroyed when it is replaced or when the
     * activity is destroyed.
     */
    private NativeExpressADView nativeExpressADView;
    private static final String TAG = "MyGalleryActivity";

    @NonNull
    @Override
    public MyGalleryContract.Presenter createPresenter() {
        return new MyGalleryPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // If the extras lack "otherUsername", getString yields null and that null is passed to
            // setTitle.
            mTitleBar.setTitle(extras.getString("otherUsername"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_gallery;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A LinearLayoutManager lays the albums out in a single vertical column.
        mGalleryRv.setLayoutManager(new LinearLayoutManager(this));
        mGalleryAdapter = new GalleryAdapter();
        mGalleryRv.setAdapter(mGalleryAdapter);
        // Without ad requests the header container is hidden, so only the album list shows.
        if (AppCache.isRequestadv()){
            refreshAd();
        }else{
            mheaderAd.setVisibility(View.GONE);
        }

    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refreshPhotoList")}
    )
    public void onRefreshPhotoList(String msg) {
        // Reloads the whole album list; the message payload is not used.
        getPresenter().getMemberAlbumList();
    }

    @Override
    protected void initEvents() {
        // Tapping the title bar's left view finishes the activity.
        singleClick(mTitleBar.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        mGalleryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlbumEntity albumEntity = mGalleryAdapter.getItem(position);
                // A null item is ignored, so nothing opens.
                if (albumEntity != null) {
                    // Passes the album id, its name, the adapter position as a string, and true to
                    // the photo list screen.
                    GalleryPhotoListActivity.start(MyGalleryActivity.this,
                            albumEntity.getAlbum_id(),
                            albumEntity.getName(), position + "", true);
                }
            }
        });
    }
    /**
     * Sizes the header, then asks for one ad with this activity as the listener, so the result
     * arrives later in onADLoaded or onNoAD.
     */
    private void refreshAd() {
        // 设置广告外层容器的宽高(单位：px)
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mheaderAd.getLayoutParams();
        // The container is 45% of the screen width, cut to an int: on a 1080 px wide screen it is
        // 486 px tall.
        layoutParams.height = (int) (width * 0.45);
        mheaderAd.setLayoutParams(layoutParams);
        try {
            nativeExpressAD = new NativeExpressAD(this, this.getMyADSize(), "APP_ID_PLACEHOLDER", "POS_ID_PLACEHOLDER", this); // 传入Activity

            Map extraParams = new HashMap();
            extraParams.put("native_express_tag_1", "native_express_value_1");
            extraParams.put("native_express_tag_2", "native_express_value_2");
            nativeExpressAD.setTag(extraParams); // 加入自定义状态标示

            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)// WIFI network auto play ad
                    .setAutoPlayMuted(true) // 设置自动播放时的音量静音
                    .build());
            // Asks for a single ad, which is why onADLoaded reads only the first element.
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            // On NumberFormatException a short toast is shown and the load is abandoned, while the
            // container keeps the height set above.
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
            return;
        }
    }
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // First album load; later loads come from the refreshPhotoList bus event.
        getPresenter().getMemberAlbumList();
    }

    @Override
    protected void destroyed() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override
    public void getMemberAlbumListSuccess(List<AlbumEntity> albumEntities) {
        // setNewData replaces the adapter's list with the new albums rather than appending to it.
        mGalleryAdapter.setNewData(albumEntities);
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
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Nothing is added to the header when no ad is available; only the error code and message
        // are logged.
        Log.i("", String.format("onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADClicked" + nativeExpressADView.ext.get("clickUrl"));
    }

    @Override
    public void onADClosed(final NativeExpressADView nativeExpressADView) {
        Log.i("", "onADClosed");
        // 广告关闭后移除广告并隐藏容器
        if (mheaderAd != null && mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
            mheaderAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        Log.i("", "onADLeftApplication");

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i(TAG, "onADCloseOverlay");
    }

    /**
     * 拉取广告成功的回调
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // 释放前一个 NativeExpressADView 的资源
        if (null != nativeExpressADView) {
            nativeExpressADView.destroy();
        }
        // The old view is destroyed before this null check, so it is released even when the
        // container is gone and the new ad is not shown.
        if (mheaderAd == null) {
            return;
        }
        // onADClosed may have hidden the container, so it is made visible again.
        if (mheaderAd.getVisibility() != View.VISIBLE) {
            mheaderAd.setVisibility(View.VISIBLE);
        }
        if (mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
        }

        nativeExpressADView = list.get(0);

        // Only video-pattern ads get the media listener, whose callbacks just log playback events.
        if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            nativeExpressADView.setMediaListener(mediaListener);
        }


        mheaderAd.addView(nativeExpressADView);
        // Rendering happens after the view is attached; the outcome comes back through
        // onRenderSuccess or onRenderFail.
        nativeExpressADView.render();
    }
    /**
     * Logs each video playback event for the ad, with player details from getVideoInfo where
     * available; errors are ignored.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(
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
            Log.i("CommentDetialMainActivity", "onVideoStart: "
                    + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));

        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPause: "
                    + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoComplete: "
                    + getVideoInfo(
                    nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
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
     * Formats the player's state, duration and position as {state:S,duration:D,position:P}.
     * Without a player it returns null, which string concatenation in the log calls prints as
     * "null".
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ",duration:"
                    + videoPlayer.getDuration() + ",position:"
                    + videoPlayer.getCurrentPosition() + "}";
        } else {
            return null;
        }
    }

}
