/*
 * Uploads the device coordinates through LoginRepository and reports the outcome to the attached
 * view. Each request's subscription is added with addDisposable. The result callbacks run only
 * when a view is attached, so a result that arrives after the view leaves is dropped.
 */
package com.privovik.imuslim.features.main;

import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.UpdateCoordinateEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.LoginRepository;

public class MainPresenterImpl extends BasePresenter<MainContract.ViewLayer>
        implements MainContract.Presenter {

    private LoginRepository mLoginRepository;

    public MainPresenterImpl() {
        this.mLoginRepository = LoginRepository.create();
    }

    @Override
    public void updateCoordinate(float locationX, float locationY) {
        // The arguments are forwarded in their given order; MainActivity passes longitude as
        // locationX and latitude as locationY.
        addDisposable(mLoginRepository.updateCoordinate(locationX, locationY)
                .subscribeWith(new DataObserver<UpdateCoordinateEntity>() {
                    @Override
                    public void onSuccess(UpdateCoordinateEntity entity) {
                        // Success always reports true; the entity's contents are not read.
                        ifViewAttached(viewLayer -> viewLayer.updateCoordinateSuccess(true));
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        LogUtils.e("主界面定位：" + message);
                        // On failure the view gets the message, loading is hidden and then the
                        // failure callback runs, in that order.
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.hideLoading();
                            viewLayer.updateCoordinateFail();
                        });
                    }
                }));
    }
}
