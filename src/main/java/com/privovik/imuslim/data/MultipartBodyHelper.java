/*
 * Turns file paths or File objects into OkHttp multipart form parts for uploads. Every single-file
 * overload ends in createPart(File, String, String), which fills in defaults: the MIME type comes
 * from the file extension when none is given, and the form field is named "file" when no key is
 * given. The list variants return null for a null list, skip null or empty entries, and build one
 * part per remaining entry through the same method.
 */
package com.privovik.imuslim.data;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyHelper {
    public static final String MIME_TYPE_IMAGE = "image/*";
    public static final String MIME_TYPE_JPEG = "image/jpeg";
    public static final String MIME_TYPE_PNG = "image/png";

    private MultipartBodyHelper() {
    }

    public static MultipartBody.Part creatImagePart(String filePath) {
        return createPart(filePath, MIME_TYPE_IMAGE);
    }

    public static MultipartBody.Part createImagePart(File file) {
        return createPart(file, MIME_TYPE_IMAGE);
    }

    public static MultipartBody.Part createPart(String filePath, String mimeType) {
        return createPart(filePath, null, mimeType);
    }

    public static MultipartBody.Part createPart(File file, String mimeType) {
        return createPart(file, null, mimeType);
    }

    public static MultipartBody.Part createPart(String filePath, String partKey, String mimeType) {
        // A null filePath makes the File constructor throw NullPointerException, so the null check
        // in the next overload does not cover a null path.
        return createPart(new File(filePath), partKey, mimeType);
    }

    public static MultipartBody.Part createPart(File file, String partKey, String mimeType) {
        if (file == null) {
            return null;
        }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = getMimeType(file);
        }
        // RequestBody.create with a File reads the file only when the request body is written, so
        // the file must still exist when the request is sent, and its length is taken from the
        // file.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), file);

        if (TextUtils.isEmpty(partKey)) {
            partKey = "file";
        }
        // The file name sent is the last path segment, e.g. "/sdcard/a/b.jpg" goes out as "b.jpg"
        // under the field "file" when no partKey was given.
        return MultipartBody.Part.createFormData(partKey, file.getName(), body);
    }

    public static List<MultipartBody.Part> createImagePathParts(List<String> filePaths) {
        return createPathParts(filePaths, MIME_TYPE_IMAGE);
    }

    public static List<MultipartBody.Part> createPathParts(List<String> filePaths, String mimeType) {
        return createPathParts(filePaths, null, mimeType);
    }

    public static List<MultipartBody.Part> createPathParts(List<String> filePaths, String partKey, String mimeType) {
        if (filePaths == null) {
            return null;
        }

        // An empty input list gives an empty result list, not null; only a null input returns
        // null.
        List<MultipartBody.Part> result = new ArrayList<>(1);
        for (String path : filePaths) {
            // Skipped paths make the result shorter than the input, so result positions need not
            // match input positions.
            if (!TextUtils.isEmpty(path)) {
                result.add(createPart(path, partKey, mimeType));
            }
        }
        return result;
    }

    public static List<MultipartBody.Part> createImageFileParts(List<File> files) {
        return createFileParts(files, MIME_TYPE_IMAGE);
    }

    public static List<MultipartBody.Part> createFileParts(List<File> files, String mimeType) {
        return createFileParts(files, null, mimeType);
    }

    public static List<MultipartBody.Part> createFileParts(List<File> files, String partKey, String mimeType) {
        if (files == null) {
            return null;
        }

        List<MultipartBody.Part> result = new ArrayList<>(1);
        for (File file : files) {
            // Null files are skipped the same way, so result and input positions can differ here
            // too.
            if (file != null) {
                result.add(createPart(file, partKey, mimeType));
            }
        }
        return result;
    }

    /**
     * 获取文件的 MimeType
     *
     * @return 默认返回 MIME_TYPE_IMAGE
     */
    public static String getMimeType(File file) {
        if (file == null) {
            return "*/*";
        }

        // The extension is taken from the absolute path and looked up in Android's table, e.g.
        // "/x/a.png" gives "png" and then "image/png"; a missing or unknown extension makes the
        // lookup return null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = MIME_TYPE_IMAGE;
        }
        return mimeType;
    }
}
