/*
 * Drives login. requestCode asks the login repository for a code and, on success, starts a
 * 120-second countdown pushed to the view each second. startLocation stores phone and code,
 * creates the location client and high-accuracy options once, and starts locating. Each location
 * result goes to the view with the latest stored phone and code. doLogin sends those plus device
 * model and position, saves the result, and tells the view whether basic info still needs filling.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.LoginRepository;
import com.privovik.imuslim.utils.LocationHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginPresenterImpl extends BasePresenter<LoginContract.ViewLayer> implements LoginContract.Presenter {

    /**
     * Countdown length in seconds; the interval below emits one tick per second.
     */
    private static final int MAX_COUNT_TIME = 120;

    private LoginRepository mLoginRepository;
    // 定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mClientOption;
    // 定位回调使用最近一次提交的手机号和验证码
    private String mPhone;
    private String mCode;

    public LoginPresenterImpl() {
        mLoginRepository = LoginRepository.create();
    }

    @Override
    public void requestCode(String phone) {
        addDisposable(mLoginRepository.getCode(phone).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String code) {
                LogUtils.d("请求验证码" + code);
                // The countdown starts only after the code request succeeds.
                countDown();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                LogUtils.d("请求验证码" + msg);
                ifViewAttached(view -> view.showMessage(msg));
            }
        }));
    }

    @Override
    public void countDown() {
        // Ticks arrive on the io scheduler and are switched to the main thread before reaching the
        // view.
        addDisposable(Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(MAX_COUNT_TIME)
                .map(aLong -> MAX_COUNT_TIME - (aLong + 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // aLong is the remaining seconds after the map: tick 0 becomes 120 - 1 =
                        // 119 and the last tick, 119, becomes 0. The view shows 119 down to 0.
                        ifViewAttached(view -> view.updateCountDown(false, aLong));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion after the 120th tick sends endFlag true, which lets the view
                        // re-enable its button.
                        ifViewAttached(view -> view.updateCountDown(true, 0));
                    }
                }));
    }

    @Override
    public void startLocation(Context context, String phone, String code) {
        // Stored in fields because the location callback is registered only on the first call. It
        // reads these fields, so later results use the most recent phone and code.
        mPhone = phone;
        mCode = code;
        // Client and options are created lazily and reused on every later call.
        if (mLocationClient == null) {
            mLocationClient = LocationHelper.init(context, aMapLocation -> ifViewAttached(view -> view.onLocationSuccess(aMapLocation, mPhone, mCode)));
        }
        if (mClientOption == null) {
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        // Starts locating on each call; results reach the view through the callback registered
        // above.
        LocationHelper.startLocation(mLocationClient, mClientOption);
    }

    @Override
    public void doLogin(String phone, String code, String position) {
        addDisposable(mLoginRepository.doLogin(phone, code, DeviceUtils.getModel(), position)
                .subscribeWith(new DataObserver<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        LogUtils.d("登录请求：" + loginEntity);
                        // Login info is saved before the view hears of success.
                        mLoginRepository.saveLoginInfo(loginEntity);
                        // isBasicFill false gives needEdit true, which makes the view open the
                        // first-edit screen.
                        ifViewAttached(view -> view.onLoginSuccess(!loginEntity.isBasicFill()));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        LogUtils.e("登录请求：" + msg);
                        // Besides showing the message, hides the loading dialog and re-enables the
                        // login button through onLoginFail.
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            // loading hide.
                            view.hideLoading();
                            // enable login btn.
                            view.onLoginFail();
                        });
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first; then the location client from startLocation, if one was
        // created, is released.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
