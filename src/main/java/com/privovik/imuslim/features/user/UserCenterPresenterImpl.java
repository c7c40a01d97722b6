/*
 * Logs the user out. When location permission is granted, the request carries a
 * "longitude,latitude" string; otherwise it carries a fixed string. However the request ends,
 * login info is cleared and the attached view's logout() is called.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.LoginRepository;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.LocationHelper;

public class UserCenterPresenterImpl extends BasePresenter<UserCenterContract.ViewLayer> implements UserCenterContract.Presenter {

    private LoginRepository mLoginRepository;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mClientOption;

    public UserCenterPresenterImpl() {
        mLoginRepository = LoginRepository.create();
    }

    @Override
    public void logout(Context context) {
        if (BasicUtils.hasLocationPermission(context)) {
            // The location client and options are created on the first call and kept, so repeated
            // logouts reuse them. The client's callback sends the request once a location arrives;
            // for example, longitude 116.4 and latitude 39.9 give "116.4,39.9".
            if (mLocationClient == null) {
                mLocationClient = LocationHelper.init(context, aMapLocation -> logout(String.valueOf(aMapLocation.getLongitude()) + "," + String.valueOf(aMapLocation.getLatitude())));
            }
            if (mClientOption == null) {
                mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            }
            LocationHelper.startLocation(mLocationClient, mClientOption);
        } else {
            // Without the permission, the request is sent at once with this fixed coordinate
            // string.
            logout("000,000");
        }
    }

    private void logout(String coordinate) {
        addDisposable(mLoginRepository.logout(coordinate).subscribeWith(new DataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                // Success and failure run the same two steps, so the local login info is cleared
                // whether or not the server call succeeds. The view callback is skipped when no
                // view is attached.
                mLoginRepository.clearLoginInfo();
                ifViewAttached(UserCenterContract.ViewLayer::logout);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                mLoginRepository.clearLoginInfo();
                ifViewAttached(UserCenterContract.ViewLayer::logout);
            }
        }));
    }
}
