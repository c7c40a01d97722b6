/*
 * Sets out both sides of the praise-list screen. The view asks the presenter to refresh or load
 * more for a circle id, and the presenter answers through one success and one fail callback for
 * each kind of request.
 */
package com.privovik.imuslim.features.main.find.praise;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.PraiseEntity;

import java.util.List;

public interface PraiseContract {

    interface ViewLayer extends IMvpView {

        void refreshPraiseListSuccess(List<PraiseEntity> data);

        void refreshPraiseListFail();

        void loadMorePraiseListSuccess(List<PraiseEntity> data);

        void loadMorePraiseListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshPraiseList(String circleId);

        void loadMorePraiseList(String circleId);
    }
}
