/*
 * Shows collected moments in a pull-to-refresh list and lets the user open a moment, browse its
 * photos or remove it from the collection. initData starts the first refresh, and the presenter
 * answers through the ViewLayer callbacks, which update the refresh layout through BasicUtils and
 * then the adapter. A row click opens CommentDetialMainActivity, while a row's more button opens a
 * CollectionOptionsDialog whose viewDetail and cancelCollection callbacks lead back here. An
 * event-bus subscriber removes a row when a posted event says the moment at that position is no
 * longer collected.
 */
package com.privovik.imuslim.features.moment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.CollectionOptionsDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity
        extends BaseMvpActivity<CollectionListContract.ViewLayer, CollectionListContract.Presenter>
        implements CollectionListContract.ViewLayer, CollectionOptionsDialog.OnOptionListener {

    @BindView(R.id.tb_collection_list)
    TitleBar mCollectionLsTb;
    @BindView(R.id.srl_collection_list)
    SmartRefreshLayout mCollectionSrl;
    @BindView(R.id.rv_collection_list)
    RecyclerView mCollectionRv;

    private CollectionListAdapter mCollectionListAdapter;
    /**
     * Created on the first more-button click and reused afterwards, with this activity as its
     * option listener.
     */
    private CollectionOptionsDialog collectionOptionsDialog;
    /**
     * Built lazily by showCancelDialog and released in destroyed.
     */
    private BottomSheetDialog mCancelDialog;
    // 如果是收藏取消
    private String mCancelCircleId = "";
    /**
     * -1 means no row is selected. While this or mCancelCircleId is unset, the confirm handler in
     * showCancelDialog returns without sending a request.
     */
    private int mCancelClickPosition = -1;

    /**
     * Starts the screen with no extras, so getBundleExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CollectionListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    @NonNull
    public CollectionListContract.Presenter createPresenter() {
        return new CollectionListPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        mCollectionListAdapter = new CollectionListAdapter();
        mCollectionRv.setAdapter(mCollectionListAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mCollectionLsTb.getLeftTv(), o -> finish());

        // models is cast to ArrayList<String> because showBrowse takes that type; the cast fails
        // at runtime for any other list type.
        mCollectionListAdapter.setOnNinePhotoItemClickListener(
                (ninePhotoLayout, view1, position, model, models) ->
                        showBrowse(ninePhotoLayout, (ArrayList<String>) models, position));

        mCollectionListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MomentEntity momentEntity = mCollectionListAdapter.getItem(position);
            // This entry point passes -1 as the position, whereas viewDetail passes the row's
            // index through startFromCollection.
            CommentDetialMainActivity.startFromNormal(CollectionListActivity.this,
                    momentEntity.getCircle_id(), -1, momentEntity.getUsername());
        });

        mCollectionListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentEntity entity = mCollectionListAdapter.getItem(position);
            // Positions for which the adapter returns no item open nothing.
            if (entity != null) {
                if (collectionOptionsDialog == null) {
                    collectionOptionsDialog = new CollectionOptionsDialog();
                    collectionOptionsDialog.setOnOptionListener(this);
                }
                // The isShowing check keeps a second tap from showing the same dialog again, and
                // isDestroyed keeps it from being shown on a destroyed activity.
                if (!collectionOptionsDialog.isShowing() && !isDestroyed()) {
                    collectionOptionsDialog.show(getSupportFragmentManager(), entity);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().refreshCollectionList();
    }

    @Override
    protected void destroyed() {
        // Both dialogs get clearRefOnDestroy. Only mCancelDialog is also set to null, so
        // showCancelDialog would build a new one.
        if (mCancelDialog != null) {
            mCancelDialog.clearRefOnDestroy();
            mCancelDialog = null;
        }
        if (collectionOptionsDialog != null) {
            collectionOptionsDialog.clearRefOnDestroy();
        }
    }

    @Override
    public void refreshCollectionListSuccess(List<MomentEntity> newReleases) {
        // The refresh layout is updated from the new list before the adapter's data is replaced.
        BasicUtils.refreshSuccess(mCollectionSrl, newReleases);
        mCollectionListAdapter.setNewData(newReleases);
    }

    @Override
    public void refreshCollectionListFail() {
        BasicUtils.refreshFail(mCollectionSrl);
    }

    @Override
    public void loadMoreCollectionListSuccess(List<MomentEntity> data) {
        BasicUtils.loadMoreSuccess(mCollectionSrl, data);
        // addData appends, so rows from earlier pages stay in place.
        mCollectionListAdapter.addData(data);
    }

    @Override
    public void loadMoreCollectionListFail() {
        BasicUtils.loadMoreFail(mCollectionSrl);
    }

    @Override
    public void cancelCollectMomentSuccess(int position) {
        // The position comes back after an asynchronous request, so it is range-checked before the
        // row is removed.
        if (BasicUtils.isPosInAdapterRange(mCollectionListAdapter, position)) {
            if (collectionOptionsDialog.isShowing()) {
                collectionOptionsDialog.dismiss();
            }
            mCollectionListAdapter.remove(position);
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    /**
     * 查看大图
     */
    private void showBrowse(NinePhotoLayout ninePhotoLayout, ArrayList<String> models, int position) {
        // Packs one ViewPosition per photo, in the same order as models, so each index in packs
        // matches the image at that index.
        ArrayList<String> packs = new ArrayList<>(1);
        for (int i = 0; i < models.size(); i++) {
            ViewPosition viewPosition = ViewPosition
                    .from(ninePhotoLayout.findItemViewForAdapterPosition(i));
            packs.add(viewPosition.pack());
        }

        // position picks the photo the browser opens first.
        ImageBrowseActivity.start(this, models, packs, position, true);
    }

    @Subscribe(tags = {@Tag("eventMomentItemCollectionChanged")}, thread = EventThread.MAIN_THREAD)
    public void onMomentColletionChanged(MomentChangedEvent event) {
        // Events that carry no moment are ignored.
        if (event == null || event.getMoment() == null) return;
        // 取消收藏
        int position = event.getChangedPosition();
        if (!BasicUtils.isPosInAdapterRange(mCollectionListAdapter, position)) return;
        MomentEntity temp = mCollectionListAdapter.getItem(position);
        // The position alone is not enough: the row there must still hold the same circle id.
        // Example: an event for position 2 with id A removes row 2 only if row 2 is A and the
        // moment is no longer collected.
        if (temp != null && event.getCircleId().equals(temp.getCircle_id())) {
            if (!event.getMoment().isCollected()) {
                mCollectionListAdapter.remove(position);
            }
        }
    }

    /**
     * Built once with a single option, which arrives as which == 0. Every click dismisses the
     * dialog, except the early return when no target is set.
     */
    private void showCancelDialog() {
        if (mCancelDialog == null) {
            mCancelDialog = BottomSheetDialog
                    .newInstance()
                    .setData("取消收藏")
                    .setOnClickListener((dialog, which) -> {
                        if (which == 0) {
                            if (TextUtils.isEmpty(mCancelCircleId)
                                    || mCancelClickPosition == -1) return;
                            getPresenter().cancelCollectMoment(mCancelCircleId, mCancelClickPosition);
                        }
                        mCancelDialog.dismissAllowingStateLoss();
                    });
        }
        mCancelDialog.show(getSupportFragmentManager());
    }

    @Override
    public void viewDetail(MomentEntity entity) {
        // indexOf finds the row by equals and gives -1 if the entity is no longer in the list.
        CommentDetialMainActivity.startFromCollection(this, entity.getCircle_id(),
                mCollectionListAdapter.getData().indexOf(entity), entity.getUsername());
        if (collectionOptionsDialog.isShowing()) {
            collectionOptionsDialog.dismiss();
        }
    }

    @Override
    public void cancelCollection(MomentEntity entity) {
        // The position is looked up when the request is made, and cancelCollectMomentSuccess later
        // removes the row at that index.
        getPresenter().cancelCollectMoment(entity.getCircle_id(),
                mCollectionListAdapter.getData().indexOf(entity));
    }

    @Override
    public void cancelCollectMomentFail() {

    }
}
