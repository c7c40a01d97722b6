/*
 * Fetches the recharge options, creates orders, queries order status and uploads pay logs through
 * HomeRepository, then passes each result to the attached view. Each subscription is registered
 * with addDisposable. Every view callback goes through ifViewAttached, so a result that arrives
 * after the view detached is dropped. The first three requests show the loading dialog on
 * subscribe and hide it on both outcomes, while the pay log upload shows no loading UI.
 */
package com.privovik.imuslim.features.recharge;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.RechargeEntity;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RechargePresenterImpl extends BasePresenter<RechargeContract.ViewLayer> implements RechargeContract.Presenter {

    private HomeRepository mHomeRepository;

    public RechargePresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void getVipRechargeType() {
        // The first subscribeOn, nearest the source, keeps the network call on the io scheduler.
        // The second subscribeOn only decides where doOnSubscribe runs, so showLoading touches the
        // view on the main thread. observeOn then delivers both outcomes on the main thread.
        addDisposable(mHomeRepository.getVipRechargeType()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<List<RechargeTypeEntity>>() {
                    @Override
                    public void onSuccess(List<RechargeTypeEntity> rechargeTypeInfos) {
                        ifViewAttached(rechargeView -> {
                            rechargeView.hideLoading();
                            rechargeView.getVipRechargeTypeSuccess(rechargeTypeInfos);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        // On failure the server or error message is shown first, then the dialog
                        // is closed and the fail callback runs.
                        ifViewAttached(rechargeView -> {
                            rechargeView.showMessage(msg);
                            rechargeView.hideLoading();
                            rechargeView.getVipRechargeTypeFail();
                        });
                    }
                }));
    }

    @Override
    public void loadRecharge(String typeId, int payType) {
        // Built the same way as getVipRechargeType: io for the request, main thread for
        // showLoading and the results.
        addDisposable(mHomeRepository.recharge(typeId, payType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<RechargeEntity>() {
                    @Override
                    public void onSuccess(RechargeEntity rechargeInfo) {
                        ifViewAttached(rechargeView -> {
                            rechargeView.hideLoading();
                            // payType is taken from the method argument and passed through
                            // unchanged, so the view can pick the channel for this order.
                            rechargeView.loadRechargeSuccess(rechargeInfo, payType);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(rechargeView -> {
                            rechargeView.showMessage(msg);
                            rechargeView.hideLoading();
                            rechargeView.loadRechargeFail();
                        });
                    }
                }));
    }

    @Override
    public void searchRecharge(String orderSn) {
        // Called after a payment result to learn whether the order identified by orderSn was
        // actually paid.
        addDisposable(mHomeRepository.searchRecharge(orderSn)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<SearchRechargeEntity>() {
                    @Override
                    public void onSuccess(SearchRechargeEntity searchRechargeInfo) {
                        ifViewAttached(rechargeView -> {
                            rechargeView.hideLoading();
                            rechargeView.searchRechargeSuccess(searchRechargeInfo);
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(rechargeView -> {
                            // Here the dialog closes before the message is shown; the view gets
                            // both calls either way.
                            rechargeView.hideLoading();
                            rechargeView.showMessage(msg);
                            rechargeView.searchRechargeFail();
                        });
                    }
                }));
    }

    @Override
    public void uploadPayLogRecord(String appId, String orderSn, String price, int payType, int isPayOk) {
        // Thread handling comes from RxHelper.ioMain's transformer, not from the explicit
        // operators above, and no loading dialog is shown. The success string is not used; the
        // view only learns that the upload succeeded or failed.
        addDisposable(mHomeRepository.uploadPayLogRecord(appId, orderSn, price, payType, isPayOk)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        ifViewAttached(RechargeContract.ViewLayer::uploadPayLogRecordSuccess);
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        ifViewAttached(RechargeContract.ViewLayer::uploadPayLogRecordFail);
                    }
                }));
    }
}
