/*
 * Supplies the splash screen with account state, version data and logout. Each comes from a
 * repository observable whose result is handed to the view only while the view is attached.
 * getInfoState caches the returned state and maps each kind of failure to a different view
 * callback. initRequest can wait for a location fix first; the location string it builds is kept
 * in mLocation and reused later by logout. Every subscription is registered through addDisposable.
 */
package com.privovik.imuslim.features.main;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.entities.VersionEvent;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.utils.LocationHelper;

public class SplashPresenterImpl extends BasePresenter<SplashContract.ViewLayer>
    implements SplashContract.Presenter {

  private HomeRepository mHomeRepository = HomeRepository.create();
  private AMapLocationClient mLocationClient;
  private AMapLocationClientOption mClientOption;
  /**
   * Last location string sent with the version request; logout falls back to "000,000" while it is
   * empty.
   */
  private String mLocation;

  @Override
  public void initRequest(Context context, boolean isFirst) {
  // false skips location entirely; true sends the request from the location callback once a fix
  // arrives.
  if (!isFirst) {
    //不定位，直接发起请求
    initRequest(null);
  } else {
    // The client and options are created once and reused, so repeated calls only start locating
    // again.
    if (mLocationClient == null) {
      mLocationClient = LocationHelper.init(context, location -> initRequest(location));
    }
    if (mClientOption == null) {
      mClientOption = LocationHelper
          .initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }
    LocationHelper.startLocation(mLocationClient, mClientOption);
  }
}

  @Override  public void getInfoState() {
    addDisposable(mHomeRepository.getInfoState().compose(RxHelper.ioMain())
        .subscribeWith(new DataObserver<StateEntity>() {
          @Override public void onSuccess(StateEntity data) {
            // Login info is updated even for a null reply, but basic status is saved only when
            // data is present.
            AppCache.updateLoginInfo(data);
            if (data != null) {
              AppCache.saveBasicStatus(data.getBasic_status());
            }
            ifViewAttached(viewLayer -> viewLayer.getInfoStateSuccess(data));
          }

          @Override public void onFailure(String message, Throwable e) {
            LogUtils.d("get info state fail:" + message);
            ifViewAttached(viewLayer -> viewLayer.getInfoStateFail());
          }


          @Override
          protected void onFailure(int errorCode, String message) {
            // Error code -500 makes the view force a logout; other codes do nothing in this
            // override.
            if (errorCode == -500) {
              ifViewAttached(SplashContract.ViewLayer::userLogout);
              return;
            }
          }

          @Override
          protected void onLogout() {
            // An empty stored token means there is no session to expire, so the view just clears
            // its state and continues; otherwise it warns about the expired login before logging
            // out.
            if(AppCache.getToken().equals("")){
              ifViewAttached(SplashContract.ViewLayer::onlayoutout);
            }else{
              //token过期后，提醒后登陆退出
              ifViewAttached(SplashContract.ViewLayer::onlayout);
            }


          }
        })
    );
  }

  @Override  public void logout(Context context) {
    if (!StringUtils.isEmpty(mLocation)) {
      logout(mLocation);
    } else {
      logout("000,000");
    }
  }

  private void initRequest(AMapLocation location) {
    // The converted string is stored for logout even on the no-location path, where location is
    // null.
    mLocation = LocationHelper.convertLocation(location);
    addDisposable(mHomeRepository.initRequest(mLocation)
        .subscribeWith(new DataObserver<VersionEntity>() {
          @Override public void onSuccess(VersionEntity data) {
            LogUtils.d(data);
            AppCache.saveVersionInfo(data);
            // The view is notified first; the version event is then posted to other subscribers
            // whether or not the view is attached.
            ifViewAttached(viewLayer -> viewLayer.initRequestSuccess(data));

            //发送版本更新事件
            RxBus.getDefault()
                .post("eventVersioneventChanged", new VersionEvent(data));
          }

          @Override public void onFailure(String message, Throwable e) {
            LogUtils.d("init Request fail=" + message);
            ifViewAttached(viewLayer -> viewLayer.initRequestFail());
          }
        }));
  }

  private void logout(String location) {
    addDisposable(mHomeRepository.logout(location).subscribeWith(new DataObserver<String>() {
      @Override public void onSuccess(String data) {
        // Local login data is cleared on both success and failure, so the user ends up logged out
        // either way.
        mHomeRepository.clearLoginInfo();
        ifViewAttached(SplashContract.ViewLayer::logout);
      }

      @Override public void onFailure(String message, Throwable e) {
        mHomeRepository.clearLoginInfo();
        ifViewAttached(SplashContract.ViewLayer::onlayoutout);
      }

      @Override
      protected void onFailure(int code, String message) {
        super.onFailure(code, message);
      }

      @Override
      protected void onLogout() {
        // A logout signal during logout itself is handled like a failure and continues through
        // onlayoutout.
        ifViewAttached(SplashContract.ViewLayer::onlayoutout);
      }
    }));
  }
}
