/*
 * Glide transformation that centre-crops a bitmap to the requested size and then rounds its
 * corners, with identity defined by the class ID string plus the radius in equals, hashCode and
 * the disk cache key, so those three must change together.
 */
package com.privovik.core.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Centre-crops to the target size, then rounds the four corners by radius pixels. Equal radii give
 * equal transformations, so Glide can reuse cached results.
 */
public class CenterCropRoundCornerTransform extends BitmapTransformation {

    private static final String ID = "com.privovik.core.imageloader.CenterCropRoundCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int mRadius;

    public CenterCropRoundCornerTransform(int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the radius apply to the final outWidth by outHeight bitmap;
        // rounding first would let the crop cut the rounded corners away.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropRoundCornerTransform && ((CenterCropRoundCornerTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // Radius 8 gives ID.hashCode() * 31 + 8, so each radius hashes differently for the same
        // ID.
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes after the ID bytes, so radius 8 appends 00
        // 00 00 08 and a different radius gives a different disk key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
