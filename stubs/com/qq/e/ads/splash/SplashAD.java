// Stand-in for Tencent GDT ads (com.qq.e): a splash ad. There is no ad host here, so fetching
// ends in onNoAD, posted to the main looper; the splash screen then goes on by itself.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private static final int ERROR_NO_AD = 5004;

    private final String posId;
    private final SplashADListener listener;
    private final Map<String, String> ext = new HashMap<>();
    private LoadAdParams loadAdParams;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay, Map<String, String> params) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setLoadAdParams(LoadAdParams loadAdParams) {
        this.loadAdParams = loadAdParams;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for position " + posId)));
    }

    public Map<String, String> getExt() {
        return ext;
    }
}
