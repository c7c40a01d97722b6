/*
 * Static helpers shared across screens: string-array resources, unit conversion, a permission
 * check, adapter ranges, dotted version comparison, opening a link, and closing SmartRefreshLayout
 * states. The paging helpers work as a cycle: onRefresh clears the no-more-data flag when a reload
 * starts, and refreshSuccess or loadMoreSuccess set it again when a page comes back shorter than
 * the page size, so load more stops at the last page.
 */
package com.privovik.imuslim.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.ArrayRes;
import android.util.TypedValue;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import com.privovik.imuslim.data.Constants;

public class BasicUtils {

    private BasicUtils() {
    }

    /**
     * 获取 array.xml 中 item 的数据
     *
     * @param context  上下文
     * @param arrayRes 资源文件 id
     * @return 集合
     */
    public static List<String> getArrayRes(Context context, @ArrayRes int arrayRes) {
        // Arrays.asList returns a fixed-size view over the resource array, so add or remove on the
        // result throws UnsupportedOperationException; getArrayResAsArrayList returns a resizable
        // copy.
        return Arrays.asList(context.getResources().getStringArray(arrayRes));
    }

    /**
     * 获取 array.xml 中 item 的数据
     *
     * @param context  上下文
     * @param arrayRes 资源文件 id
     * @return 集合
     */
    public static ArrayList<String> getArrayResAsArrayList(Context context, @ArrayRes int arrayRes) {
        return new ArrayList<>(getArrayRes(context, arrayRes));
    }

    /**
     * 生成无分割线的 uuid
     *
     * @return uuid
     */
    public static String generateUUID() {
        // With the four dashes removed, 32 hexadecimal characters remain.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 将 dp 值转换成 px 值
     */
    public static int dp2px(float dp) {
        // Uses the system display metrics rather than a Context's, and the cast truncates: at
        // density 1.5, 1dp becomes 1.5 and returns 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 将 sp 值转换成 px 值
     */
    public static int sp2px(float sp) {
        // Truncates like dp2px, but the scale also follows the system font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 是否有定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        return AndPermission.hasPermissions(context,
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    /*---------------------SmartRefreshLayout--------------------*/

    public static void onRefresh(SmartRefreshLayout refreshLayout) {
        if (null == refreshLayout) return;
        refreshLayout.finishLoadMore();
        // Clears any no-more-data flag left by an earlier short page so load more works again
        // after the reload; a pending load-more is finished first.
        refreshLayout.setNoMoreData(false);
    }

    public static <T> void refreshSuccess(SmartRefreshLayout refreshLayout,
                                          List<T> list) {
        refreshSuccess(refreshLayout, list, Constants.DEFAULT_PAGE_SIZE);
    }

    public static <T> void refreshSuccess(SmartRefreshLayout refreshLayout,
                                          List<T> list, int pageSize) {
        if (null == refreshLayout) return;
        // A null or short page counts as the last one: with pageSize 20, a reply of 7 items marks
        // no more data, while 20 items leaves load more open.
        if (null == list || list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // With a non-null layout, the refresh always ends as successful, even when no more data
        // follows.
        refreshLayout.finishRefresh(true);
    }

    public static void refreshFail(SmartRefreshLayout refreshLayout) {
        if (null == refreshLayout) return;
        refreshLayout.finishRefresh(false);
    }

    public static <T> void loadMoreSuccess(SmartRefreshLayout refreshLayout,
                                           List<T> list) {
        loadMoreSuccess(refreshLayout, list, Constants.DEFAULT_PAGE_SIZE);
    }

    public static <T> void loadMoreSuccess(SmartRefreshLayout refreshLayout,
                                           List<T> list, int pageSize) {
        if (null == refreshLayout) return;
        // Unlike refreshSuccess, exactly one finish call runs: a short or null page closes loading
        // with no more data, and a full page ends this load and allows the next.
        if (null == list || list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore(true);
        }
    }

    public static void loadMoreFail(SmartRefreshLayout refreshLayout) {
        if (null == refreshLayout) return;
        refreshLayout.finishLoadMore(false);
    }

    /*---------------------SmartRefreshLayout--------------------*/

    /**
     * 是否在 adapter 的范围内
     */
    public static <T> boolean isPosInAdapterRange(BaseQuickAdapter<T, BaseViewHolder> adapter,
                                                  int position) {
        if (null == adapter) return false;
        // Valid positions run from 0 to size minus 1, and a null adapter counts as out of range.
        return position >= 0 && adapter.getData().size() > position;
    }

    /**
     * 判断当前 {@link AppUtils#getAppVersionName()} 是否比 tag 小
     */
    public static boolean isMatchUpdate(String tag) {
        // True only when the installed version compares lower than tag, for example installed 1.9
        // against tag 1.10.
        return compareVersion(AppUtils.getAppVersionName(), tag) == -1;
    }

    /**
     * Returns 1, 0 or -1. Each segment goes through Integer.parseInt, so a non-numeric segment
     * throws NumberFormatException and a null v1 throws NullPointerException.
     */
    public static int compareVersion(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }
        String[] version1Array = v1.split("\\.");
        String[] version2Array = v2.split("\\.");
        LogUtils.d("version1Array==" + version1Array.length);
        LogUtils.d("version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        LogUtils.d("verTag2=2222=" + version1Array[0]);

        // Skips equal leading segments and compares numerically, not as text: "1.10" against "1.9"
        // stops with diff = 10 - 9 = 1 and returns 1.
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index = index + 1;
        }
        // The shared prefix is equal, so any remaining segment above zero decides and trailing
        // zeros are ignored: "1.2" against "1.2.0" returns 0, and "1.2" against "1.2.1" returns
        // -1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * 浏览器打开链接
     *
     * @param context 上下文
     * @param url     url
     */
    public static void openSystemBrowser(Context context, String url) {
        // A null context returns without opening anything; otherwise the URL goes to whatever app
        // handles ACTION_VIEW for it.
        if (null == context) return;
        Uri webUri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
    }

}
