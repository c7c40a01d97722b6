/*
 * Progress callbacks, given both as raw byte counts and as an integer progress value.
 */
package com.privovik.core.imageloader.progress;

public interface OnProgressListener {

    void onUpdate(long bytesRead, long contentLength);

    void onProgress(int progress);
}
