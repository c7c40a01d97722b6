/*
 * Sends the detailed-profile screen's requests to UserRepository and reports each outcome to the
 * attached view. getMyDetailsInfo loads the current member's details. Each update method wraps one
 * field in an edit map via BodyHelper.createEditMap, posts it with editProfile, and shows a
 * loading indicator while the request runs. When the request ends, it hides the indicator and
 * calls the matching Success or Fail callback. Success callbacks echo back the value the caller
 * passed, not anything read from the response. Every subscription is handed to addDisposable, and
 * every view call goes through ifViewAttached, so results are delivered only while a view is
 * attached.
 */
package com.privovik.imuslim.features.user.profile.mine;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.entities.DetailsEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Typed to the contract's ViewLayer, which is the type ifViewAttached hands to each lambda below.
 */
public class MyDetailsInfoPresenterImpl extends BasePresenter<MyDetailsInfoContract.ViewLayer>
        implements MyDetailsInfoContract.Presenter {

    /**
     * One repository per presenter instance, created at construction and shared by every request
     * below.
     */
    private UserRepository mUserRepository = UserRepository.create();

    /**
     * Unlike the update methods, this chain sets no schedulers and shows no loading indicator. The
     * threads it runs and delivers on are whatever getDetailsInfo itself uses.
     */
    @Override
    public void getMyDetailsInfo() {
        // The member ID is read from AppCache at call time, so each load uses the ID that is
        // current at that moment.
        addDisposable(mUserRepository.getDetailsInfo(AppCache.getCurrentMemberId())
                .subscribeWith(new DataObserver<DetailsEntity>() {
                    @Override
                    public void onSuccess(DetailsEntity entity) {
                        // The entity goes to the view exactly as received; no fields are mapped or
                        // checked here.
                        ifViewAttached(viewLayer -> viewLayer.getMyDetailsInfoSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // Shows the message DataObserver passes in, then calls the Fail callback.
                        // The Throwable is not used.
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.getMyDetailsInfoFail();
                        });
                    }
                }));
    }

    @Override
    public void updateProfession(String profession) {
        // The first argument is the key sent to editProfile, and the value is the caller's string
        // as given. No checks happen here, so null or empty input reaches createEditMap unchanged.
        Map<String, Object> map = BodyHelper.createEditMap("professional", profession);
        // Subscription travels upstream. The outer subscribeOn moves it to the main thread, where
        // doOnSubscribe shows the loading indicator. The inner subscribeOn then moves the
        // editProfile request onto the io scheduler. observeOn brings the result back to the main
        // thread for the view callbacks. Reordering these operators could show the indicator off
        // the main thread or run the request on it.
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        // hideLoading runs before the Success callback, so the indicator shown in
                        // doOnSubscribe is cleared. The callback receives the submitted
                        // profession, and the response string str is ignored.
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateProfessionSuccess(profession);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // The failure path uses the same order: hide the indicator, show the
                        // message from DataObserver, then call the Fail callback.
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateProfessionFail();
                        });
                    }
                }));
    }

    /**
     * Same chain and callback order as updateProfession, with the key education; only the key and
     * the callbacks differ.
     */
    @Override
    public void updateEducation(String edu) {
        Map<String, Object> map = BodyHelper.createEditMap("education", edu);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateEducationSuccess(edu);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateEducationFail();
                        });
                    }
                }));
    }

    /**
     * Same chain with the key compensation. The view's Success callback receives the submitted
     * string unchanged.
     */
    @Override
    public void updateCompensation(String com) {
        Map<String, Object> map = BodyHelper.createEditMap("compensation", com);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateCompensationSuccess(com);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateCompensationFail();
                        });
                    }
                }));
    }

    /**
     * Weight is sent as the caller's string. No number parsing or range check happens here, so any
     * unit or format is passed through as given.
     */
    @Override
    public void updateWeight(String weight) {
        Map<String, Object> map = BodyHelper.createEditMap("weight", weight);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateWeightSuccess(weight);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // The indicator is hidden first, so it does not stay visible behind the
                        // failure message.
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateWeightFail();
                        });
                    }
                }));
    }

    /**
     * Follows the same path as updateWeight, with the key height and the string sent unchanged.
     */
    @Override
    public void updateHeight(String height) {
        Map<String, Object> map = BodyHelper.createEditMap("height", height);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateHeightSuccess(height);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateHeightFail();
                        });
                    }
                }));
    }

    /**
     * Sends the last three arguments joined by commas and reports the first argument to the view
     * on success. For example, arguments (A, B, C, D) send hometown as B,C,D and call
     * updateHometownSuccess(A). A null argument is joined as the text null by string
     * concatenation.
     */
    @Override
    public void updateHometown(String province, String city, String cityName, String districtName) {
        Map<String, Object> map = BodyHelper.createEditMap("hometown"
                , city + "," + cityName + "," + districtName);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    // The editProfile response is ignored here, as in every update method; only
                    // success or failure matters.
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateHometownSuccess(province);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // On failure no hometown text is passed back, so the view gets no value
                        // from this presenter to restore.
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateHometownFail();
                        });
                    }
                }));
    }

    /**
     * The method is named for marital status but sends the key marriage. The view still receives
     * the caller's value unchanged.
     */
    @Override
    public void updateMarital(String marital) {
        Map<String, Object> map = BodyHelper.createEditMap("marriage", marital);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateMaritalSuccess(marital);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateMaritalFail();
                        });
                    }
                }));
    }

    /**
     * The wechat, weibo, qq and email updates all share this chain. Each sends its own key and
     * echoes the submitted value back to the view.
     */
    @Override
    public void updateWechat(String wechat) {
        Map<String, Object> map = BodyHelper.createEditMap("wechat", wechat);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateWechatSuccess(wechat);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateWechatFail();
                        });
                    }
                }));
    }

    /**
     * Sends the key weibo; the chain and callback order match updateWechat.
     */
    @Override
    public void updateWeibo(String weibo) {
        Map<String, Object> map = BodyHelper.createEditMap("weibo", weibo);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateWeiboSuccess(weibo);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateWeiboFail();
                        });
                    }
                }));
    }

    /**
     * Sends the key qq; the chain and callback order match updateWechat.
     */
    @Override
    public void updateQQ(String qq) {
        Map<String, Object> map = BodyHelper.createEditMap("qq", qq);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateQQSuccess(qq);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateQQFail();
                        });
                    }
                }));
    }

    /**
     * Sends the key email. The address is passed as given, with no format check in this presenter.
     */
    @Override
    public void updateEmail(String email) {
        Map<String, Object> map = BodyHelper.createEditMap("email", email);
        addDisposable(mUserRepository.editProfile(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String str) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateEmailSuccess(email);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateEmailFail();
                        });
                    }
                }));
    }
}
