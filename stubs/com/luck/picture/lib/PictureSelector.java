// Stand-in for PictureSelector (com.luck.picture.lib), which no registry serves for the support
// library; written from the app's calls. Picking goes through the system's own gallery
// (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE) intents, started for the app's request
// code; obtainMultipleResult then turns the answer into LocalMedia, cropping and compressing into
// real files as the last request asked.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // The request waiting for its answer; one picker is open at a time.
    static PictureSelectionModel sPendingRequest;

    final Activity mActivity;
    final Fragment mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    /**
     * The pictures of the answer the app got for its pick (empty when there is none). The list is
     * the app's to change.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel request = sPendingRequest;
        sPendingRequest = null;
        if (request == null || data == null) {
            return new ArrayList<>();
        }
        return request.readResult(data);
    }
}
