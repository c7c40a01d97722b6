/*
 * Declares the publish request from the create-moment screen and the view callbacks for its
 * success, which carries the created moment, and its failure.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface CreateMomentContract {

    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * The create screen passes visible as 1 when a location was chosen and 0 otherwise, with
         * location as "lat,lon" text or a placeholder.
         */
        void publishMoment(Context context, String title, int visible, String content, String location, List<LocalMedia> selectData);

    }

    interface ViewLayer extends IMvpView {

        void publishMomentSuccess(MomentEntity moment);

        void publishMomentFail();


    }

}
