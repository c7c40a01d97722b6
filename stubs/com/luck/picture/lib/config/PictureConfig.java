// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support
// library; written from the app's calls.
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** Request code the app's picks come back under. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
