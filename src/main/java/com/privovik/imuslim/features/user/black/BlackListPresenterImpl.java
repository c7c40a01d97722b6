/*
 * Loads the blacklist and removes users from it through UserRepository, forwarding each result to
 * the view only while one is attached. On failure, the server message is shown before the fail
 * callback runs.
 */
package com.privovik.imuslim.features.user.black;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.BlackEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

public class BlackListPresenterImpl extends BasePresenter<BlackListContract.ViewLayer> implements BlackListContract.Presenter {

    private UserRepository mUserRepository;

    public BlackListPresenterImpl() {
        mUserRepository = UserRepository.create();
    }

    @Override
    public void getBlackList() {
        addDisposable(mUserRepository.getBlackList().subscribeWith(new DataObserver<List<BlackEntity>>() {
            @Override
            public void onSuccess(List<BlackEntity> executeResult) {
                // On success the list goes to the view exactly as received, without filtering.
                ifViewAttached(view -> view.getBlackListSuccess(executeResult));
            }

            @Override
            public void onFailure(String message, Throwable error) {
                // A failed load hides loading, shows the message and then calls
                // getBlackListFail(), in that order.
                ifViewAttached(view -> {
                    view.hideLoading();
                    view.showMessage(message);
                    view.getBlackListFail();
                });
            }
        }));
    }

    @Override
    public void removeFromBlack(String memberId, int clickedPosition) {
        // Only memberId goes to the repository. clickedPosition is captured and echoed back on
        // success so the view can find the row.
        addDisposable(mUserRepository.removeFromBlack(memberId).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String executeResult) {
                ifViewAttached(view -> view.removeFromBlackSuccess(clickedPosition));
            }

            @Override
            public void onFailure(String message, Throwable error) {
                // Unlike a failed load, a failed removal does not call hideLoading().
                ifViewAttached(view -> {
                    view.showMessage(message);
                    view.removeFromBlackFail();
                });
            }
        }));
    }
}
