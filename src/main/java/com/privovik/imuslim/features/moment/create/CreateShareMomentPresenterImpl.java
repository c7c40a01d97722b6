/*
 * Publishes a link-share moment, attaching the device location when the app holds location
 * permission. The public publishShareMoment shows loading, then either starts a one-shot AMap
 * request or skips location entirely. On the location path, the listener carries the share data
 * into onLocation. Both paths end in the private overload that calls the repository. The result
 * reaches the view on success or failure only if it is still attached, and the request is
 * registered with addDisposable.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.LocationHelper;

public class CreateShareMomentPresenterImpl extends BasePresenter<CreateShareMomentContract.ViewLayer> implements CreateShareMomentContract.Presenter {

    private MomentRepository mMomentRepository;
    private AMapLocationClient mLocationClient;
    /**
     * Built on the first located publish and reused afterward.
     */
    private AMapLocationClientOption mClientOption;

    public CreateShareMomentPresenterImpl() {
        mMomentRepository = MomentRepository.create();
    }

    @Override
    public void publishShareMoment(Context context, String message, String shareUrl, String shareImgUrl, String shareTitle, int shareType) {
        ifViewAttached(IMvpView::showLoading);
        // Permission is checked on each call, so a permission granted later takes effect on the
        // next publish.
        if (BasicUtils.hasLocationPermission(context)) {
            initLocation(context, message, shareUrl, shareImgUrl, shareTitle, shareType);
            LocationHelper.startLocation(mLocationClient, mClientOption);
        } else {
            // without location permission, publish with an empty address and placeholder coordinates
            publishShareMoment("", "000,000", message, shareUrl, shareImgUrl, shareTitle, shareType);
        }
    }

    private void initLocation(Context context, String message, String shareUrl, String shareImgUrl, String shareTitle, int shareType) {
        // The client and listener are recreated on each publish so the listener carries this publish's
        // data. Options are created once and reused.
        if (mLocationClient != null) {
            // Releases a client left by an earlier request whose fix never arrived, before it is
            // replaced.
            mLocationClient.onDestroy();
        }
        // The listener captures this call's arguments rather than reading fields, so each client
        // publishes only its own content.
        mLocationClient = LocationHelper.init(context, aMapLocation -> onLocation(aMapLocation, message, shareUrl, shareImgUrl, shareTitle, shareType));
        if (mClientOption == null) {
            mClientOption = LocationHelper.initOptions(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
    }

    private void onLocation(AMapLocation location, String message, String shareUrl, String shareImgUrl, String shareTitle, int shareType) {
        if (mLocationClient != null) {
            // Tearing down on the first callback keeps one publish per request and clears the
            // field for the next one.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        String address = location.getAddress();
        // The converted fix fills the same location argument that holds the placeholder on the
        // no-permission path.
        String mLocation = LocationHelper.convertLocation(location);
        publishShareMoment(address, mLocation, message, shareUrl, shareImgUrl, shareTitle, shareType);
    }

    private void publishShareMoment(String address, String location, String message, String shareUrl, String shareImgUrl, String shareTitle, int shareType) {
        // Overload of the public method, distinguished by its leading address and location
        // parameters; both the location listener and the no-permission branch call it.
        addDisposable(mMomentRepository.publishShareMoment(address, location, message, shareUrl, shareImgUrl, shareTitle, shareType)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<MomentEntity>() {
                    @Override
                    public void onSuccess(MomentEntity result) {
                        ifViewAttached(layer -> {
                            layer.hideLoading();
                            layer.publishShareMomentSuccess(result);
                        });
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable t) {
                        ifViewAttached(layer -> {
                            // Loading is hidden before the message is shown here, the reverse of
                            // the order in the moment presenter's failure handlers.
                            layer.hideLoading();
                            layer.showMessage(errorMessage);
                            layer.publishShareMomentFail();
                        });
                    }
                }));
    }
}
