/*
 * Defines both sides of the detailed-profile screen's model-view-presenter contract. The presenter
 * loads the current member's details and sends one profile field per update call. The view
 * receives exactly one Success or Fail callback for each request. Every Success callback takes a
 * string value, and every Fail callback takes none.
 */
package com.privovik.imuslim.features.user.profile.mine;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.DetailsEntity;

public interface MyDetailsInfoContract {

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getMyDetailsInfo();

        void updateProfession(String profession);

        void updateEducation(String edu);

        void updateCompensation(String com);

        void updateWeight(String weight);

        void updateHeight(String height);

        /**
         * Arguments are matched by position. The implementation joins the last three into the
         * stored value and uses only the first for the success callback.
         */
        void updateHometown(String city, String province, String cityName
                , String districtName);

        void updateMarital(String marital);

        void updateWechat(String wechat);

        void updateWeibo(String weibo);

        void updateQQ(String qq);

        void updateEmail(String email);

    }

    interface ViewLayer extends IMvpView {

        /**
         * Receives the loaded details. On a failed load, the implementation calls showMessage
         * first and then getMyDetailsInfoFail.
         */
        void getMyDetailsInfoSuccess(DetailsEntity entity);

        void getMyDetailsInfoFail();

        void updateProfessionSuccess(String profession);

        void updateProfessionFail();

        void updateEducationSuccess(String edu);

        void updateEducationFail();

        void updateCompensationSuccess(String compensation);

        void updateCompensationFail();

        void updateWeightSuccess(String weight);

        void updateWeightFail();

        void updateHeightSuccess(String height);

        void updateHeightFail();

        void updateHometownSuccess(String hometown);

        void updateHometownFail();

        void updateMaritalSuccess(String marital);

        void updateMaritalFail();

        void updateWechatSuccess(String wechat);

        void updateWechatFail();

        void updateWeiboSuccess(String weibo);

        void updateWeiboFail();

        void updateQQSuccess(String qq);

        void updateQQFail();

        void updateEmailSuccess(String email);

        void updateEmailFail();

    }

}
