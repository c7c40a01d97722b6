/*
 * Wraps the PictureSelector image picker in fixed presets. Every pick and camera method, whether
 * for an Activity or a support Fragment, passes a set of positional flags to pickPicture.
 * pickPicture opens the gallery or the camera for images only, applies one style and compression
 * setup, and launches the picker with CHOOSE_REQUEST_CODE. The caller's onActivityResult must
 * match that code and then read the chosen media through getSelectedListResult. Compressed files
 * go to the folder from getCompressPath, which clearCacheFile empties along with the library's own
 * cache.
 */
package com.privovik.imuslim.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.imuslim.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

public class PictureSelectorHelper {

    /**
     * Appended to the external storage root to build the compress folder, and also passed as the
     * camera output path.
     */
    public static final String CACHE_PATH = "/imuslim";
    /**
     * Request code passed to forResult. The calling Activity or Fragment should check this value
     * in onActivityResult before reading the result.
     */
    public static final int CHOOSE_REQUEST_CODE = 188;

    private PictureSelectorHelper() {
    }

    /**
     * Parses the selected media list from the result Intent; pass only the Intent delivered with
     * CHOOSE_REQUEST_CODE.
     */
    public static List<LocalMedia> getSelectedListResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * 清理缓存
     */
    public static void clearCacheFile(Context context) {
        // 清理缓存图片
        PictureFileUtils.deleteCacheDirFile(context);
        // 删除压缩图片存放的临时路径
        FileUtils.deleteAllInDir(getCompressPath());
    }

    /*----------------------   开启图库单选功能   ----------------------*/

    public static void singlePick(Activity activity, List<LocalMedia> selectionMedia) {
        // Single-pick presets pass maxSelectNum 1 and selectMode 1, with no camera button and no
        // crop. The 1:1 ratio only takes effect when crop is on, so singlePick(activity, list)
        // just opens the gallery for one image with GIFs not shown.
        pickPicture(createPictureSelector(activity), false, 1, 1, false, false, false, 1, 1, false, selectionMedia);
    }

    /**
     * isGif true lets GIFs appear in the grid; every other setting matches the plain single pick.
     */
    public static void singlePick(Activity activity, boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), false, 1, 1, false, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void singlePick(Activity activity, boolean isCamera, boolean isGif,
                                  List<LocalMedia> selectionMedia) {
        // isCamera only adds a shoot button inside the gallery grid; it does not open the camera
        // directly, which is what the useCamera argument does.
        pickPicture(createPictureSelector(activity), false, 1, 1, isCamera, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void singlePickCrop(Activity activity, int ratioX, int ratioY,
                                      List<LocalMedia> selectionMedia) {
        // Crop presets turn enableCrop on and use the caller's ratio. For example, 16 and 9
        // request a 16:9 crop box, which the user cannot resize because pickPicture sets
        // freeStyleCropEnabled to false.
        pickPicture(createPictureSelector(activity), false, 1, 1, false, true, false, ratioX, ratioY, false, selectionMedia);
    }

    public static void singlePickCrop(Activity activity, int ratioX, int ratioY, boolean isGif,
                                      List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), false, 1, 1, false, true, false, ratioX, ratioY, isGif, selectionMedia);
    }

