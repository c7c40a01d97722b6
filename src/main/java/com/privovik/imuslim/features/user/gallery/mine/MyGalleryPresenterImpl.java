/*
 * Loads the album list for the member id held in AppCache and forwards either the albums or a
 * failure with its message to an attached view. The subscription is registered through
 * addDisposable.
 */
package com.privovik.imuslim.features.user.gallery.mine;

import com.privovik.core.base.BasePresenter;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.AlbumEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;

import java.util.List;

public class MyGalleryPresenterImpl extends BasePresenter<MyGalleryContract.ViewLayer>
        implements MyGalleryContract.Presenter {
    private UserRepository mUserRepository = UserRepository.create();

    @Override
    public void getMemberAlbumList() {
        // The member id is read from AppCache on every call, so no argument is needed.
        addDisposable(mUserRepository.getMemberAlbumList(AppCache.getCurrentMemberId())
                .subscribeWith(new DataObserver<List<AlbumEntity>>() {
                    @Override
                    public void onSuccess(List<AlbumEntity> albums) {
                        ifViewAttached(viewLayer -> viewLayer.getMemberAlbumListSuccess(albums));
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        // On failure the view's fail callback fires before the message is shown.
                        ifViewAttached(viewLayer -> {
                            viewLayer.getMemberAlbumListFail();
                            viewLayer.showMessage(message);
                        });
                    }
                }));
    }
}
