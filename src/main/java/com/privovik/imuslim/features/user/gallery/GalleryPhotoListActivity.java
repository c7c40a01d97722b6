/*
 * Shows the photos of one album, with the layout chosen by album type. Type "1" gets a one-column
 * list of tall cover rows and every other type gets a two-column grid. The presenter loads the
 * first page in initData and more pages on pull-up, and each result goes to whichever adapter
 * exists. For the album's owner, a long press records the position and opens an options sheet
 * whose choice (set cover, set portrait, delete) goes to the presenter; its success callbacks
 * update the list, the login cache or RxBus. In the owner's display album, photos taken or picked
 * come back through onActivityResult, are uploaded, and are put at the top of the list.
 */
package com.privovik.imuslim.features.user.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.utils.PictureSelectorHelper;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoListActivity extends BaseMvpActivity<GalleryPhotoListContract.ViewLayer,
        GalleryPhotoListContract.Presenter> implements GalleryPhotoListContract.ViewLayer {

    /**
     * Extra keys that start writes and getBundleExtras reads back; the two must stay in step.
     */
    private static final String KEY_ALBUM_ID = "KEY_ALBUM_ID";
    private static final String KEY_ALBUM_TITLE = "KEY_ALBUM_TITLE";
    private static final String KEY_ALBUM_TYPE = "KEY_ALBUM_TYPE";
    private static final String KEY_ALBUM_IS_SELF = "KEY_ALBUM_IS_SELF";

    @BindView(R.id.tv_gallery_photo_list)
    TitleBar mTitleBar;
    @BindView(R.id.srl_gallery_photo_list)
    SmartRefreshLayout mPhotoListSrl;
    @BindView(R.id.rv_gallery_photo_list)
    RecyclerView mPhotoListRv;

    private String mAlbumId;
    private String mAlbumTitle;
    private String mAlbumType;      // 相册类型:0、头像；1、封面；2、相册
    /**
     * True when the viewer owns the album. It enables the long-press options and, together with
     * type and title, the add-photo button.
     */
    private boolean mIsSelf;

    /**
     * initViews creates exactly one of these two adapters and leaves the other null, so every data
     * callback checks both.
     */
    private PhotoAdapter mPhotoAdapter;
    private CoverPhotoAdapter mCoverPhotoAdapter;

    /**
     * The sheets are built on first use and reused. The album type and title are fixed for the
     * activity, so only one of the two methods that use mDisplayDialog ever runs in a given
     * instance.
     */
    private BottomSheetDialog mPictureDialog;
    private BottomSheetDialog mAvatarDialog;
    private BottomSheetDialog mDisplayDialog;

    private LoadingDialog mLoadingDialog;

    /**
     * -1 means no photo has been long-pressed yet. A long press sets both fields to the same
     * position, and the dialog actions read them later.
     */
    private int mDeletedPosition = -1;
    private int mDefaultPortraitPosition = -1;
    /**
     * The photo whose delete request is pending. deletePhotoByIdSuccess uses it to find the
     * photo's current index.
     */
    private PhotoEntity mDeletingPhoto;

    public static void start(Context context, String albumId, String albumTitle, String albumType, boolean isSelf) {
        Intent intent = new Intent(context, GalleryPhotoListActivity.class);
        intent.putExtra(KEY_ALBUM_ID, albumId);
        intent.putExtra(KEY_ALBUM_TITLE, albumTitle);
        intent.putExtra(KEY_ALBUM_TYPE, albumType);
        intent.putExtra(KEY_ALBUM_IS_SELF, isSelf);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery_photo_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing id or title becomes an empty string. The type has no default, so callers
            // must pass a non-null type, because initViews calls equals on it.
            mAlbumId = extras.getString(KEY_ALBUM_ID, "");
            mAlbumTitle = extras.getString(KEY_ALBUM_TITLE, "");
            mAlbumType = extras.getString(KEY_ALBUM_TYPE);
            mIsSelf = extras.getBoolean(KEY_ALBUM_IS_SELF, false);

            Log.d("", "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Not cancelable; the presenter shows and hides it through showLoading and hideLoading.
        mLoadingDialog = LoadingDialog.newInstance("上传中...").setDialogCancelable(false);

        // Cover albums ("1") use a linear list of full-width rows. All other types use a
        // two-column grid with 10 dp spacing converted to pixels.
        if (mAlbumType.equals("1")) {
            mPhotoListRv.setLayoutManager(new LinearLayoutManager(this));
            mCoverPhotoAdapter = new CoverPhotoAdapter();
            mPhotoListRv.setAdapter(mCoverPhotoAdapter);
        } else {
            mPhotoListRv.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
            int spacing = BasicUtils.dp2px(10);
            mPhotoListRv.addItemDecoration(new GridSpacingItemDecoration(2, spacing, true));
            mPhotoAdapter = new PhotoAdapter();
            mPhotoListRv.setAdapter(mPhotoAdapter);
        }

        // Only the owner's display album, matched by type "2" and its exact title, shows the
        // add-photo icon.
        if (isDisplayAlbumType()) {
            mTitleBar.setRightDrawable(R.drawable.add_photo_navi);
        }

        mTitleBar.setTitle(mAlbumTitle);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        if (isDisplayAlbumType()) {
            // Registered under the same condition as the icon, so the right item only reacts when
            // the icon is shown.
            singleClick(mTitleBar.getRightTv(), o -> showPictureDialog());
        }

        if (mIsSelf) {
            if (mPhotoAdapter != null) {
                // Returning true marks the long press as handled. The sheet is chosen in order:
                // avatar album, then display album, then any other album.
                mPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                    mDeletedPosition = position;
                    mDefaultPortraitPosition = position;
                    if (isAvatarAlbumType()) {
                        showAvatarOptionsDialog();
                    } else if (isDisplayAlbumType()) {
                        showMYDisplayOptionsDialog();
                    } else {
                        showDisplayOptionsDialog();
                    }
                    return true;
                });

                mPhotoAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
                    @Override
                    protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Collects the source paths of all loaded photos in list order, so the
                        // tapped position opens the same photo in the browser. The initial
                        // capacity of 1 only sizes the list at the start; the list grows as
                        // needed.
                        ArrayList<String> urls = new ArrayList<>(1);
                        for (PhotoEntity photoEntity : mPhotoAdapter.getData()) {
                            urls.add(photoEntity.getSourcePath());
                        }
                        ImageBrowseActivity.start(GalleryPhotoListActivity.this, urls, position, true);
                    }
                });
            }

            if (mCoverPhotoAdapter != null) {
                mCoverPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                    mDeletedPosition = position;
                    mDefaultPortraitPosition = position;
                    if (isAvatarAlbumType()) {
                        showAvatarOptionsDialog();
                    } else if (isDisplayAlbumType()) {
                        showMYDisplayOptionsDialog();
                    } else {
                        showDisplayOptionsDialog();
                    }
                    return true;
                });

                mCoverPhotoAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
                    @Override
                    protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ArrayList<String> urls = new ArrayList<>(1);
                        for (PhotoEntity photoEntity : mCoverPhotoAdapter.getData()) {
                            urls.add(photoEntity.getSourcePath());
                        }
                        ImageBrowseActivity.start(GalleryPhotoListActivity.this, urls, position, true);
                    }
                });
            }
        }

        // These registrations run for every viewer, not only the owner, so tapping a photo opens
        // the image browser in all cases.
        if (mCoverPhotoAdapter != null) {
            mCoverPhotoAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
                @Override
                protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArrayList<String> urls = new ArrayList<>(1);
                    for (PhotoEntity photoEntity : mCoverPhotoAdapter.getData()) {
                        urls.add(photoEntity.getSourcePath());
                    }
                    ImageBrowseActivity.start(GalleryPhotoListActivity.this, urls, position, true);
                }
            });
        }

        if (mPhotoAdapter != null) {
            mPhotoAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
                @Override
                protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ArrayList<String> urls = new ArrayList<>(1);
                    for (PhotoEntity photoEntity : mPhotoAdapter.getData()) {
                        urls.add(photoEntity.getSourcePath());
                    }
                    ImageBrowseActivity.start(GalleryPhotoListActivity.this, urls, position, true);
                }
            });
        }

        // The result arrives in loadMoreAlbumPhotoListSuccess or loadMoreAlbumPhotoListFail, which
        // close the load-more state.
        mPhotoListSrl.setOnLoadMoreListener(refreshLayout -> getPresenter().loadMoreAlbumPhotoList(mAlbumId));
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads the first page; the result arrives in getAlbumPhotoListSuccess.
        getPresenter().getAlbumPhotoList(mAlbumId);
    }

    @Override
    protected void destroyed() {

    }

    @NonNull
    @Override
    public GalleryPhotoListContract.Presenter createPresenter() {
        return new GalleryPhotoListPresenterImpl();
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * The owner flag, the type and the exact title must all match, so an owner's album of type "2"
     * with another title gets the cover-and-delete sheet instead.
     */
    private boolean isDisplayAlbumType() {
        return mIsSelf && "2".equals(mAlbumType) && "展示相册".equals(mAlbumTitle);
    }

    /**
     * The avatar album is type "0", which always uses the grid adapter; setDefaultPortrait and
     * setDefaultPortraitSuccess rely on that.
     */
    private boolean isAvatarAlbumType() {
        return mIsSelf && "0".equals(mAlbumType) && "头像相册".equals(mAlbumTitle);
    }

    private boolean isFormMyPhoto() {
        return mIsSelf && "2".equals(mAlbumType) && "展示相册".equals(mAlbumTitle);
    }

    @Override
    public void getAlbumPhotoListSuccess(List<PhotoEntity> photoList) {
        // A null or short page ends paging. For example, if the page size were 20, a first page of
        // 12 photos would turn off load-more at once.
        if (photoList == null || photoList.size() < Constants.DEFAULT_PAGE_SIZE) {
            mPhotoListSrl.setNoMoreData(true);
        }
        if (mPhotoAdapter != null) {
            // setNewData replaces the whole list, dropping any photos loaded before.
            mPhotoAdapter.setNewData(photoList);
        }
        if (mCoverPhotoAdapter != null) {
            mCoverPhotoAdapter.setNewData(photoList);
        }
    }

    @Override
    public void getAlbumPhotoListFail() {

    }

    @Override
    public void loadMoreAlbumPhotoListSuccess(List<PhotoEntity> entities) {
        // The shared helper closes the refresh layout's load-more state for this page before the
        // entities are appended.
        BasicUtils.loadMoreSuccess(mPhotoListSrl, entities);
        if (mPhotoAdapter != null) {
            mPhotoAdapter.addData(entities);
        }
        if (mCoverPhotoAdapter != null) {
            mCoverPhotoAdapter.addData(entities);
        }
    }

    @Override
    public void loadMoreAlbumPhotoListFail() {
        BasicUtils.loadMoreFail(mPhotoListSrl);
    }

    @Override
    public void deletePhotoByIdSuccess(int position) {
        // The position is the one captured at long press. The list can change through paging or
        // uploads while the request is in flight, so the photo's current index is used if found.
        if (mDeletingPhoto != null) {
            // Exactly one adapter is non-null. indexOf finds the stored instance even if the list
            // shifted after the request.
            List<PhotoEntity> data = mPhotoAdapter != null ? mPhotoAdapter.getData() : mCoverPhotoAdapter.getData();
            int index = data.indexOf(mDeletingPhoto);
            if (index != -1) position = index;
        }
        // The range check skips the removal when the photo was not found and the old position no
        // longer fits the list.
        if (mPhotoAdapter != null && BasicUtils.isPosInAdapterRange(mPhotoAdapter, position)) {
            mPhotoAdapter.remove(position);
        }
        if (mCoverPhotoAdapter != null && BasicUtils.isPosInAdapterRange(mCoverPhotoAdapter, position)) {
            mCoverPhotoAdapter.remove(position);
        }

        // Posts a "refreshPhotoList" event with an empty payload so that subscribers can reload.
        RxBus.getDefault().post("refreshPhotoList", "");
    }

    @Override
    public void deletePhotoByIdFail() {
        ToastUtils.showShort("删除图片失败");
    }

    /**
     * Setting a cover changes nothing in the local list; only the event is posted.
     */
    @Override
    public void setsetDefaultCoverSuccess() {
        ToastUtils.showShort("设置相册成功");

        RxBus.getDefault().post("refreshPhotoList", "");
    }

    @Override
    public void settDefaultCoverFail() {
        ToastUtils.showShort("设置相册失败");
    }

    @Override
    public void setDefaultPortraitSuccess(int position) {
        ToastUtils.showShort("设置头像成功");

        // Reads the grid adapter, which exists because portraits are set only from the avatar
        // album. The null check returns before the cache is updated or the event is posted.
        PhotoEntity photo = mPhotoAdapter.getItem(position);
        if (photo == null) return;
        // The login cache is updated before the event is posted, so subscribers that read the
        // cache see the new portrait.
        AppCache.updateLoginInfo(photo);

        RxBus.getDefault().post("eventUpdatePortraitSuccess", photo);
    }

    @Override
    public void setDefaultPortraitFail() {
        ToastUtils.showShort("设置头像失败");
    }

    @Override
    public void uploadPhotosSuccess(List<PhotoEntity> photoList) {
        // New photos are put at the top of a non-empty list; an empty list simply receives them. A
        // null result changes nothing.
        if (photoList != null) {
            if (mPhotoAdapter != null) {
                if (mPhotoAdapter.getData().size() > 0) {
                    mPhotoAdapter.addData(0, photoList);
                } else {
                    mPhotoAdapter.addData(photoList);
                }
            }
            if (mCoverPhotoAdapter != null) {
                if (mCoverPhotoAdapter.getData().size() > 0) {
                    mCoverPhotoAdapter.addData(0, photoList);
                } else {
                    mCoverPhotoAdapter.addData(photoList);
                }
            }
        }
    }

    @Override
    public void uploadPhotosFail() {

    }

    private void showAvatarOptionsDialog() {
        if (mAvatarDialog == null) {
            // Index 0 sets the default portrait and index 1 deletes. The sheet is dismissed after
            // any choice, including indexes outside the switch.
            mAvatarDialog = BottomSheetDialog.newInstance()
                    .setData("设置为默认头像", "删除照片")
                    .setOnClickListener((dialog, which) -> {
                        switch (which) {
                            case 0:
                                setDefaultPortrait();
                                break;
                            case 1:
                                deletePhoto();
                                break;
                            default:
                                break;
                        }
                        mAvatarDialog.dismissAllowingStateLoss();
                    });
        }
        mAvatarDialog.show(getSupportFragmentManager());
    }

    private void showDisplayOptionsDialog() {
        if (mDisplayDialog == null) {
            mDisplayDialog = BottomSheetDialog.newInstance()
                    .setData("设为封面", "删除照片")
                    .setOnClickListener((dialog, which) -> {
                        // Index 0 sets the long-pressed photo as the cover; any other index
                        // deletes it. The photo comes from whichever adapter exists, at the
                        // position recorded on long press.
                        if (which == 0) {
                            PhotoEntity photo = null;
                            if (mPhotoAdapter != null) {
                                photo = mPhotoAdapter.getItem(mDeletedPosition);
                            }
                            if (mCoverPhotoAdapter != null) {
                                photo = mCoverPhotoAdapter.getItem(mDeletedPosition);
                            }
                            if (photo != null) {
                                getPresenter().setDefaultCover(mAlbumId, photo.getImage_id(), mDeletedPosition);
                            }
                        } else {
                            deletePhoto();
                        }
                        mDisplayDialog.dismissAllowingStateLoss();
                    });
        }
        mDisplayDialog.show(getSupportFragmentManager());
    }

    private void showMYDisplayOptionsDialog() {
        if (mDisplayDialog == null) {
            // The owner's display album offers only deletion, so any tap on this sheet deletes.
            mDisplayDialog = BottomSheetDialog.newInstance().setData("删除照片")
                    .setOnClickListener((dialog, which) -> {
                        deletePhoto();
                        mDisplayDialog.dismissAllowingStateLoss();
                    });
        }
        mDisplayDialog.show(getSupportFragmentManager());
    }

    private void setDefaultPortrait() {
        // -1 means nothing was long-pressed. A null item, meaning the position no longer holds a
        // photo, sends no request.
        if (mDefaultPortraitPosition == -1) return;
        PhotoEntity photo = mPhotoAdapter.getItem(mDefaultPortraitPosition);
        if (photo == null) return;
        getPresenter().setDefaultPortrait(mAlbumId, photo.getImage_id(), mDefaultPortraitPosition);
    }

    private void deletePhoto() {
        // Nothing is sent without a recorded position or a photo at it. The position goes along
        // with the request, and the success callback receives a position to use if the stored
        // photo cannot be found.
        if (mDeletedPosition == -1) return;
        PhotoEntity photo = null;
        if (mPhotoAdapter != null) {
            photo = mPhotoAdapter.getItem(mDeletedPosition);
        }
        if (mCoverPhotoAdapter != null) {
            photo = mCoverPhotoAdapter.getItem(mDeletedPosition);
        }
        if (photo == null) return;
        // On success, deletePhotoByIdSuccess removes this photo at its current position.
        mDeletingPhoto = photo;
        getPresenter().deletePhotoById(photo.getImage_id(), mDeletedPosition);
    }


    private void showPictureDialog() {
        if (mPictureDialog == null) {
            mPictureDialog = BottomSheetDialog.newInstance()
                    .setData(getString(R.string.take_photo), getString(R.string.gallery))
                    .setOnClickListener((dialog, which) -> {
                        switch (which) {
                            case 0:
                                // Both choices hand an empty list to the picture selector helper.
                                // The chosen media come back through onActivityResult.
                                PictureSelectorHelper.startCamera(this, new ArrayList<>(1));
                                break;
                            case 1:
                                PictureSelectorHelper.multiplePick(this, 9, true, new ArrayList<>(1));
                                break;
                            default:
                                break;
                        }
                        mPictureDialog.dismissAllowingStateLoss();
                    });
        }
        mPictureDialog.show(getSupportFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188: picture selector request code
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // A null or empty selection uploads nothing. A successful upload reaches
            // uploadPhotosSuccess, which puts the photos at the top of the list.
            List<LocalMedia> LocalMedias = PictureSelectorHelper.getSelectedListResult(data);
            if (LocalMedias != null && LocalMedias.size() > 0) {
                getPresenter().uploadPhotos(mAlbumId, LocalMedias);
            }

        }
    }
}
