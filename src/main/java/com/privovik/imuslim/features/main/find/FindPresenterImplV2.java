package com.privovik.imuslim.features.main.find;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.UploadHelper;
import com.privovik.imuslim.data.entities.CommonunreadnumberEntity;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.utils.LocationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Find-screen presenter with logout, cover upload and unread count added. It keeps the last
 * converted location so logout can send it.
 */
public class FindPresenterImplV2 extends BasePresenter<FindContractV2.ViewLayer> implements FindContractV2.Presenter {
    private HomeRepository mHomeRepository;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mClientOption;

    /**
     * Null until the first startup request runs, then overwritten by every later one.
     */
    private String mLocation;

    public FindPresenterImplV2() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public boolean isLogin() {
        return mHomeRepository.isLogin();
    }

    @Override
    public void getCountInfo() {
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
    public void logout(Context context) {
        // Sends the last converted location, or the fixed "000,000" when none is recorded, so
        // logout never sends an empty location.
        if (!StringUtils.isEmpty(mLocation)) {
            logout(mLocation);
        } else {
            logout("000,000");
        }
    }

    private void logout(String location) {
        addDisposable(mHomeRepository.logout(location)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Login info is cleared and the view told to log out on success and
                        // failure alike. A failed server call therefore never keeps the user
                        // logged in locally.
                        mHomeRepository.clearLoginInfo();
                        ifViewAttached(FindContractV2.ViewLayer::logout);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        mHomeRepository.clearLoginInfo();
                        ifViewAttached(FindContractV2.ViewLayer::logout);
                    }
                })
        );
    }

    @Override
    public void updatePortrait(String filePath) {
        // The outer subscribeOn(main) runs showLoading on the main thread, and the inner
        // subscribeOn(io) runs the upload and update. Keep this order.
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
                        ifViewAttached(view -> {
                            // hideLoading also runs on failure, so an error does not leave the
                            // loading indicator shown.
                            view.showMessage(msg);
                            view.hideLoading();
                            view.updatePortraitFail();
                        });
                    }
                })
        );
    }

    @Override
    public void updateCover(String filePath) {
        // Same chain as updatePortrait. It builds its body with the portrait JSON helper and
        // reports through the portrait callbacks.
        addDisposable(UploadHelper.upload(filePath)
                .flatMap(result -> mHomeRepository.updateCover(BodyHelper.getUploadPortraitJsonStr(result)))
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
                        ifViewAttached(view -> {
                            view.showMessage(msg);
                            view.hideLoading();
                            view.updatePortraitFail();
                        });
                    }
                })
        );
    }

    @Override
    public void initRequest(Context context, boolean isPermissionGranted) {
        // 判断是否获取到地理位置权限
        if (!isPermissionGranted) {
            // Without location permission the startup request is still sent, with a null location.
            initRequest(null);
            return;
        }
        // The client and options are built once and reused. Each later call only starts locating
        // again.
        if (mLocationClient == null) {
            // Every location passed to this callback sends a fresh startup request and overwrites
            // mLocation.
            mLocationClient = LocationHelper.init(context, location ->
                    initRequest(location));
        }
        if (mClientOption == null) {
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        LocationHelper.startLocation(mLocationClient, mClientOption);
    }

    @Override
    public void getInfoState() {
        addDisposable(mHomeRepository.getInfoState()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<StateEntity>() {
                    @Override
                    public void onSuccess(StateEntity entity) {
                        AppCache.updateLoginInfo(entity);
                        // Basic status is saved only for a non-null entity, but the view is
                        // notified either way and may receive null.
                        if (entity != null) {
                            AppCache.saveBasicStatus(entity.getBasic_status());
                        }

                        ifViewAttached(view -> view.getInfoStateSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Failures are only logged here, and the view gets no callback.
                        LogUtils.d("get info state fail:" + msg);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Only -500 leads to userLogout. Other codes are ignored.
                        if (code == -500) {
                            ifViewAttached(FindContractV2.ViewLayer::userLogout);
                        }
                    }

                    @Override
                    protected void onLogout() {
                        // Forwards the observer's logout signal to the view's onlayout.
                        ifViewAttached(FindContractV2.ViewLayer::onlayout);
                    }
                })
        );
    }

    @Override
    public void getCommongetunreadnumber() {
        addDisposable(mHomeRepository.getCommongetunreadnumber()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<CommonunreadnumberEntity>() {

                    @Override
                    public void onSuccess(CommonunreadnumberEntity entity) {
                        ifViewAttached(view -> view.getCommongetunreadnumberSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Unread-count failures are only logged, and code failures are ignored, so
                        // the view gets no callback on any failure.
                        LogUtils.d("get info state fail:" + msg);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                    }
                })
        );
    }

    /**
     * 初始化必要数据
     */
    private void initRequest(AMapLocation location) {
        // Stored before the request is sent, so a later logout can reuse it even if this request
        // fails.
        mLocation = LocationHelper.convertLocation(location);
        addDisposable(mHomeRepository.initRequest(mLocation)
                .subscribeWith(new DataObserver<VersionEntity>() {
                    @Override
                    public void onSuccess(VersionEntity entity) {
                        LogUtils.d(entity);

                        AppCache.saveVersionInfo(entity);

                        ifViewAttached(view -> view.initRequestSuccess(entity));
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // Only logged. The view gets no callback when the startup request fails.
                        LogUtils.d("init Request fail=" + msg);
                    }
                })
        );
    }
}
