/*
 * Pairs the profile screen's view and presenter. The view has a success and a failure callback for
 * loading the profile and for each of seven field updates. The presenter has one load method and
 * one update method per field, and the result of each comes back through the matching callback.
 */
package com.privovik.imuslim.features.user.profile.mine;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.BasicInfoEntity;

public interface MyBasicInfoContract {

    interface ViewLayer extends IMvpView {

        void getBasicInfoSuccess(BasicInfoEntity basicInfo);

        void getBasicInfoFail();

        void updateUserNameSuccess(String userName);

        void updateUserNameFail();

        void updateSexSuccess(String sex);

        void updateSexFail();

        void updateIntroSuccess(String intro);

        void updateIntroFail();

        void updateBirthdaySuccess(String birthday);

        void updateBirthdayFail();

        void updateCitySuccess(String city);

        void updateCityFail();

        void updateNationalSuccess(String national);

        void updateNationalFail();

        void updateReligionSuccess(String religion);

        void updateReligionFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getBasicInfo();

        void updateUserName(String userName);

        /**
         * Takes a numeric code, not a label; the activity sends 1 for the first option and 2 for
         * any other.
         */
        void updateSex(int value);

        void updateIntro(String intro);

        void updateBirthday(String birthday);

        /**
         * The first argument is the display name; the last three carry the province, city and
         * district codes, which may each be empty.
         */
        void updateCity(String city, String provinceCode, String cityCode, String districtCode);

        void updateNational(String national);

        void updateReligion(String religion);

    }
}
