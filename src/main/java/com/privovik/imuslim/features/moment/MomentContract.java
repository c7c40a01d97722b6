/*
 * Defines the MVP pair for the moment list: the presenter takes refresh, load-more, praise and
 * collect requests, and reports each outcome to the view through a matching success or fail
 * callback.
 */
package com.privovik.imuslim.features.moment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;

import java.util.List;

public interface MomentContract {

    interface ViewLayer extends IMvpView {

        void refreshMomentListSuccess(List<MomentEntity> data);

        void refreshMomentListFail();

        void loadMoreMomentListSuccess(List<MomentEntity> data);

        void loadMoreMomentListFail();

        /**
         * position is the value the caller gave praiseMoment, handed back unchanged so the view
         * can update that row.
         */
        void praiseMomentSuccess(StatusEntity entity, int position);

        void praiseMomentFail();

        void collectMomentSuccess(StatusEntity entity, int position);

        void collectMomentFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshMomentList();

        void loadMoreMomentList();

        void praiseMoment(String m_id, int position);

        void collectMoment(String m_id, int position);

    }

}
