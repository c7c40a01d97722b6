/*
 * Screen for composing a new moment from text, up to nine pictures, and an optional location. A
 * three-column grid shows the picked pictures, with an add tile after them while there is room.
 * Tapping the add tile opens a camera/gallery sheet, and the result comes back in
 * onActivityResult. Tapping a picture opens the image browser, and deletions made there come back
 * over RxBus tagged with this screen's TAG. Location arrives through the eventLocationChanged bus
 * event. The publish button checks login and input, then passes everything to the presenter; on
 * success the new moment is posted on the bus and the screen closes.
 */
package com.privovik.imuslim.features.moment.create;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.browser.ImageBrowseEvent;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ProgressDialog;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.LocationEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.MtPictureEntity;
import com.privovik.imuslim.features.location.LocationInfo;
import com.privovik.imuslim.features.location.MainLocationActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.utils.PictureSelectorHelper;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CreateMomentActivity extends BaseMvpActivity<CreateMomentContract.ViewLayer, CreateMomentContract.Presenter>
        implements CreateMomentContract.ViewLayer {

    /**
     * Also used as the source marker for the image browser, so that only delete events started
     * from this screen are handled.
     */
    private static final String TAG = "CreateMomentActivity";

    @BindView(R.id.tb_create_moment)
    TitleBar mCreateTb;
    @BindView(R.id.et_create_moment_message)
    AppCompatEditText mMessageEt;
    @BindView(R.id.rv_create_moment_picture)
    RecyclerView mPicRv;
    @BindView(R.id.tv_select_location)
    AppCompatTextView mSelectLocation;

    private LoadingDialog mLoadingDialog;
    private ProgressDialog mProgressDialog;
    private CreateMomentPicAdapter mPicAdapter;
    /**
     * The picked media. onActivityResult replaces this list as a whole, and it is passed back to
     * the picker as the current selection. Its order matches the picture entries at the front of
     * the grid.
     */
    private List<LocalMedia> mSelectedMediaList = new ArrayList<>(1);
    private BottomSheetDialog mPicturePickDialog;
    /**
     * Either "latitude,longitude" text built in onLocationSuccess, or empty/null when no location
     * is chosen.
     */
    private String mlocation;
    /**
     * Title of the chosen location, sent to the presenter. It is empty when no location is set.
     */
    private String title = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateMomentActivity.class));
    }

    @Override
    @NonNull
    public CreateMomentContract.Presenter createPresenter() {
        return new CreateMomentPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_moment;
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mLoadingDialog = LoadingDialog.newInstance("发布中...");
        mPicRv.setLayoutManager(new GridLayoutManager(this, 3));
        mPicRv.addItemDecoration(new GridSpacingItemDecoration(3, ConvertUtils.dp2px(10), false));
        mPicAdapter = new CreateMomentPicAdapter();
        mPicRv.setAdapter(mPicAdapter);
        // Seeds the grid with one entry that holds no media. previewOrAddImage treats entries of
        // item type 1 as the add tile and opens the picker for them.
        mPicAdapter.addData(new MtPictureEntity());

        mPicturePickDialog = BottomSheetDialog.newInstance()
                .setData(getString(R.string.take_photo), getString(R.string.gallery));

        mProgressDialog = ProgressDialog.newInstance().setMessage("发布中...");
    }

    @Override
    protected void initEvents() {

        singleClick(mCreateTb.getLeftTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                hideSoftInput(mMessageEt);
                finish();
            }
        });

        // The chosen place comes back later through the eventLocationChanged subscription, not as
        // an activity result.
        singleClick(mSelectLocation, o -> MainLocationActivity.start(this));

        singleClick(mCreateTb.getRightTv(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Not logged in: opens the login screen and publishes nothing.
                if (!AppCache.isLogin()) {
                    LoginActivity.start(CreateMomentActivity.this);
                    return;
                }
                // Treats null text as empty.
                String messageStr = mMessageEt.getText() == null ? "" : mMessageEt.getText().toString();
                // Publishing needs non-blank text or at least one picture. Whitespace with no
                // pictures is rejected.
                if (TextUtils.isEmpty(messageStr.trim()) && mSelectedMediaList.size() == 0) {
                    toastShort("填写一点您想说的吧~");
                    return;
                }
                // 1 when a location was selected, otherwise 0 with a placeholder location
                int id = 0;
                String location = mlocation;
                if (location == null || location.equals("")) {
                    location = "000,000";
                } else {
                    id = 1;
                }

                // The 1/0 flag is passed as the presenter's visible argument.
                getPresenter().publishMoment(CreateMomentActivity.this, title,
                        id, messageStr, location, mSelectedMediaList);
            }
        });

        mPicturePickDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPicturePickDialog.dismiss();
                // which follows the order given to setData: 0 is take photo, 1 is gallery.
                switch (which) {
                    case 0:
                        PictureSelectorHelper.startCamera(CreateMomentActivity.this, mSelectedMediaList);
                        break;
                    case 1:
                        // Allows at most nine pictures and passes the current selection so it
                        // starts out checked.
                        PictureSelectorHelper.multiplePick(CreateMomentActivity.this, 9, true, mSelectedMediaList);
                        break;
                    default:
                        break;
                }
            }
        });

        mPicAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MtPictureEntity picEntity = mPicAdapter.getItem(position);
                if (picEntity == null) {
                    return;
                }
                previewOrAddImage(position);
            }
        });

    }

    @Override
    protected void destroyed() {
        // Clears the picker's cached files and releases the dialogs' references while the activity
        // is being destroyed.
        PictureSelectorHelper.clearCacheFile(this);
        if (mPicturePickDialog != null) {
            mPicturePickDialog.clearRefOnDestroy();
            mPicturePickDialog = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog.clearRefOnDestroy();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 188 are handled. The returned list replaces
        // the whole selection, and the grid is rebuilt from it.
        if (resultCode == RESULT_OK && requestCode == 188) {
            mSelectedMediaList = PictureSelectorHelper.getSelectedListResult(data);
            setImageData();
        }
    }

    /**
     * Rebuilds the grid with one entry per picked media, then adds the add tile if there is room.
     * For example, 3 picks give 4 entries, while 9 picks give 9 entries and no tile.
     */
    public void setImageData() {
        List<MtPictureEntity> imageEntities = new ArrayList<>(1);
        for (LocalMedia media : mSelectedMediaList) {
            imageEntities.add(new MtPictureEntity(media));
        }
        mPicAdapter.setNewData(imageEntities);
        addImageType();
    }

    /**
     * True when the last grid entry has item type 1, the add tile.
     */
    public boolean isLastAddImageType() {
        MtPictureEntity entity = mPicAdapter.getItem(mPicAdapter.getData().size() - 1);
        return entity != null && 1 == entity.getItemType();
    }

    public void addImageType() {
        // The limit counts the entries already in the grid, so once nine pictures are present no
        // add tile is appended.
        if (mPicAdapter.getData().size() < 9) {
            mPicAdapter.addData(new MtPictureEntity());
        }
    }

    /**
     * Removes the picture at the same index from both the selection and the grid. This works
     * because picture entries come before the add tile. If the last entry is then not an add tile,
     * one is added back. For example, 9 pictures minus one leaves 8 pictures plus the tile.
     */
    private void removeSelectedData(int position) {
        if (mSelectedMediaList != null && mSelectedMediaList.size() > 0) {
            mSelectedMediaList.remove(position);
        }
        mPicAdapter.remove(position);

        if (!isLastAddImageType()) {
            addImageType();
        }
    }

    private void previewOrAddImage(int position) {
        MtPictureEntity entity = mPicAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        if (1 == entity.getItemType()) {
            hideSoftInput(mMessageEt);
            mPicturePickDialog.show(getSupportFragmentManager());
        } else {
            // Builds the list of compressed paths in selection order, so position indexes the same
            // picture in the browser.
            ArrayList<String> images = new ArrayList<>(1);
            for (LocalMedia media : mSelectedMediaList) {
                images.add(media.getCompressPath());
            }
            ImageBrowseActivity.start(this, images, position, TAG, true);
        }
    }

    // ########################################################################################
    // Rx Bus
    // ########################################################################################

    @Subscribe(tags = @Tag("eventImageBrowseDeleteStart"),
            thread = EventThread.MAIN_THREAD)
    public void onDeleteImageStart(ImageBrowseEvent event) {
        if (event == null) {
            return;
        }
        // Handles only deletions started from this screen. After removing the picture it posts
        // eventImageBrowseDeleteSuccess with the same event so the browser can follow up.
        if (TAG.equals(event.getFrom())) {
            removeSelectedData(event.getPosition());
            RxBus.getDefault().post("eventImageBrowseDeleteSuccess", event);
        }
    }

    // ########################################################################################
    // CreateMomentContract ViewLayer
    // ########################################################################################

    @Override
    public void publishMomentSuccess(MomentEntity moment) {
        // Sends the new moment to bus subscribers, hides the keyboard, and finishes 400 ms later.
        RxBus.getDefault().post("eventCreateMomentSuccess", moment);
        KeyboardUtils.hideSoftInput(mMessageEt);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    @Override
    public void publishMomentFail() {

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
    public void showMessage(String msg) {
        toastShort(msg);
    }

    /**
     * 位置刷新
     *
     * @param event
     */
    @Subscribe(tags = @Tag("eventLocationChanged"),
            thread = EventThread.MAIN_THREAD)
    public void onLocationSuccess(LocationEvent event) {
        if (event == null) {
            return;
        }
        LocationInfo locationInfo = event.getLocationInfo();
        if (locationInfo != null) {
            title = locationInfo.getTitle();
            Double latitude = locationInfo.getLatitude();
            Double lonTitude = locationInfo.getLonTitude();
            // Joins two Double objects as text. For example, 1.5 and 2.0 give "1.5,2.0", and a
            // null value would appear as "null".
            mlocation = latitude + "," + lonTitude;
            mSelectLocation.setText(locationInfo.getTitle());
        } else {
            // Without location info, the title, the label and the stored location are all reset,
            // so publishing falls back to the placeholder.
            title = "";
            mSelectLocation.setText("发布位置");
            mlocation = "";
        }
    }

}
