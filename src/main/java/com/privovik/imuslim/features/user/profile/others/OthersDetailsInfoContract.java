/*
 * MVP contract for loading another member's detail record: the presenter takes a member id, and
 * the view receives either the loaded entity or a failure signal.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.DetailsEntity;

public interface OthersDetailsInfoContract {
    interface ViewLayer extends IMvpView {
        void getDetailsInfoSuccess(DetailsEntity details);
        void getDetailsInfoFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getDetailsInfo(String memberId);
    }
}
