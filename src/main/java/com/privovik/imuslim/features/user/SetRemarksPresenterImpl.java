/*
 * Sends a member remark update through HomeRepository and reports the outcome to the view. The
 * subscription is registered with addDisposable, and both callbacks run through ifViewAttached.
 */
package com.privovik.imuslim.features.user;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

public class SetRemarksPresenterImpl extends BasePresenter<SetRemarksContract.ViewLayer> implements SetRemarksContract.Presenter {

    private HomeRepository mHomeRepository = HomeRepository.create();

    @Override
    public void setRemarks(String memberId, String remarks) {
        addDisposable(mHomeRepository.setRemarks(memberId, remarks)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        // The Void result carries nothing; success alone triggers
                        // setRemarksSuccess.
                        ifViewAttached(SetRemarksContract.ViewLayer::setRemarksSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable e) {
                        // The server message and error are dropped here, and the view shows its
                        // own fixed text.
                        ifViewAttached(SetRemarksContract.ViewLayer::setRemarksFailed);
                    }
                }));
    }
}
