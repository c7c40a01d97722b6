/*
 * Loads recharge records from HomeRepository and reports the outcome to the attached view.
 * getRechargeRecord subscribes a DataObserver to the repository stream and hands the subscription
 * to addDisposable. The success and failure callbacks each forward to the view through
 * ifViewAttached, so nothing is delivered while no view is attached.
 */
package com.privovik.imuslim.features.recharge.record;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.RechargeRecordEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class RechargeListPresenterImpl extends BasePresenter<RechargeListContract.ViewLayer> implements
        RechargeListContract.Presenter {

    private HomeRepository mHomeRepository;

    public RechargeListPresenterImpl() {
        // Each presenter gets its own repository from HomeRepository.create().
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void getRechargeRecord() {
        addDisposable(mHomeRepository.getRechargeRecord().subscribeWith(new DataObserver<List<RechargeRecordEntity>>() {
            @Override
            public void onSuccess(List<RechargeRecordEntity> data) {
                ifViewAttached(viewLayer -> viewLayer.getRechargeRecordSuccess(data));
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                ifViewAttached(viewLayer -> {
                    // showMessage runs before getRechargeRecordFail, so the view has the error
                    // text before it reacts to the failure.
                    viewLayer.showMessage(msg);
                    viewLayer.getRechargeRecordFail();
                });
            }
        }));
    }
}
