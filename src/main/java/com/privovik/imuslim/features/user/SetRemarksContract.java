/*
 * Defines the remark-editing exchange: the view asks the presenter to set a member's remark, and
 * the presenter answers with success or failure, without a message.
 */
package com.privovik.imuslim.features.user;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface SetRemarksContract {

    interface Presenter extends MvpPresenter<ViewLayer> {

        void setRemarks(String memberId, String remarks);
    }

    interface ViewLayer extends MvpView {

        void setRemarksSuccess();

        void setRemarksFailed();
    }
}
