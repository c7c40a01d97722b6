/*
 * Builds two image addresses from an uploaded file's name and extension: a source address, and a
 * small address that adds a processing-style query. width and height are not set by the
 * constructor and stay 0 until their setters run.
 */
package com.privovik.imuslim.data.entities;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UploadResult implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized objects readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6463672449114481684L;
    private String smallPath;
    private String sourcePath;
    private int width;
    private int height;

    public UploadResult(String fileName, String extension) {
        // fileName and extension are joined as given, with no separator added, so extension must
        // carry its leading dot. Example: "a1" and ".jpg" end the path in "a1.jpg".
        String smallPath = "http://image.app.example/user_image/android/" + fileName + extension + "?x-oss-process=style/app-small";
        // Uses the same base and file name without the style query, so the two paths differ only
        // in that suffix.
        String sourcePath = "http://image.app.example/user_image/android/" + fileName + extension;

        this.smallPath = smallPath;
        this.sourcePath = sourcePath;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "smallPath='" + smallPath + '\'' +
                ", sourcePath='" + sourcePath + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
