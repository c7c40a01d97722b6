/*
 * Loads one member's detail record from UserRepository and hands the result to the attached view.
 * The subscription is registered with addDisposable. Success passes the entity straight through.
 * Failure first shows the error message and then signals the view to handle the failed state.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

public class OthersDetailsInfoPresenterImpl extends BasePresenter<OthersDetailsInfoContract.ViewLayer>
        implements OthersDetailsInfoContract.Presenter {

    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void getDetailsInfo(String memberId) {
        addDisposable(mUserRepository.getDetailsInfo(memberId).subscribeWith(new DataObserver<DetailsEntity>() {
            @Override
            public void onSuccess(DetailsEntity data) {
                // ifViewAttached drops the result when no view is attached by the time the
                // response arrives.
                ifViewAttached(layer -> layer.getDetailsInfoSuccess(data));
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ifViewAttached(layer -> {
                    // The message is shown before the fail callback, so the view's failure
                    // handling runs after the user has been told why.
                    layer.showMessage(message);
                    layer.getDetailsInfoFail();
                });
            }
        }));
    }
}
