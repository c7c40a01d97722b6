/*
 * Serves the pre-recharge page from HomeRepository. The text list is fetched as a stream and its
 * result is passed on to the view, while tier, login info and expiry time are returned straight
 * from the repository.
 */
package com.privovik.imuslim.features.recharge;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.VipTextEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class PreRechargePresenterImpl extends BasePresenter<PreRechargeContract.ViewLayer>
        implements PreRechargeContract.Presenter {

    private HomeRepository mHomeRepository;

    public PreRechargePresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void getVipAllText() {
        // The subscription goes to addDisposable so the base presenter holds it, and
        // ifViewAttached skips delivery if the view is gone when the result arrives.
        addDisposable(mHomeRepository.getVipAllText().subscribeWith(new DataObserver<List<VipTextEntity>>() {
            @Override
            public void onSuccess(List<VipTextEntity> data) {
                ifViewAttached(view -> view.getVipAllTextSuccess(data));
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ifViewAttached(view -> {
                    // The message is shown before the fail callback runs, so the view does not
                    // need to show it again.
                    view.showMessage(message);
                    view.getVipAllTextFail();
                });
            }
        }));
    }

    @Override
    public int getVipType() {
        return mHomeRepository.getVipType();
    }

    @Override
    public LoginEntity getUserInfo() {
        return mHomeRepository.getLoginInfo();
    }

    @Override
    public long getVipExpTime() {
        return mHomeRepository.getVipExpTime();
    }
}
