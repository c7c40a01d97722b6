package com.privovik.imuslim.features.message;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.TypeListEntity;

import java.util.List;

/**
 * Contract between the message centre and its presenter: the list of message types.
 */
public interface MyNoticeContract {

    interface ViewLayer extends IMvpView {

        void getTypeListSuccess(List<TypeListEntity> typeList);

        void getTypeListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getTypeList();
    }
}
