/*
 * Publishes a new moment with optional pictures, optionally resolving the device location first.
 * publishMoment shows loading, then does one of two things: it starts a one-shot AMap location
 * request whose listener publishes with the found address and coordinates, or it publishes
 * straight away with the address and location it was given. Pictures are uploaded by their
 * compressed paths before the moment is sent; without pictures the moment is sent with an empty
 * image list. Each request is registered through addDisposable, and each outcome hides loading and
 * reports success or failure to the view only if one is attached.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.UploadHelper;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.utils.LocationHelper;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CreateMomentPresenterImpl extends BasePresenter<CreateMomentContract.ViewLayer> implements CreateMomentContract.Presenter {

    private MomentRepository mMomentRepository;
    /**
     * Non-null only while a location request is pending: created in initLocation, then stopped,
     * destroyed and cleared in onLocation.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Built on the first location request and reused for later ones.
     */
    private AMapLocationClientOption mClientOption;

    public CreateMomentPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void publishMoment(Context context, String address, int type, String message, String location, List<LocalMedia> pictures) {
        ifViewAttached(IMvpView::showLoading);
        // type 0 resolves the current location before publishing
        if (type == 0) {
            // The client must exist before startLocation; initLocation builds it with a listener
            // that captures this message, type and pictures.
            initLocation(context, message, type, pictures);
            LocationHelper.startLocation(mLocationClient, mClientOption);
        } else {
            publishNormalMoment(address, location, message, type, pictures);
        }
    }

    private void initLocation(Context context, String message, int type, List<LocalMedia> pictures) {
        // The client and its listener are rebuilt on each publish so they carry the current content.
        if (mLocationClient != null) {
            // Releases a client left by an earlier publish whose fix never arrived, before it is
            // replaced.
            mLocationClient.onDestroy();
        }
        mLocationClient = LocationHelper.init(context, aMapLocation -> onLocation(aMapLocation, message, type, pictures));
        if (mClientOption == null) {
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
    }

    private void onLocation(AMapLocation location, String message, int type, List<LocalMedia> pictures) {
        if (mLocationClient != null) {
            // Tearing the client down on the first callback means one request leads to one
            // publish, and the null field lets the next publish start fresh.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // LocationHelper.convertLocation turns the fix into the location string passed to the
        // repository, alongside the fix's address.
        publishNormalMoment(location.getAddress(), LocationHelper.convertLocation(location), message, type, pictures);
    }

    private void publishNormalMoment(String address, String location, String message, int type, List<LocalMedia> pictures) {
        // A null list and an empty list both take the no-picture branch.
        if (pictures != null && pictures.size() > 0) {
            addDisposable(Observable.just(pictures)
                    .map(localMedia -> {
                        // Collects each picture's compressed path in list order; the initial
                        // capacity of 1 only sizes the list, which grows as needed.
                        List<String> list = new ArrayList<>(1);
                        for (LocalMedia media : localMedia) {
                            list.add(media.getCompressPath());
                        }
                        return list;
                    })
                    .flatMap(UploadHelper::uploadArray)
                    .flatMap(uploadedList -> mMomentRepository.publishNormalMoment(address, location, message, type, BodyHelper.getUploadPortraitJsonStr(uploadedList), true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DataObserver<MomentEntity>() {
                        @Override
                        public void onSuccess(MomentEntity result) {
                            ifViewAttached(layer -> {
                                layer.hideLoading();
                                layer.publishMomentSuccess(result);
                            });
                        }

                        @Override
                        public void onFailure(String errorMessage, Throwable t) {
                            ifViewAttached(layer -> {
                                layer.showMessage(errorMessage);
                                layer.hideLoading();
                                layer.publishMomentFail();
                            });
                        }
                    }));
        } else {
            // An empty list goes through the same serializer, so the images argument has the same
            // form as on the picture path.
            publish(address, location, message, type, BodyHelper.getUploadPortraitJsonStr(new ArrayList<>(1)));
        }
    }

    private void publish(String address, String location, String message, int type, String images) {
        // Sends without any upload step; used only when there are no pictures.
        addDisposable(mMomentRepository.publishNormalMoment(address, location, message, type, images, false)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<MomentEntity>() {
                    @Override
                    public void onSuccess(MomentEntity result) {
                        ifViewAttached(layer -> {
                            layer.hideLoading();
                            layer.publishMomentSuccess(result);
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable t) {
                        ifViewAttached(layer -> {
                            layer.showMessage(errorMessage);
                            layer.hideLoading();
                            layer.publishMomentFail();
                        });
                    }
                }));
    }
}
