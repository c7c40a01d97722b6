/*
 * Loads a member's album list from UserRepository and passes the result to the attached view.
 */
package com.privovik.imuslim.features.user.gallery.others;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

public class OthersGalleryPresenterImpl extends BasePresenter<OthersGalleryContract.ViewLayer> implements OthersGalleryContract.Presenter {

    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void getMemberAlbumList(String memberId) {
        // addDisposable keeps the subscription so the base presenter can dispose of it later.
        addDisposable(mUserRepository.getMemberAlbumList(memberId)
                .subscribeWith(new DataObserver<List<AlbumEntity>>() {
                    @Override
                    public void onSuccess(List<AlbumEntity> data) {
                        // ifViewAttached skips delivery when no view is attached, e.g. after the
                        // activity has closed.
                        ifViewAttached(view -> view.getMemberAlbumListSuccess(data));
                    }

                    @Override
                    public void onFailure(String errorMessage, Throwable throwable) {
                        // On failure, the view first gets the fail signal and then the error text,
                        // which the activity shows as a toast.
                        ifViewAttached(view -> {
                            view.getMemberAlbumListFail();
                            view.showMessage(errorMessage);
                        });
                    }
                })
        );
    }
}
