/*
 * Defines the contract between the visitor screen and its presenter. Refresh and load-more exist
 * both for the current user's list and for another member's list, and each of these four requests
 * is answered by a matching success or fail callback on the view.
 */
package com.privovik.imuslim.features.visitor;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.VisitorEntity;

import java.util.List;

public interface VisitorContract {
    interface ViewLayer extends IMvpView {

        void refreshMyVisitListSuccess(List<VisitorEntity> result);

        void refreshMyVisitListFail();

        void loadMoreMyVisitListSuccess(List<VisitorEntity> result);

        void loadMoreMyVisitListFail();

        void refreshOtherVisitListSuccess(List<VisitorEntity> result);

        void refreshOtherVisitListFail();

        void loadMoreOtherVisitListSuccess(List<VisitorEntity> result);

        void loadMoreOtherVisitListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshMyVisitList();

        void loadMoreMyVisitList();

        /**
         * The member id selects whose visitors are fetched; the activity passes its non-empty
         * mMemberId here.
         */
        void refreshOtherVisitList(String memberId);

        void loadMoreOtherVisitList(String memberId);
    }
}
