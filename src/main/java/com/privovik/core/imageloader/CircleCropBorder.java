/*
 * Glide transformation that circle-crops an image and then rings it with a solid stroke of a given
 * width and color. transform first has Glide's TransformationUtils do the crop, then
 * addBorderToCircularBitmap copies that crop onto a larger square canvas and strokes a circle over
 * its edge. equals, hashCode and updateDiskCacheKey all depend on the same two values, border
 * width and paint color, so Glide's memory and disk caches keep results with different borders
 * apart.
 */
package com.privovik.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleCropBorder extends CircleCrop {
    /**
     * Constant identity mixed into hashCode and the disk cache key; ID_BYTES encodes it once with
     * the inherited CHARSET.
     */
    private static final String ID = "com.privovik.core.imageloader.CircleCropBorder";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /** 边框的宽度 */
    private int mBorderWidth;
    /** 绘制边框的画笔 */
    private Paint mBorderPaint;

    public CircleCropBorder(int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleCropBorder) {
            CircleCropBorder other = (CircleCropBorder) o;
            return mBorderWidth == other.mBorderWidth
                    && mBorderPaint.getColor() == other.mBorderPaint.getColor();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * ID.hashCode() + mBorderWidth) + mBorderPaint.getColor();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: the width int, then the color int, big-endian by ByteBuffer's default, so
        // the disk key changes exactly when equals would.
        messageDigest.update(ByteBuffer.allocate(8).putInt(mBorderWidth)
                .putInt(mBorderPaint.getColor()).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
            int outHeight) {
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (mBorderPaint != null) {
            bitmap = addBorderToCircularBitmap(bitmap, mBorderWidth, mBorderPaint);
        }
        return bitmap;
    }

    protected Bitmap addBorderToCircularBitmap(Bitmap srcBitmap, int borderWidth, Paint paint) {
        // The output grows by the border on each side, e.g. a 100 px crop with a 4 px border
        // becomes a 108 px square, with the crop drawn at offset (4, 4).
        int dstWidth = srcBitmap.getWidth() + borderWidth * 2;
        Bitmap newBitmap = Bitmap.createBitmap(dstWidth, dstWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(srcBitmap, borderWidth, borderWidth, null);
        // With the numbers above the radius is 54 - 4/2 = 52, so the 4 px stroke spans 50 to 54:
        // outward to the canvas edge, inward to the crop's edge; the halving is integer division.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2,
                canvas.getWidth() / 2 - borderWidth / 2, mBorderPaint);
        // Only the intermediate crop is recycled; the returned bitmap is newly created, not taken
        // from the pool.
        srcBitmap.recycle();
        return newBitmap;
    }
}
