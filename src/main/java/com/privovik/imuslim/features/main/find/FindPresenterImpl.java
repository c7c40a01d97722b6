/*
 * Presenter for the find screen. It reads login, VIP and profile data from HomeRepository and runs
 * network requests whose results it stores in AppCache and passes to the view. Each request
 * subscribes a DataObserver and is registered with addDisposable, and every call into the view
 * goes through ifViewAttached. The public initRequest either sends the start-up request at once
 * without a location, or starts a location fix and sends it from the location callback. The
 * location client and its options are created on the first permitted call and reused on later
 * ones.
 */
package com.privovik.imuslim.features.main.find;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.UploadHelper;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.utils.LocationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FindPresenterImpl extends BasePresenter<FindContract.ViewLayer> implements FindContract.Presenter {
    private HomeRepository mHomeRepository;
    /**
     * Created on the first initRequest call that has permission, then kept. Its callback forwards
     * each location it delivers to the private initRequest.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mClientOption;

    public FindPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public boolean isLogin() {
        return mHomeRepository.isLogin();
    }

    /**
     * 获取会员类型
     */
    @Override
    public int getVipType() {
        return mHomeRepository.getVipType();
    }

    /**
     * 根据登录状态加载状态相关显示
     */
    @Override
    public void handleLoginState() {
        // The view receives the repository's basic-fill flag here, not the plain login flag from
        // isLogin.
        ifViewAttached(view -> view.loginState(mHomeRepository.isBasicFill()));
    }

    /**
     * 加载登录用户信息到界面中
     */
    @Override
    public void loadUserInfo() {
        ifViewAttached(mvpView -> mvpView.loadUserInfoSuccess(mHomeRepository.getLoginInfo()));
    }

    @Override
    public void getCountInfo() {
        // The counts are written to AppCache before the view is called, so the cache holds them
        // even when no view is attached.
        addDisposable(mHomeRepository.getCountInfo()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<CountInfoEntity>() {
                    @Override
                    public void onSuccess(CountInfoEntity entity) {
                        AppCache.updateLoginInfo(entity);

                        ifViewAttached(view -> view.getCountInfoSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        ifViewAttached(view -> view.showMessage(msg));
                    }
                })
        );
    }

    @Override
    public void initRequest(Context context, boolean isPermissionGranted) {
        // 判断是否获取到地理位置权限
        if (!isPermissionGranted) {
            // Without location permission, the start-up request is sent at once with a null
            // location. That null is passed through LocationHelper.convertLocation.
            initRequest(null);
            return;
        }
        if (mLocationClient == null) {
            // Only the first call's context is used to build the client. Later calls reuse it
            // whatever context they pass.
            mLocationClient = LocationHelper.init(context, location ->
                    initRequest(location));
        }
        if (mClientOption == null) {
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        // Runs on every permitted call with the reused client and options. The start-up request
        // itself is sent from the location callback, not here.
        LocationHelper.startLocation(mLocationClient, mClientOption);
    }

    @Override
    public void getInfoState() {
        addDisposable(mHomeRepository.getInfoState()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<StateEntity>() {
                    @Override
                    public void onSuccess(StateEntity entity) {
                        // updateLoginInfo is called even when entity is null. Only the
                        // basic-status save is guarded against null.
                        AppCache.updateLoginInfo(entity);
                        if (entity != null) {
                            AppCache.saveBasicStatus(entity.getBasic_status());
                        }

                        ifViewAttached(view -> view.getInfoStateSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        LogUtils.d("get info state fail:" + msg);

                        ifViewAttached(FindContract.ViewLayer::getInfoStateFail);
                    }

                    // Handles the coded failure overload. Code -500 makes the view log the user
                    // out; any other code takes no action here.
                    @Override
                    protected void onFailure(int code, String msg) {
                        if (code == -500) {
                            ifViewAttached(FindContract.ViewLayer::userLogout);
                        }
                    }
                })
        );
    }

    @Override
    public void updatePortrait(String filePath) {
        // The file is uploaded first, and its result is turned into portrait JSON for the update
        // request by flatMap. The subscribeOn nearest the source wins, so the upload and update
        // run on io. doOnSubscribe sits below it, so showLoading follows the later subscribeOn and
        // runs on the main thread. The results are then observed on main.
        addDisposable(UploadHelper.upload(filePath)
                .flatMap(result -> mHomeRepository.updatePortrait(BodyHelper.getUploadPortraitJsonStr(result)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<PhotoEntity>() {
                    @Override
                    public void onSuccess(PhotoEntity entity) {
                        ifViewAttached(view -> {
                            view.hideLoading();
                            view.updatePortraitSuccess(entity);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // On failure, the message is shown before the loading indicator is hidden
                        // and the failure is reported.
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            view.hideLoading();
                            view.updatePortraitFail();
                        });
                    }
                })
        );
    }

    /**
     * 初始化必要数据
     */
    private void initRequest(AMapLocation location) {
        // Unlike the other requests, no schedulers are applied here, so subscribing happens on
        // whichever thread calls this method. That thread is either the caller of the public
        // initRequest or the location callback.
        addDisposable(mHomeRepository.initRequest(LocationHelper.convertLocation(location))
                .subscribeWith(new DataObserver<VersionEntity>() {
                    @Override
                    public void onSuccess(VersionEntity entity) {
                        LogUtils.d(entity);

                        // The version info is cached before the view is notified, and this happens
                        // even when no view is attached.
                        AppCache.saveVersionInfo(entity);

                        ifViewAttached(view -> view.initRequestSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        LogUtils.d("init Request fail=" + msg);

                        ifViewAttached(view -> view.initRequestFail(msg));
                    }
                })
        );
    }
}
