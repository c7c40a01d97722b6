/*
 * Pairs the footprint screen's view and presenter: the presenter offers refresh and load-more and
 * reports each back through the matching success or fail method. Success carries the page's
 * entries; failure carries nothing.
 */
package com.privovik.imuslim.features.main.find.footprint;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FootprintEntity;

import java.util.List;

/**
 * 足迹 Mvp 模式接口层
 */
public interface FootprintContract {

    interface ViewLayer extends IMvpView {

        void refreshFootprintListSuccess(List<FootprintEntity> data);

        void refreshFootprintListFail();

        void loadMoreFootprintListSuccess(List<FootprintEntity> data);

        void loadMoreFootprintListFail();
    }

    /**
     * Callers pick the operation; the presenter keeps the page number itself.
     */
    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshFootprintList();

        void loadMoreFootprintList();
    }
}
