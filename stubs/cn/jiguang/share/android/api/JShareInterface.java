// Stand-in for JShare (cn.jiguang.share). The share targets (WeChat, Weibo, QQ) are apps that are
// not here: every platform reports its client as not installed, and a share that is tried anyway
// fails through PlatActionListener.onError on the main looper.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JShareInterface {

    private static final String TAG = "JShareInterface";
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;
    private static boolean debugMode;

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static boolean isClientValid(String platformName) {
        return false;
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, ACTION_SHARE,
                ERROR_CLIENT_NOT_INSTALLED, new Throwable(platformName + " client is not installed")));
    }
}
