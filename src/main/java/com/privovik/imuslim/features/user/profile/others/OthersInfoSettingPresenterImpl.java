/*
 * Runs each settings action as a UserRepository request and registers the subscription with
 * addDisposable. Every outcome is delivered through ifViewAttached, so no callback reaches a
 * detached view. Only getRelationship shows and hides the loading dialog. The follow, block,
 * unblock and report calls run without one and report failure as a message followed by the
 * matching Fail callback.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

public class OthersInfoSettingPresenterImpl
        extends BasePresenter<OthersInfoSettingContract.ViewLayer>
        implements OthersInfoSettingContract.Presenter {

    private UserRepository mUserRepository;

    public OthersInfoSettingPresenterImpl() {
        // One repository instance is created per presenter and shared by all five requests.
        this.mUserRepository = UserRepository.create();
    }

    @Override
    public void getRelationship(String memberId) {
        // doOnSubscribe shows the loading dialog when the request subscribes, and both outcomes
        // hide it before delivering their result.
        addDisposable(mUserRepository.getRelationship(memberId)
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeWith(new DataObserver<RelationshipEntity>() {
                    @Override
                    public void onSuccess(RelationshipEntity relationship) {
                        ifViewAttached(view -> {
                            view.hideLoading();
                            view.getRelationshipSuccess(relationship);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // Shows the error message first, then signals failure; the activity leaves
                        // the switches untouched in that case.
                        ifViewAttached(view -> {
                            view.hideLoading();
                            view.showMessage(message);
                            view.getRelationshipFail();
                        });
                    }
                }));
    }

    @Override
    public void attention(String memberId, boolean isChecked) {
        // isChecked is not sent to the repository; it is captured only so the failure branch can
        // hand it back for the rollback.
        addDisposable(mUserRepository.attention(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(OthersInfoSettingContract.ViewLayer::attentionSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.attentionFail(isChecked);
                        });
                    }
                }));
    }

    @Override
    public void addToBlack(String memberId, boolean isChecked) {
        // Same pattern as attention: the flag is passed back only on failure, so addToBlackFail
        // can restore the switch.
        addDisposable(mUserRepository.addToBlack(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(OthersInfoSettingContract.ViewLayer::addToBlackSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.addToBlackFail(isChecked);
                        });
                    }
                }));
    }

    @Override
    public void removeFromBlack(String memberId, boolean isChecked) {
        // Mirrors addToBlack, with the flag the activity passes (false) returned on failure.
        addDisposable(mUserRepository.removeFromBlack(memberId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(OthersInfoSettingContract.ViewLayer::removeFromBlackSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.removeFromBlackFail(isChecked);
                        });
                    }
                }));
    }

    @Override
    public void report(String memberId, String reason) {
        // reason is the option text chosen in the report dialog, sent along with the member id.
        addDisposable(mUserRepository.reportOther(memberId, reason)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(OthersInfoSettingContract.ViewLayer::reportSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        ifViewAttached(view -> {
                            view.showMessage(message);
                            view.reportFail();
                        });
                    }
                }));
    }
}
