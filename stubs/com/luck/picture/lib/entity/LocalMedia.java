// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support
// library; written from the app's calls. One picked picture: the copy of the original and the
// file to upload (cropped and compressed when the request asked for it).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** Never null: the original's path when nothing was compressed. */
    public String getCompressPath() {
        return compressPath;
    }
}
