/*
 * Loads the stored profile for the screen and saves edits by first uploading the avatar file, then
 * sending the upload result together with the other fields. Results reach the view only while it
 * is attached, through ifViewAttached.
 */
package com.privovik.imuslim.features.main.find;

import com.blankj.utilcode.util.LogUtils;
import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.UploadHelper;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.LoginRepository;

public class FirstEditPresenterImpl extends BasePresenter<FirstEditContract.ViewLayer> implements FirstEditContract.Presenter {

    private LoginRepository mLoginRepository = LoginRepository.create();

    @Override
    public void loadUserInfo() {
        // The repository is read on the calling thread, and its result, possibly null, is handed
        // straight to the view.
        ifViewAttached(view -> view.userInfoLoaded(mLoginRepository.loadUserInfo()));
    }

    @Override
    public void uploadUerInfo(String avatarPath, String username, int sex, String selfIntroduc, String age,
                              String provinceId, String cityId, String areaId, String location,
                              String nationality, String religion) {

        // The save request is built only after the upload succeeds, so a failed upload skips
        // saveInfo and goes to the observer's failure path.
        addDisposable(UploadHelper.upload(avatarPath)
            .flatMap(uploadResult -> {
                LogUtils.d(uploadResult);
                return mLoginRepository.saveInfo(BodyHelper.getUploadPortraitJsonStr(uploadResult),username,sex,selfIntroduc,age,provinceId,cityId,areaId,location,nationality,religion);
            })
            .compose(RxHelper.ioMain())
            .subscribeWith(new DataObserver<UserInfoEntity>(){

                @Override
                public void onSuccess(UserInfoEntity data) {
                    // The stored profile is updated before the view is notified.
                    mLoginRepository.updateAndSaveUserInfo(data);
                    ifViewAttached(view -> view.uploadInfoSuccess(data));
                }

                @Override
                public void onFailure(String errorMsg, Throwable throwable) {
                    LogUtils.d(errorMsg);
                    ifViewAttached(view -> {
                        // The message is shown first, then uploadInfoFail lets the screen close
                        // its loading dialog.
                        view.showMessage(errorMsg);
                        view.uploadInfoFail();
                    });
                }
            })
        );


    }
}
