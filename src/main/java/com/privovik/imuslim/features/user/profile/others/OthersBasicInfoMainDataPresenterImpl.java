/*
 * Fetches one member's basic info from the user repository and forwards the result to the attached
 * view. Success passes the entity on, and failure shows the message and then signals the failure.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

public class OthersBasicInfoMainDataPresenterImpl extends BasePresenter<OthersBasicInfoMainDataContract.ViewLayer> implements OthersBasicInfoMainDataContract.Presenter {
    /**
     * Each presenter instance creates its own repository when the presenter is constructed.
     */
    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void getBasicInfo(String id) {
        // The subscription is handed to addDisposable from the base presenter. ifViewAttached
        // delivers a result only while a view is attached, so a response arriving after detach is
        // dropped.
        addDisposable(mUserRepository.getBasicInfo(id).subscribeWith(new DataObserver<BasicInfoEntity>() {
            @Override
            public void onSuccess(BasicInfoEntity basicInfoEntity) {
                ifViewAttached(viewLayer -> viewLayer.getBasicInfoSuccess(basicInfoEntity));
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                // The message is shown before getBasicInfoFail, so the view can still report the
                // error after it stops loading.
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.getBasicInfoFail();
                });
            }
        }));
    }
}
