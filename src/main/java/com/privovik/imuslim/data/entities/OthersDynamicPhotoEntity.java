/*
 * Serializable image description with an id, a source path, a small path and an integer width and
 * height. Each field sits behind a plain getter and setter with no checks.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class OthersDynamicPhotoEntity implements Serializable {

    /**
     * Uses the same serialVersionUID value as PhotoEntity. It governs only this class's own stream
     * compatibility, which holds as long as the number is unchanged.
     */
    private static final long serialVersionUID = -4312434037197350714L;

    private String image_id;
    private String sourcePath;
    private int height;
    private int width;
    private String smallPath;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }
}
