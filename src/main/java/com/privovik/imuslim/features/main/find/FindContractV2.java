/*
 * Second MVP contract for the find screen, bound like FindContract through MvpPresenter to its own
 * ViewLayer. Compared with FindContract it adds cover updates, an unread-number request with
 * success and fail callbacks, and a logout(Context) request. It drops loadUserInfo, getVipType and
 * handleLoginState, and its initRequestFail takes no message.
 */
package com.privovik.imuslim.features.main.find;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.CommonunreadnumberEntity;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.VersionEntity;

public interface FindContractV2 {
    interface ViewLayer extends IMvpView {
        void updatePortraitSuccess(PhotoEntity photoEntity);

        void updatePortraitFail();

        void getInfoStateSuccess(StateEntity stateEntity);

        void getInfoStateFail();

        void getCommongetunreadnumberSuccess(CommonunreadnumberEntity commonunreadnumberEntity);

        void getCommongetunreadnumberFail();

        void initRequestSuccess(VersionEntity versionEntity);

        void initRequestFail();

        void getCountInfoSuccess(CountInfoEntity countInfoEntity);

        /**
         * Three separate logout-related callbacks are declared here, and an implementing view must
         * provide all of them.
         */
        void userLogout();
        void logout();
        void onlayout();
    }

    interface Presenter extends MvpPresenter<FindContractV2.ViewLayer> {
        void updatePortrait(String imgUrl);
        void updateCover(String coverurl);


        void getInfoState();
        void getCommongetunreadnumber();

        void initRequest(Context mContext, boolean isSettingFragment);

        boolean isLogin();
        void  logout(Context context);

        void getCountInfo();
    }
}
