/*
 * Declares the calls between the recharge screen and its presenter. Each Presenter request is
 * answered by a success and fail pair on ViewLayer. loadRecharge's payType comes back in
 * loadRechargeSuccess so the view knows which payment channel to start.
 */
package com.privovik.imuslim.features.recharge;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.RechargeEntity;
import com.privovik.imuslim.data.entities.RechargeTypeEntity;
import com.privovik.imuslim.data.entities.SearchRechargeEntity;

import java.util.List;

public interface RechargeContract {
    interface ViewLayer extends IMvpView {
        void getVipRechargeTypeSuccess(List<RechargeTypeEntity> rechargeTypeInfos);
        void getVipRechargeTypeFail();

        void loadRechargeSuccess(RechargeEntity rechargeInfo, int payType);
        void loadRechargeFail();

        void searchRechargeSuccess(SearchRechargeEntity searchRechargeInfo);
        void searchRechargeFail();

        void uploadPayLogRecordSuccess();
        void uploadPayLogRecordFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getVipRechargeType();

        /**
         * The activity sends payType 1 for the first pay list position and 2 for any other.
         */
        void loadRecharge(String typeId, int payType);

        void searchRecharge(String orderSn);

        /**
         * isPayOk is an int code, not a boolean; the activity sends 0 on the WeChat path and 9000
         * on the Alipay path.
         */
        void uploadPayLogRecord(String appId, String orderSn, String orderPrice, int payType, int isPayOk);

    }
}
