package com.privovik.core.utils;

import android.graphics.Bitmap;

import java.util.Locale;

/**
 * Picture checks of the browser and the nine-photo grid.
 */
public final class ImageUtils {

    /**
     * A picture counts as long when one side is more than this many times the other.
     */
    private static final int LONG_IMAGE_RATIO = 3;
    /**
     * Larger than this on either side, a bitmap is too big to draw at once (the usual largest
     * texture size).
     */
    private static final int MAX_DRAWN_SIZE = 4096;

    private ImageUtils() {
    }

    /**
     * Looks at the URL only, not at the bytes: true when its path ends in .gif (any case), ignoring
     * a query or fragment.
     */
    public static boolean isImageGif(String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /**
     * True for a long picture (one side over three times the other) or one too large to draw at
     * once; such pictures are shown zoomable and tagged as long.
     */
    public static boolean isBigImage(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return height > width * LONG_IMAGE_RATIO || width > height * LONG_IMAGE_RATIO
                || width > MAX_DRAWN_SIZE || height > MAX_DRAWN_SIZE;
    }
}
