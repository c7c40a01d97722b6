package com.privovik.imuslim.utils;

public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour's RGB with alpha ratio * 255, the ratio clamped to 0..1. For example white with
     * 0.5 gives half-transparent white; a NaN ratio (0 / 0) gives alpha 0.
     */
    public static int getColorWithAlpha(int color, float ratio) {
        int alpha = (int) (Math.max(0f, Math.min(1f, ratio)) * 255);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
