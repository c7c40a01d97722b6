/*
 * Loads and changes profile data about another member, and edits the current user's name,
 * reporting each result to an attached view. Each public method subscribes a UserRepository stream
 * with a DataObserver and passes the subscription to addDisposable from BasePresenter. Every
 * callback goes through ifViewAttached, so the view is only touched while one is attached. On
 * failure, every method shows the server message first and then calls the matching fail callback.
 * The three methods that call showLoading (updateOtherName, updateUserName and getRelationship)
 * call hideLoading on both success and failure.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;
import com.privovik.imuslim.data.entities.UpdateNameEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class OthersBasicInfoPresenterImpl extends BasePresenter<OthersBasicInfoContract.ViewLayer> implements OthersBasicInfoContract.Presenter {

    /**
     * Single repository instance, created in the constructor and shared by every request method
     * below.
     */
    private UserRepository mUserRepository;

    public OthersBasicInfoPresenterImpl() {
        mUserRepository = UserRepository.create();
    }

    @Override
    public void getBasicInfo(String memberId) {
        // Sets no schedulers and shows no loading state, so callbacks run on whatever thread the
        // repository stream emits on. The entity is passed to the view unchanged.
        addDisposable(mUserRepository.getBasicInfo(memberId).subscribeWith(new DataObserver<BasicInfoEntity>() {
            @Override
            public void onSuccess(BasicInfoEntity basicInfoEntity) {
                ifViewAttached(viewLayer -> viewLayer.getBasicInfoSuccess(basicInfoEntity));
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.getBasicInfoFail();
                });
            }
        }));
    }

    @Override
    public void getOthersBasicInfo(String memberId) {
        // Same shape as getBasicInfo, but for the other member's public profile, with its own
        // success and fail callbacks.
        addDisposable(mUserRepository.getOthersBasicInfo(memberId).subscribeWith(new DataObserver<OthersBasicInfoEntity>() {
            @Override
            public void onSuccess(OthersBasicInfoEntity othersBasicInfoEntity) {
                ifViewAttached(viewLayer -> viewLayer.getOthersBasicInfoSuccess(othersBasicInfoEntity));
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.getOthersBasicInfoFail();
                });
            }
        }));
    }

    @Override
    public void updateOtherName(String otherId, String otherName) {
        // Unlike the plain getters, this chain sets its own threads: it subscribes on a new thread
        // and delivers results on the main thread. Here doOnSubscribe sits below subscribeOn, as
        // in updateUserName.
        addDisposable(mUserRepository.editOtherProfile(otherId, otherName)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<UpdateNameEntity>() {
                    @Override
                    public void onSuccess(UpdateNameEntity updateNameEntity) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            // Reports the otherName the caller asked for rather than anything read
                            // from updateNameEntity, so the view shows the submitted value.
                            viewLayer.updatOtherNameSuccess(otherName);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(message);
                            viewLayer.updateOtherNameFail();
                        });
                    }
                }));
    }

    @Override
    public void updateUserName(String username) {
        // Builds the edit request body with the single "username" field through BodyHelper.
        final Map<String, Object> param = BodyHelper.createEditMap("username", username);
        // The upper subscribeOn(io) moves the repository subscription off the main thread. The
        // lower subscribeOn(mainThread) decides where doOnSubscribe runs, so showLoading is called
        // on the main thread. Reordering these operators would move either the network call or the
        // showLoading call onto the wrong thread.
        addDisposable(mUserRepository.editProfile(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The cache is updated before the view check, so the new name is stored
                        // even if the view has detached. It stores the submitted username, not the
                        // response string.
                        AppCache.updateUsername(username);
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateUserNameSuccess(username);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(message);
                            viewLayer.updateUserNameFail();
                        });
                    }
                }));
    }

    @Override
    public void getRelationship(String memberId) {
        // Unlike the two edit methods, this chain sets no subscribeOn or observeOn. showLoading
        // therefore runs on the calling thread, and the callbacks run on the repository's emitting
        // thread.
        addDisposable(mUserRepository.getRelationship(memberId)
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeWith(new DataObserver<RelationshipEntity>() {
                    @Override
                    public void onSuccess(RelationshipEntity relationshipEntity) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.getRelationshipSuccess(relationshipEntity);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(message);
                            viewLayer.getRelationshipFail();
                        });
                    }
                }));
    }

    @Override
    public void attention(String memberId, boolean isChecked) {
        // isChecked is not sent to the repository. It only comes back to the view through
        // attentionFail, and a successful call passes no data to the view.
        addDisposable(mUserRepository.attention(memberId).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ifViewAttached(OthersBasicInfoContract.ViewLayer::attentionSuccess);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.attentionFail(isChecked);
                });
            }
        }));
    }

    @Override
    public void addToBlack(String memberId, boolean isChecked) {
        // Same pattern as attention: only the member id is sent, and isChecked is handed back to
        // addToBlackFail if the request fails.
        addDisposable(mUserRepository.addToBlack(memberId).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ifViewAttached(OthersBasicInfoContract.ViewLayer::addToBlackSuccess);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.addToBlackFail(isChecked);
                });
            }
        }));
    }

    @Override
    public void removeFromBlack(String memberId, boolean isChecked) {
        // Mirror of addToBlack for removal; on failure the caller's isChecked goes to
        // removeFromBlackFail.
        addDisposable(mUserRepository.removeFromBlack(memberId).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ifViewAttached(OthersBasicInfoContract.ViewLayer::removeFromBlackSuccess);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.removeFromBlackFail(isChecked);
                });
            }
        }));
    }

    @Override
    public void report(String targetId, String content) {
        // Forwards both the target id and the report text to the repository. No loading state is
        // shown, and a successful call passes no data to the view.
        addDisposable(mUserRepository.reportOther(targetId, content).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String s) {
                ifViewAttached(OthersBasicInfoContract.ViewLayer::reportSuccess);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ifViewAttached(viewLayer -> {
                    viewLayer.showMessage(message);
                    viewLayer.reportFail();
                });
            }
        }));
    }
}
