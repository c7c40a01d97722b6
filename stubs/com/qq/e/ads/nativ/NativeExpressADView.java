// Stand-in for Tencent GDT ads (com.qq.e): the view of one loaded native express ad. Without an
// ad host no ad is ever loaded, so the stand-in never creates one; the type is kept for callers.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {

    public Map<String, String> ext = new HashMap<>();

    private final AdData boundData;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
    }

    public void destroy() {
        mediaListener = null;
        removeAllViews();
    }
}