    public static void singlePickCrop(Activity activity, int ratioX, int ratioY, boolean isCamera,
                                      boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), false, 1, 1, isCamera, true, false, ratioX, ratioY, isGif, selectionMedia);
    }

    /**
     * The Fragment overloads match the Activity ones argument for argument; only the
     * PictureSelector factory differs.
     */
    public static void singlePick(Fragment fragment, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, false, false, false, 1, 1, false, selectionMedia);
    }

    public static void singlePick(Fragment fragment, boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, false, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void singlePick(Fragment fragment, boolean isCamera, boolean isGif,
                                  List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, isCamera, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void singlePickCrop(Fragment fragment, int ratioX, int ratioY,
                                      List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, false, true, false, ratioX, ratioY, false, selectionMedia);
    }

    public static void singlePickCrop(Fragment fragment, int ratioX, int ratioY, boolean isGif,
                                      List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, false, true, false, ratioX, ratioY, isGif, selectionMedia);
    }

    public static void singlePickCrop(Fragment fragment, int ratioX, int ratioY, boolean isCamera,
                                      boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, 1, 1, isCamera, true, false, ratioX, ratioY, isGif, selectionMedia);
    }

    /*----------------------   打开照相机功能   ----------------------*/

    public static void startCamera(Activity activity, List<LocalMedia> selectionMedia) {
        // useCamera true opens the camera instead of the gallery. maxSelectNum stays 1, while
        // selectMode takes the same value the multi-pick presets pass.
        pickPicture(createPictureSelector(activity), true, 1, 2, false, false, false, 1, 1, false, selectionMedia);
    }

    public static void startCameraCrop(Activity activity, int ratioX, int ratioY,
                                       List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), true, 1, 2, false, true, false, ratioX, ratioY, false, selectionMedia);
    }

    public static void startCamera(Fragment fragment, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), true, 1, 2, false, false, false, 1, 1, false, selectionMedia);
    }

    public static void startCameraCrop(Fragment fragment, int ratioX, int ratioY,
                                       List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), true, 1, 2, false, true, false, ratioX, ratioY, false, selectionMedia);
    }

    /*----------------------   开启图库多选功能   ----------------------*/

    public static void multiplePick(Activity activity, int maxSelectNum,
                                    List<LocalMedia> selectionMedia) {
        // maxSelectNum comes from the caller, and pickPicture fixes minSelectNum at 1, so the user
        // can confirm from 1 up to that number. Crop stays off in all multi-pick presets.
        pickPicture(createPictureSelector(activity), false, maxSelectNum, 2, false, false, false, 1, 1, false, selectionMedia);
    }

    public static void multiplePick(Activity activity, int maxSelectNum, boolean isGif,
                                    List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), false, maxSelectNum, 2, false, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void multiplePick(Activity activity, int maxSelectNum, boolean isCamera,
                                    boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(activity), false, maxSelectNum, 2, isCamera, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void multiplePick(Fragment fragment, int maxSelectNum,
                                    List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, maxSelectNum, 2, false, false, false, 1, 1, false, selectionMedia);
    }

    public static void multiplePick(Fragment fragment, int maxSelectNum, boolean isGif,
                                    List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, maxSelectNum, 2, false, false, false, 1, 1, isGif, selectionMedia);
    }

    public static void multiplePick(Fragment fragment, int maxSelectNum, boolean isCamera,
                                    boolean isGif, List<LocalMedia> selectionMedia) {
        pickPicture(createPictureSelector(fragment), false, maxSelectNum, 2, isCamera, false, false, 1, 1, isGif, selectionMedia);
    }

    /**
     * 创建图片选择器
     */
    private static PictureSelector createPictureSelector(Activity activity) {
        return PictureSelector.create(activity);
    }

    /**
     * 创建图片选择器
     */
    private static PictureSelector createPictureSelector(Fragment fragment) {
        return PictureSelector.create(fragment);
    }

    /**
     * @param pictureSelector  PictureSelector
     * @param useCamera        是否使用照相机功能
     * @param maxSelectNum     最大图片选择数量
     * @param selectMode       PictureConfig.SINGLE单选 PictureConfig.MULTIPLE 多选
     * @param isCamera         是否显示拍照按钮
     * @param enableCrop       是否开启剪裁功能
     * @param circleDimmed     是否裁剪为圆形
     * @param ratioX           裁剪的比例
     * @param ratioY           裁剪的比例
     * @param isGif            是否显示gif
     * @param selectionMedias  本地选中列表
     */
    private static void pickPicture(PictureSelector pictureSelector, boolean useCamera,
                                    int maxSelectNum, int selectMode, boolean isCamera, boolean enableCrop,
                                    boolean circleDimmed, int ratioX, int ratioY, boolean isGif,
                                    List<LocalMedia> selectionMedias) {
        // Start time for the duration logged after forResult.
        long start = System.currentTimeMillis();
        // A null selector ends the call before anything is opened or logged. Every public entry
        // passes false for circleDimmed, so no preset in this class turns on the circular crop
        // mask.
        if (null == pictureSelector) return;

        (useCamera ? pictureSelector.openCamera(PictureMimeType.ofImage()) :
                pictureSelector.openGallery(PictureMimeType.ofImage()))
                .theme(R.style.Picture_White_Style)
                // 最大图片选择数量
                .maxSelectNum(maxSelectNum)
                // 最小选择数量
                .minSelectNum(1)
                // 每行显示个数
                .imageSpanCount(4)
                // 多选 or 单选
                .selectionMode(selectMode)
                // 是否可预览图片
                .previewImage(true)
                // 是否可预览视频
                .previewVideo(false)
                // 是否可播放音频
                .enablePreviewAudio(false)
                // 是否显示拍照按钮
                .isCamera(isCamera)
                // 拍照保存图片格式后缀
                .imageFormat(".png")
                // 动画
                .isZoomAnim(true)
                // glide 加载宽高的缩放比例
                .sizeMultiplier(0.5f)
                // 拍照存放路径
                .setOutputCameraPath(CACHE_PATH)
                // 是否裁剪
                .enableCrop(enableCrop)
                // 是否压缩
                .compress(true)
                // glide 加载宽高
                .glideOverride(160, 160)
                .withAspectRatio(ratioX, ratioY)
                // 是否显示gif
                .isGif(isGif)
                // 压缩存放地址
                .compressSavePath(getCompressPath())
                // 是否可手动调整裁剪框
                .freeStyleCropEnabled(false)
                // 是否裁剪圆形
                .circleDimmedLayer(circleDimmed)
                // 是否显示裁剪矩形边框
                .showCropFrame(false)
                // 是否显示裁剪矩形网格
                .showCropGrid(false)
                // 已选中的图片
                .selectionMedia(selectionMedias)
                // 预览彩蛋
                .previewEggs(true)
                // 小于100kb的图片不压缩
                .minimumCompressSize(100)
                // 是否开启同步压缩
                .synOrAsy(true)
                // 是否可旋转图片
                .rotateEnabled(false)
                // 是否可放大缩小图片
                .scaleEnabled(true)
                // 是否可拖动裁剪框
                .isDragFrame(false)
                // 结果回调onActivityResult code
                .forResult(CHOOSE_REQUEST_CODE);
        // The logged time covers building the request and launching the picker, not the user's
        // selection, which arrives later through onActivityResult.
        LogUtils.d("pickPicture 耗时：" + (System.currentTimeMillis() - start));
    }

    /**
     * Builds the compress folder path and creates the folder if it is missing, on every call, so
     * both pickPicture and clearCacheFile get a folder that exists.
     */
    private static String getCompressPath() {
        // Concatenation uses the File's path string, giving the external storage root followed by
        // /imuslim/compress/, with a trailing slash.
        String path = Environment.getExternalStorageDirectory() + CACHE_PATH + "/compress/";
        FileUtils.createOrExistsDir(path);
        return path;
    }

}
