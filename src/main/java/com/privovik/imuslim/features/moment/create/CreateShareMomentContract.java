/*
 * Defines the two sides of the share-moment screen: the presenter takes the message and share data
 * to publish, and the view receives either the created moment or a failure signal.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.MomentEntity;

public interface CreateShareMomentContract {

    interface ViewLayer extends IMvpView {

        void publishShareMomentSuccess(MomentEntity result);

        void publishShareMomentFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void publishShareMoment(Context context, String message, String shareUrl, String shareImgUrl, String shareTitle, int shareType);
    }
}
