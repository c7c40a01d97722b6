/*
 * Sends local picture files to the image server by HTTP PUT and reports the stored name, extension
 * and pixel size of each one. upload and uploadArray wrap the blocking put in
 * Observable.fromCallable, so nothing runs until someone subscribes, and an IOException reaches
 * the subscriber as onError. put checks the file, builds a target URL from a fresh UUID, and sends
 * it through one shared OkHttpClient from getClient. Only after a successful status does it read
 * the picture's bounds.
 */
package com.privovik.imuslim.data;

import android.graphics.BitmapFactory;

import com.privovik.core.network.NoNetworkInterceptor;
import com.privovik.core.network.RetrofitFactory;
import com.privovik.imuslim.data.entities.UploadResult;
import com.privovik.imuslim.utils.BasicUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description 图片上传：PUT 本地图片到图片服务器 (Constants.IMG_URL_END_POINT/IMG_URL_DIC)，每张取新文件名
 * <p>
 * No scheduler is chosen here: the upload runs on the thread that subscribes, which callers set.
 */
public class UploadHelper {

    /**
     * Created on first use by getClient and then reused for every upload; volatile lets the
     * double-checked creation publish the finished client to other threads.
     */
    private static volatile OkHttpClient sClient;

    private UploadHelper() {
    }

    public static Observable<UploadResult> upload(String filePath) {
        return Observable.fromCallable(() -> put(filePath));
    }

    /**
     * Uploads one after another and emits all results at once, in the order of the paths.
     */
    public static Observable<List<UploadResult>> uploadArray(List<String> filePaths) {
        return Observable.fromCallable(() -> {
            final List<UploadResult> results = new ArrayList<>(filePaths.size());
            for (String filePath : filePaths) {
                // The first failing file ends the loop and fails the whole Observable, so no
                // partial list is emitted; earlier uploads in the same call are not undone here.
                results.add(put(filePath));
            }
            return results;
        });
    }

    private static UploadResult put(String filePath) throws IOException {
        final File file = new File(filePath);
        // A missing path or a directory fails before any request is made.
        if (!file.isFile()) {
            throw new IOException("图片不存在：" + filePath);
        }
        // A new name keeps the extension, e.g. "a.jpg" is stored as "<uuid>.jpg".
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        // dot > 0 gives a name that only starts with a dot, such as ".png", no extension;
        // "a.b.jpg" gives ".jpg".
        final String extension = dot > 0 ? name.substring(dot) : "";
        final String fileName = BasicUtils.generateUUID();

        // No separator is inserted between IMG_URL_DIC and the file name; only the one after the
        // endpoint is added.
        final Request request = new Request.Builder()
                .url(Constants.IMG_URL_END_POINT + "/" + Constants.IMG_URL_DIC + fileName + extension)
                .put(RequestBody.create(MediaType.parse(MultipartBodyHelper.getMimeType(file)), file))
                .build();
        // try-with-resources closes the response; its body is never read, and only the status code
        // decides success.
        try (Response response = getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("图片上传失败(" + response.code() + ")");
            }
        }

        final UploadResult result = new UploadResult(fileName, extension);
        // inJustDecodeBounds reads only the header, so no bitmap is allocated. A file that cannot
        // be decoded leaves -1 in outWidth and outHeight, which are clamped to 0.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        result.setWidth(Math.max(options.outWidth, 0));
        result.setHeight(Math.max(options.outHeight, 0));
        return result;
    }

    /**
     * The unsynchronized check skips the lock once the client exists; the second check inside
     * stops two threads from both building one.
     */
    private static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (UploadHelper.class) {
                if (sClient == null) {
                    sClient = RetrofitFactory.createOkHttpBuilder()
                            .addInterceptor(new NoNetworkInterceptor())
                            .build();
                }
            }
        }
        return sClient;
    }
}
