/*
 * Sends user feedback through the user repository, adding the device model and app version name,
 * and reports the outcome to the attached view.
 */
package com.privovik.imuslim.features.user;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackContract.ViewLayer> implements FeedbackContract.Presenter {

    private UserRepository mUserRepository;

    public FeedbackPresenterImpl() {
        mUserRepository = UserRepository.create();
    }

    @Override
    public void feedback(String feedbackType, String content, String phone) {
        // The subscription is passed to addDisposable from the base presenter, and its result
        // reaches the view only through ifViewAttached.
        addDisposable(mUserRepository.feedback(feedbackType, content, phone, DeviceUtils.getModel(), AppUtils.getAppVersionName())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        ifViewAttached(FeedbackContract.ViewLayer::feedbackSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // On failure the view first shows the observer's message, then gets
                        // feedbackFail; with no view attached, both are skipped.
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.feedbackFail();
                        });
                    }
                }));
    }
}
