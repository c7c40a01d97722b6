/*
 * Serializable image description with an id, a full source path, a small path and an integer width
 * and height, all behind plain accessors. Owners such as FootprintEntity, GoodsEntity and
 * LoginEntity read smallPath or sourcePath through their own helpers, which check for a null
 * PhotoEntity first.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

public class PhotoEntity implements Serializable {

    /**
     * Fixed stream version; keep it unchanged when editing fields so that earlier serialized
     * copies still load.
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
