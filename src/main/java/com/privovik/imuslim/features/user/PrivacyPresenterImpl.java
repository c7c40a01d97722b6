/*
 * Turns the privacy screen's actions into UserRepository requests and routes each result back to
 * the view. The four show and hide methods reduce to two private senders, using 1 for show and 0
 * for hide. The fetch and the account action each use their own observer. Every subscription is
 * registered through addDisposable, and every callback goes through ifViewAttached so that it
 * reaches only an attached view.
 */
package com.privovik.imuslim.features.user;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.PrivacyDataNetEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

public class PrivacyPresenterImpl extends BasePresenter<PrivacyContract.ViewLayer>
        implements PrivacyContract.Presenter {

    /**
     * One repository instance exists per presenter, created with the presenter.
     */
    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void showPhone() {
        setPhoneIsShow(1);
    }

    @Override
    public void hidePhone() {
        setPhoneIsShow(0);
    }

    @Override
    public void showDynamic() {
        setDynamicIsShow(1);
    }

    @Override
    public void hideDynamic() {
        setDynamicIsShow(0);
    }

    @Override
    public void getPhoneAndDynamicState() {
        // On success the whole PrivacyDataNetEntity goes to the view. On failure only the message
        // text does, and the Throwable is dropped.
        addDisposable(mUserRepository.getPrivacySettings()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<PrivacyDataNetEntity>() {
                    @Override
                    public void onSuccess(PrivacyDataNetEntity entity) {
                        ifViewAttached(viewLayer -> viewLayer.phoneAndDynamicStateSuccess(entity));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(viewLayer -> viewLayer.phoneAndDynamicStateFail(message));
                    }
                }));
    }

    @Override
    public void layout() {
        // onSuccess ignores the returned string; only the fact of success reaches layoutSuccess.
        addDisposable(mUserRepository.setLayout()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ifViewAttached(viewLayer -> viewLayer.layoutSuccess());
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ifViewAttached(viewLayer -> viewLayer.layoutFail(message));
            }
        }));
    }

    private void setPhoneIsShow(int show) {
        // The captured show value is echoed back into setPhoneIsShowSuccess, so the view caches
        // exactly what was sent, not something read from the response.
        addDisposable(mUserRepository.setPhoneIsShow(show)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String model) {
                        ifViewAttached(viewLayer -> viewLayer.setPhoneIsShowSuccess(show));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // A failure goes to showMessage, not to a dedicated ViewLayer method.
                        ifViewAttached(viewLayer -> viewLayer.showMessage(message));
                    }
                }));

    }

    private void setDynamicIsShow(int show) {
        // Mirrors setPhoneIsShow for dynamic visibility. For example, hideDynamic sends 0 and, on
        // success, calls setDynamicShowSuccess(0).
        addDisposable(mUserRepository.setDynamicIsShow(show)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String model) {
                        ifViewAttached(viewLayer -> viewLayer.setDynamicShowSuccess(show));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(viewLayer -> viewLayer.showMessage(message));
                    }
                }));

    }
}
