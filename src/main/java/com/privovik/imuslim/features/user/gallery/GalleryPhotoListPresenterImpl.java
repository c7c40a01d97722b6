/*
 * Carries out the album photo screen's requests against UserRepository and sends each result to
 * the view through ifViewAttached. The album list is paged: mCurrentPage is shared by the
 * first-page load and by load-more, and both go through requestAlbumPhotoList. Its isLoadMore flag
 * picks which pair of view callbacks fires. Uploads first send local files through UploadHelper,
 * then register each returned path with the album, with the view's loading state shown and hidden
 * around the whole chain.
 */
package com.privovik.imuslim.features.user.gallery;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.BodyHelper;
import com.privovik.imuslim.data.UploadHelper;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoListPresenterImpl extends BasePresenter<GalleryPhotoListContract.ViewLayer>
        implements GalleryPhotoListContract.Presenter {
    private UserRepository mUserRepository = UserRepository.create();
    /**
     * Last page requested, starting at 1. Both list methods write it, and a failed load-more reads
     * it to decide whether to roll back.
     */
    private int mCurrentPage = 1;

    @Override
    public void getAlbumPhotoList(String albumId) {
        // A refresh restarts at page 1, so a load-more still in flight finds a different page
        // number if it later fails and leaves the counter alone.
        mCurrentPage = 1;
        requestAlbumPhotoList(albumId, mCurrentPage, false);
    }

    @Override
    public void loadMoreAlbumPhotoList(String albumId) {
        // The page is advanced before the request is sent. A failed load-more steps it back, so a
        // retry asks for the same page again.
        mCurrentPage++;
        requestAlbumPhotoList(albumId, mCurrentPage, true);
    }

    @Override
    public void deletePhotoById(String photoId, final int clickedPosition) {
        addDisposable(mUserRepository.deleteAlbumPhotoById(photoId)
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(viewLayer -> viewLayer.deletePhotoByIdSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.deletePhotoByIdFail();
                        });
                    }
                }));
    }

    @Override
    public void setDefaultPortrait(String photoId, String memberId, final int clickedPosition) {
        // RxHelper.ioMain() is applied before subscribing; the result string is ignored and only
        // the position is reported back.
        addDisposable(mUserRepository.setDefaultPortrait(photoId, memberId)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ifViewAttached(viewLayer -> viewLayer.setDefaultPortraitSuccess(clickedPosition));
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.showMessage(message);
                            viewLayer.setDefaultPortraitFail();
                        });
                    }
                }));
    }

    @Override
    public void setDefaultCover(String photoId, String memberId, final int clickedPosition) {
        addDisposable(mUserRepository.setDefaultCover(photoId, memberId)
                .compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        ifViewAttached(GalleryPhotoListContract.ViewLayer::setsetDefaultCoverSuccess);
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        ifViewAttached(viewLayer -> viewLayer.showMessage(message));
                    }
                }));
    }

    @Override
    public void uploadPhotos(String albumId, List<LocalMedia> localMediaList) {
        // Each selected item contributes its compressed file path, keeping selection order.
        List<String> paths = new ArrayList<>(1);
        for (LocalMedia media : localMediaList) {
            paths.add(media.getCompressPath());
        }
        addDisposable(UploadHelper.uploadArray(paths)
                .flatMap(path -> mUserRepository.uploadPhotos(albumId, BodyHelper.getUploadPortraitJsonStr(path)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ifViewAttached(IMvpView::showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DataObserver<List<PhotoEntity>>() {
                    @Override
                    public void onSuccess(List<PhotoEntity> photos) {
                        ifViewAttached(viewLayer -> {
                            // Loading is hidden on both outcomes before the view is told the
                            // result.
                            viewLayer.hideLoading();
                            viewLayer.uploadPhotosSuccess(photos);
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        ifViewAttached(viewLayer -> {
                            viewLayer.hideLoading();
                            viewLayer.showMessage(message);
                            viewLayer.uploadPhotosFail();
                        });
                    }
                }));
    }

    /**
     * Loads one page and routes the outcome by isLoadMore: a page 1 refresh goes to the
     * getAlbumPhotoList callbacks and later pages go to the loadMore callbacks. The page argument
     * is captured so a failure can tell whether mCurrentPage has moved on since the request was
     * sent.
     */
    private void requestAlbumPhotoList(String albumId, int page, boolean isLoadMore) {
        addDisposable(mUserRepository.getAlbumPhotoList(albumId, page)
                .subscribeWith(new DataObserver<List<PhotoEntity>>() {
                    @Override
                    public void onSuccess(List<PhotoEntity> photos) {
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreAlbumPhotoListSuccess(photos);
                            } else {
                                viewLayer.getAlbumPhotoListSuccess(photos);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message, Throwable err) {
                        // Rolls back only while the counter still holds this request's page.
                        // Example: load-more sends page 3 and fails while mCurrentPage is 3, so it
                        // drops to 2 and the next load-more asks for 3 again. If a refresh reset
                        // it to 1 in the meantime, 1 differs from 3 and nothing changes.
                        if (isLoadMore && mCurrentPage == page) {
                            mCurrentPage = page - 1;
                        }
                        ifViewAttached(viewLayer -> {
                            if (isLoadMore) {
                                viewLayer.loadMoreAlbumPhotoListFail();
                            } else {
                                viewLayer.getAlbumPhotoListFail();
                            }
                            viewLayer.showMessage(message);
                        });
                    }
                }));
    }
}
