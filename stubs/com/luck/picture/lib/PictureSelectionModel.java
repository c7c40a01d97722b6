// Stand-in for PictureSelector's request builder (com.luck.picture.lib), which no registry serves
// for the support library; written from the app's calls. The settings that shape the result are
// kept (camera or gallery, how many, crop ratio, compression, gifs, preselection); the ones that
// only style the library's own picker screens have no screen to style here and are accepted as is.
package com.luck.picture.lib;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.StyleRes;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PictureSelectionModel {

    private final PictureSelector mSelector;
    private final Context mContext;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private boolean mEnableCrop;
    private int mRatioX = 1;
    private int mRatioY = 1;
    private boolean mCompress;
    private String mCompressSavePath;
    private boolean mGif;
    private int mMinimumCompressSizeKb;
    private List<LocalMedia> mSelectionMedia;

    PictureSelectionModel(PictureSelector selector, boolean camera) {
        mSelector = selector;
        mContext = selector.mActivity.getApplicationContext();
        mCamera = camera;
    }

    /*---------------------- settings that shape the result ----------------------*/

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = Math.max(1, maxSelectNum);
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mEnableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int ratioX, int ratioY) {
        mRatioX = Math.max(1, ratioX);
        mRatioY = Math.max(1, ratioY);
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        mCompress = compress;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        mCompressSavePath = path;
        return this;
    }

    /** Whether a GIF stays animated; otherwise its first frame is used. */
    public PictureSelectionModel isGif(boolean isGif) {
        mGif = isGif;
        return this;
    }

    /** Files under this size (KB) are kept as they are instead of being re-encoded. */
    public PictureSelectionModel minimumCompressSize(int sizeKb) {
        mMinimumCompressSizeKb = sizeKb;
        return this;
    }

    /** Pictures already chosen; a gallery pick adds to them (the newest up to the maximum). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        mSelectionMedia = selectionMedia;
        return this;
    }

    /*---------------- settings of the library's own picker screens ----------------*/

    public PictureSelectionModel theme(@StyleRes int themeStyleId) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        // The minimum is ignored, so readResult can return fewer pictures, even none;
        // PictureSelector does not let its own picker finish with fewer than this number.
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return this;
    }

    /*------------------------------ request ------------------------------*/

    /** Opens the system camera or gallery; the answer comes to onActivityResult(requestCode). */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            // No EXTRA_OUTPUT is passed, so the camera app returns only a small thumbnail in the
            // "data" extra, which readResult saves as a PNG; PictureSelector writes the full-size
            // photo to a file instead.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // The system picker is told only whether several pictures may be chosen, not how many,
            // and it shows no preselection; PictureSelector's own grid stops at maxSelectNum and
            // ticks selectionMedia while the user picks, whereas here any extra picks are trimmed
            // after the fact.
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectNum > 1);
        }
        PictureSelector.sPendingRequest = this;
        if (mSelector.mFragment != null) {
            mSelector.mFragment.startActivityForResult(intent, requestCode);
        } else {
            mSelector.mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /** Turns the camera's or the gallery's answer into pictures. */
    List<LocalMedia> readResult(Intent data) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (!mCamera && mSelectionMedia != null) {
            result.addAll(mSelectionMedia);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        File cacheDir = PictureFileUtils.getCacheDir(mContext);
        try {
            for (Uri uri : uris) {
                File original = new File(cacheDir, UUID.randomUUID().toString());
                try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                    copy(in, original);
                }
                result.add(finish(original));
            }
            Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && thumbnail instanceof Bitmap) {
                File original = new File(cacheDir, UUID.randomUUID().toString());
                try (OutputStream out = new FileOutputStream(original)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result.add(finish(original));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (result.size() > mMaxSelectNum) {
            result.remove(0);
        }
        return result;
    }

    /** Crops and compresses one original as asked; the result always names a file. */
    private LocalMedia finish(File original) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), bounds);
        boolean gif = "image/gif".equals(bounds.outMimeType);
        boolean small = original.length() < mMinimumCompressSizeKb * 1024L;
        if (!mCompress && !mEnableCrop) {
            return new LocalMedia(original.getPath(), original.getPath());
        }
        File dir = mCompressSavePath != null ? new File(mCompressSavePath) : original.getParentFile();
        dir.mkdirs();
        if ((gif && mGif && !mEnableCrop) || (small && !mEnableCrop)) {
            File copy = new File(dir, UUID.randomUUID() + (gif ? ".gif" : "image/png".equals(bounds.outMimeType) ? ".png" : ".jpg"));
            try (InputStream in = new FileInputStream(original)) {
                copy(in, copy);
            }
            return new LocalMedia(original.getPath(), copy.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at most about 1920 px on the longer side.
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + original);
        }
        if (mEnableCrop) {
            // No crop screen is shown: the centre of the picture is cut to the ratio
            // automatically, unlike PictureSelector, which opens its crop screen so the user can
            // place the frame.
            bitmap = cropCenter(bitmap, mRatioX, mRatioY);
        }
        File out = new File(dir, UUID.randomUUID() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        }
        return new LocalMedia(original.getPath(), out.getPath());
    }

    /** The largest centred part of the picture with the ratio x:y. */
    private static Bitmap cropCenter(Bitmap source, int x, int y) {
        int width = source.getWidth();
        int height = width * y / x;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * x / y;
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
    }

    private static void copy(InputStream in, File target) throws IOException {
        if (in == null) {
            throw new IOException("No data for " + target);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
