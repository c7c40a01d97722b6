/*
 * Fetches the user's basic profile and sends single-field profile edits (username, sex,
 * self-introduction, birthdate, city, national, religion) through UserRepository, then reports
 * each result to the attached view. Each edit method builds a one-entry body with
 * BodyHelper.createEditMap, subscribes to editProfile with the same scheduler chain, and passes
 * the resulting observer to addDisposable. In the edit methods, showLoading runs when the request
 * is subscribed, and hideLoading runs in both the success and the failure branch. On success,
 * username, sex and intro are also written into AppCache; the other fields only update the view.
 */
package com.privovik.imuslim.features.user.profile.mine;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyBasicInfoPresenterImpl extends BasePresenter<MyBasicInfoContract.ViewLayer> implements MyBasicInfoContract.Presenter {

    /**
     * Created once in the constructor and shared by every request this presenter makes.
     */
    private UserRepository mUserRepository;

    public MyBasicInfoPresenterImpl() {
        this.mUserRepository = UserRepository.create();
    }

    @Override
    public void getBasicInfo() {
        // Unlike the edit methods, this chain adds no subscribeOn, observeOn or loading indicator
        // of its own. The view gets either the entity, or a message followed by getBasicInfoFail.
        addDisposable(mUserRepository.getMyBasicInfo()
                .subscribeWith(new DataObserver<BasicInfoEntity>() {
                    @Override
                    public void onSuccess(BasicInfoEntity basicInfoEntity) {
                        ifViewAttached(viewLayer -> viewLayer.getBasicInfoSuccess(basicInfoEntity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(msg);
                            viewLayer.getBasicInfoFail();
                        });
                    }
                }));
    }

    /**
     * Scheduler order matters here. The first subscribeOn(io) puts the editProfile subscription on
     * an io thread. The later subscribeOn(mainThread) makes the doOnSubscribe callback, and so
     * showLoading, run on the main thread. observeOn(mainThread) delivers onSuccess and onFailure
     * there too. Keep this order when copying the chain for a new field.
     */
    @Override
    public void updateUserName(final String username) {
        // The key names the profile field in the request body; for example, username "abc" gives a
        // body mapping "username" to "abc".
        Map<String, Object> body = BodyHelper.createEditMap("username", username);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The cache is written before the view is told, so anything reading
                        // AppCache after updateUserNameSuccess sees the new name; on failure the
                        // cache keeps the old value.
                        AppCache.updateUsername(username);
                        ifViewAttached(viewLayer -> {
                            // hideLoading comes first in both branches, so the loading indicator
                            // closes before the success or failure UI is shown.
                            viewLayer.hideLoading();
                            viewLayer.updateUserNameSuccess(username);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateUserNameFail();
                        });
                    }
                }));
    }

    /**
     * Same request chain as updateUserName, with the numeric sex sent as the value of the "sex"
     * key.
     */
    @Override
    public void updateSex(final int sex) {
        Map<String, Object> body = BodyHelper.createEditMap("sex", sex);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The raw int is cached, while the view receives a text label instead of
                        // the number.
                        AppCache.updateSex(sex);
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            // Only 1 yields the first label; any other value, for example 2 or 0,
                            // yields the second.
                            viewLayer.updateSexSuccess(sex == 1 ? "男" : "女");
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateSexFail();
                        });
                    }
                }));
    }

    /**
     * Same chain as updateUserName. The text goes under the "self_introduce" key and is cached
     * with AppCache.updateSelfIntro on success.
     */
    @Override
    public void updateIntro(final String intro) {
        Map<String, Object> body = BodyHelper.createEditMap("self_introduce", intro);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppCache.updateSelfIntro(intro);
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateIntroSuccess(intro);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateIntroFail();
                        });
                    }
                }));
    }

    /**
     * Same chain as updateUserName with the "birthdate" key. The string is sent exactly as given,
     * and on success only the view is told; AppCache is not written.
     */
    @Override
    public void updateBirthday(final String birthday) {
        Map<String, Object> body = BodyHelper.createEditMap("birthdate", birthday);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateBirthdaySuccess(birthday);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateBirthdayFail();
                        });
                    }
                }));
    }

    /**
     * Same chain as updateUserName, but the value shown and the value saved differ. The city name
     * is only echoed to the view, while the request carries the three codes.
     */
    @Override
    public void updateCity(final String city, String provinceCode, String cityCode, String countyCode) {
        // For codes "A", "B" and "C" the value is "A,B,C". A null code becomes the text "null"
        // through string concatenation, and an empty code leaves two adjacent commas.
        Map<String, Object> body = BodyHelper.createEditMap("live_city", provinceCode + "," + cityCode + "," + countyCode);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            // The view shows the readable city name passed in, not the code string
                            // that was sent.
                            viewLayer.updateCitySuccess(city);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateCityFail();
                        });
                    }
                }));
    }

    /**
     * Same chain as updateUserName with the "national" key; there is no cache write on success.
     */
    @Override
    public void updateNational(final String national) {
        Map<String, Object> body = BodyHelper.createEditMap("national", national);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateNationalSuccess(national);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateNationalFail();
                        });
                    }
                }));
    }

    /**
     * Same chain with the "religious" key. As with birthdate, city and national, success only
     * updates the view.
     */
    @Override
    public void updateReligion(final String religion) {
        Map<String, Object> body = BodyHelper.createEditMap("religious", religion);
        //noinspection unchecked
        addDisposable((Disposable) mUserRepository.editProfile(body)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.updateReligionSuccess(religion);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(msg);
                            viewLayer.updateReligionFail();
                        });
                    }
                }));
    }
}
