/*
 * Pairs a feedback presenter, which takes a type, content text and phone, with a view told of
 * success or failure.
 */
package com.privovik.imuslim.features.user;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;

/**
 * 用户反馈契约管理类。
 *
 */
public interface FeedbackContract {

    interface Presenter extends MvpPresenter<ViewLayer> {

        void feedback(String feedbackType, String content, String phone);
    }

    interface ViewLayer extends IMvpView {

        void feedbackSuccess();

        void feedbackFail();
    }
}
