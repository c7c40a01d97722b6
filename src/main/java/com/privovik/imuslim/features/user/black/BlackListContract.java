/*
 * Pairs the blacklist screen with its presenter: the presenter loads the list and removes members,
 * and reports each outcome through the view's success and fail callbacks.
 */
package com.privovik.imuslim.features.user.black;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.BlackEntity;

import java.util.List;

public interface BlackListContract {

    interface ViewLayer extends IMvpView {

        /**
         * 返回黑名单列表
         */
        void getBlackListSuccess(List<BlackEntity> blackList);

        void getBlackListFail();

        /**
         * 将点击的选项移出黑名单
         */
        void removeFromBlackSuccess(int clickedPosition);

        void removeFromBlackFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getBlackList();

        /**
         * clickedPosition does not identify the user; the presenter hands it back unchanged to
         * removeFromBlackSuccess.
         */
        void removeFromBlack(String memberId, int clickedPosition);
    }
}
