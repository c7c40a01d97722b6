/*
 * Pairs a view that receives the member's album list, or a failure, with a presenter that has one
 * request method to load that list.
 */
package com.privovik.imuslim.features.user.gallery.mine;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.AlbumEntity;

import java.util.List;

public interface MyGalleryContract {

    interface ViewLayer extends IMvpView {
        void getMemberAlbumListSuccess(List<AlbumEntity> albumEntities);

        void getMemberAlbumListFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getMemberAlbumList();
    }
}
