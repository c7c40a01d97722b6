/*
 * Declares the two sides of the album screen: the view that receives the album list or a failure,
 * and the presenter that loads albums for a member id.
 */
package com.privovik.imuslim.features.user.gallery.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.AlbumEntity;

import java.util.List;

public interface OthersGalleryContract {

    interface ViewLayer extends IMvpView {

        void getMemberAlbumListSuccess(List<AlbumEntity> list);

        void getMemberAlbumListFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getMemberAlbumList(String memberId);

    }
}
