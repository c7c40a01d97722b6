// Stand-in for Tencent GDT ads (com.qq.e): a native express ad request. There is no ad host here,
// so every load ends in onNoAD, posted to the main looper so it arrives after the caller returns
// (onADLoaded is never called: callers take list.get(0) from it).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

public class NativeExpressAD {

    private static final int ERROR_NO_AD = 5004;

    private final String posId;
    private final NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, String> tag;
    private VideoOption videoOption;
    private int maxVideoDuration;

    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setTag(Map<String, String> tag) {
        this.tag = tag;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    public void loadAD(int count) {
        handler.post(() -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for position " + posId)));
    }

    public interface NativeExpressADListener {

        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
