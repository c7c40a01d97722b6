/*
 * Fetches the message types from HomeRepository and passes either the list or the failure message
 * to the view. RxHelper.ioMain() applies the threading to the request, and addDisposable registers
 * the subscription with the base presenter. Each callback reaches the view only through
 * ifViewAttached.
 */
package com.privovik.imuslim.features.message;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.TypeListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

/**
 * Loads the message types shown in the message centre.
 */
public class MyNoticePresenterImpl extends BasePresenter<MyNoticeContract.ViewLayer>
        implements MyNoticeContract.Presenter {

    private HomeRepository mHomeRepository = HomeRepository.create();

    @Override
    public void getTypeList() {
        // subscribeWith returns the DataObserver itself, so the observer is the Disposable that
        // addDisposable registers.
        addDisposable(mHomeRepository.getTypeList()
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<TypeListEntity>>() {
                    @Override
                    public void onSuccess(List<TypeListEntity> data) {
                        ifViewAttached(view -> view.getTypeListSuccess(data));
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        ifViewAttached(view -> {
                            // The message is shown first, then getTypeListFail is called on the
                            // same view.
                            view.showMessage(msg);
                            view.getTypeListFail();
                        });
                    }
                }));
    }
}
