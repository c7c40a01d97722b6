/*
 * Declares the two sides of the album photo screen: the presenter takes album, photo and member
 * ids and reports each outcome back through a paired success or fail callback on the view. A
 * position passed into the presenter comes back unchanged in the matching success callback.
 */
package com.privovik.imuslim.features.user.gallery;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface GalleryPhotoListContract {

    interface ViewLayer extends IMvpView {
        void uploadPhotosSuccess(List<PhotoEntity> photos);

        void uploadPhotosFail();

        void deletePhotoByIdSuccess(int clickedPosition);

        void deletePhotoByIdFail();

        void getAlbumPhotoListSuccess(List<PhotoEntity> photos);

        void getAlbumPhotoListFail();

        /**
         * Receives pages after the first, while getAlbumPhotoListSuccess receives page 1.
         */
        void loadMoreAlbumPhotoListSuccess(List<PhotoEntity> photos);

        void loadMoreAlbumPhotoListFail();

        void setDefaultPortraitSuccess(int clickedPosition);

        void setDefaultPortraitFail();

        /**
         * Receives no data; the view only learns that the cover request succeeded.
         */
        void setsetDefaultCoverSuccess();

        void settDefaultCoverFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void uploadPhotos(String albumId, List<LocalMedia> selected);

        void getAlbumPhotoList(String albumId);

        void loadMoreAlbumPhotoList(String albumId);

        void deletePhotoById(String photoId, int clickedPosition);

        void setDefaultPortrait(String photoId, String memberId, int clickedPosition);

        void setDefaultCover(String photoId, String memberId, int clickedPosition);
    }
}
