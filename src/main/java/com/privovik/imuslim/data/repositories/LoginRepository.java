/*
 * Covers phone sign-in and the local session: getCode and doLogin reach the server, and
 * saveLoginInfo then copies the login reply into AppCache, where loadUserInfo reads it and
 * clearLoginInfo wipes it. saveInfo sends the profile fields, and updateAndSaveUserInfo writes the
 * returned UserInfoEntity back into the cache. Network calls return RxJava Observables; cache
 * calls act at once.
 */
package com.privovik.imuslim.data.repositories;

import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.HttpHelper;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.UpdateCoordinateEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;

import io.reactivex.Observable;

public class LoginRepository {

    private LoginRepository() {
    }

    public static LoginRepository create() {
        return new LoginRepository();
    }

    public Observable<BaseData<String>> getCode(String phone) {
        return HttpHelper.getApiService().requestCode(phone)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<LoginEntity>> doLogin(String phone, String verCode, String aliasId, String channelId) {
        return HttpHelper.getApiService().doLogin(phone, verCode, aliasId, channelId)
                .compose(RxHelper.ioMain());
    }

    public Observable<BaseData<UpdateCoordinateEntity>> updateCoordinate(float latitude, float longitude) {
        return HttpHelper.getApiService().updateCoordinate(latitude, longitude)
                .compose(RxHelper.ioMain());
    }

    public void saveLoginInfo(LoginEntity entity) {
        // A null entity leaves the cache untouched instead of failing, so an empty login reply
        // does not overwrite an earlier session.
        if (entity != null) {
            // Token, push alias and basic status are each written through their own AppCache
            // setter before the whole entity is saved.
            AppCache.saveToken(entity.getToken());
            AppCache.savePushAlias(entity.getAlias());
            AppCache.saveBasicStatus(entity.getBasic_status());
            AppCache.saveLoginInfo(entity);
        }
    }

    public void clearLoginInfo() {
        AppCache.clearLoginInfo();
    }

    public LoginEntity loadUserInfo() {
        return AppCache.getLoginInfo();
    }


    /**
     * Every field except sex is a String and is passed in the same order the API takes; the
     * Observable is returned without RxHelper.ioMain().
     */
    public Observable<BaseData<UserInfoEntity>> saveInfo(String nickname, String sign, int sex, String age, String height,
                                                         String weight, String profession, String degree_id, String marital_status,
                                                         String income, String interest_fond) {
        return HttpHelper.getApiService().saveInfo(nickname, sign, sex, age, height, weight,
                profession, degree_id, marital_status, income, interest_fond);
    }

    /**
     * Saves the user info, merges it into the stored login info, then sets basic status to 1
     * whatever the entity holds.
     */
    public void updateAndSaveUserInfo(UserInfoEntity userInfoEntity) {
        AppCache.saveUserInfo(userInfoEntity);
        AppCache.updateLoginInfo(userInfoEntity);
        AppCache.saveBasicStatus(1);
    }

    /**
     * Sends the push id that the caller passes; no local data is cleared here.
     */
    public Observable<BaseData<String>> logout(String jpush_uid) {
        return HttpHelper.getApiService().logout(jpush_uid)
                .compose(RxHelper.ioMain());
    }
}
