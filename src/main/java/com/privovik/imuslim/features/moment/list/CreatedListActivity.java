/*
 * Screen that lists moments either for the current user or for another member, chosen by whether
 * the start intent carried a member id or name. isFromSelf decides the title, which presenter
 * methods load pages, and whether the title bar's right button opens the collection list. Rows
 * come straight from the presenter as FriendsDynamicEntity for the user's own list, or are
 * converted by toDynamics from CreatedListEntity for another member. Tapping a row opens comment
 * detail by row type; tapping a child view opens the member's profile or an options dialog, whose
 * delete option goes through a confirm dialog to the presenter. Rows are removed after a
 * successful delete or when an "eventMomentItemDeleted" bus event names a row by position and
 * circle id.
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
import android.view.View;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CreatedListEntity;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.MyListOptionsDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CreatedListActivity extends BaseMvpActivity<CreatedListContract.ViewLayer, CreatedListContract.Presenter>
        implements CreatedListContract.ViewLayer, MyListOptionsDialog.OnOptionListener {

    /**
     * 描述：查看是否是自己发布的，或者点击其他人显示出对方发布的动态
     */

    @BindView(R.id.tb_created_list)
    TitleBar mCreatedLsTb;
    @BindView(R.id.srl_created_list)
    SmartRefreshLayout mCreatedSrl;
    @BindView(R.id.rv_created_list)
    RecyclerView mCreatedRv;

    /**
     * Intent extra keys; start writes them and getBundleExtras reads them back.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private CreatedListAdapter mCreatedListAdapter;
    /**
     * Both this and mUsername default to empty, and both empty is what isFromSelf treats as the
     * user's own list.
     */
    private String mMemberId = "";
    private String mUsername = "";
    private MyListOptionsDialog mMyListOptionsDialog;
    private ConfirmDialog mDeleteDynamicDialo;
    /**
     * Row whose child view was last tapped; the confirm dialog's positive button deletes this
     * entity, so it must be set before the dialog is shown.
     */
    private FriendsDynamicEntity dynamicEntity;

    /**
     * If both memberId and username are empty this opens the user's own list rather than another
     * member's.
     */
    public static void startFromOther(Context context, String memberId, String username) {
        start(context, memberId, username);
    }

    public static void startFromMe(Context context) {
        // Empty id and name make isFromSelf true in the started activity.
        start(context, "", "");
    }

    private static void start(Context context, String memberId, String username) {
        Intent intent = new Intent(context, CreatedListActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_USER_NAME, username);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public CreatedListContract.Presenter createPresenter() {
        return new CreatedListPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        // The "" defaults keep both fields non-null when a key is missing, so isFromSelf still
        // works.
        mMemberId = extras.getString(KEY_MEMBER_ID, "");
        mUsername = extras.getString(KEY_USER_NAME, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_created_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mDeleteDynamicDialo = ConfirmDialog.newInstance()
                .defaultConfirm("确定删除当前动态吗？");
        mCreatedRv.setLayoutManager(new LinearLayoutManager(this));
        mCreatedListAdapter = new CreatedListAdapter();
        mCreatedRv.setAdapter(mCreatedListAdapter);
        // Deletes the field dynamicEntity, not an entity passed in, so deleting depends on the
        // child click that last set it.
        mDeleteDynamicDialo.setPositiveListener((dialog, which) -> {
            if (dynamicEntity != null) {
                LogUtils.e("删除的动态id ： " + dynamicEntity.getOtherData().getCircle_id());
                getPresenter().deleteDynamic(dynamicEntity);
            }
        });
    }

    @Override
    protected void initEvents() {
        // The right button is hidden; if it is made visible, its click opens the collection list
        // only in self mode.
        mCreatedLsTb.setRightVisible(false);
        singleClick(mCreatedLsTb.getLeftTv(), v -> finish());
        singleClick(mCreatedLsTb.getRightTv(), v -> {
            if (isFromSelf()) {
                // 跳转到收藏列表Activity
                CollectionListActivity.start(this);
            }
        });
        // Pull-to-refresh is switched off, so the layout delivers load-more gestures; the first
        // page is requested from initData instead.
        mCreatedSrl.setEnableRefresh(false);
        mCreatedSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isFromSelf()) {
                    getPresenter().loadMoreMyMomentList();
                } else {
                    getPresenter().loadMoreOtherMomentList(mMemberId);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mCreatedSrl);
                if (isFromSelf()) {
                    getPresenter().refreshMyMomentList();
                } else {
                    getPresenter().refreshOtherMomentList(mMemberId);
                }
            }
        });
        mCreatedListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A local variable that shadows the field, so a plain row tap does not change
                // which entity the delete dialog removes.
                FriendsDynamicEntity dynamicEntity = mCreatedListAdapter.getItem(position);
                if (dynamicEntity == null) {
                    return;
                }
                // Types "5" and "6" open comment detail through startFromSelf, "7" and "8" through
                // startFromNormalCmmt; any other type does nothing.
                if (dynamicEntity.getType().equals(String.valueOf(5))) {
                    CommentDetialMainActivity.startFromSelf(CreatedListActivity.this,
                            dynamicEntity.getOtherData().getCircle_id(), position,
                            dynamicEntity.getOtherData().getUsername());

                } else if (dynamicEntity.getType().equals(String.valueOf(6))) {
                    CommentDetialMainActivity.startFromSelf(CreatedListActivity.this,
                            dynamicEntity.getOtherData().getCircle_id(), position,
                            dynamicEntity.getOtherData().getUsername());
                } else if (dynamicEntity.getType().equals(String.valueOf(7))) {
                    CommentDetialMainActivity.startFromNormalCmmt(CreatedListActivity.this,
                            dynamicEntity.getOtherData().getCircle_id(), position,
                            dynamicEntity.getOtherData().getUsername());

                } else if (dynamicEntity.getType().equals(String.valueOf(8))) {
                    CommentDetialMainActivity.startFromNormalCmmt(CreatedListActivity.this,
                            dynamicEntity.getOtherData().getCircle_id(), position,
                            dynamicEntity.getOtherData().getUsername());
                }
            }
        });
        mCreatedListAdapter.setOnNinePhotoItemClickListener((ninePhotoLayout, view, position, model, models) -> {
            //九宫格图片组
            showBrowse(ninePhotoLayout, (ArrayList) models, position);
        });
        mCreatedListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Stored in the field so the options dialog and the delete confirm later act on this
            // same row.
            dynamicEntity = mCreatedListAdapter.getItem(position);
            if (dynamicEntity == null) {
                return;
            }
            int id = view.getId();
            // Only the follow-link view opens the profile; every other child view with a click
            // listener opens the options dialog.
            if (id == CreatedListAdapter.LL_ITEM_MOMENT_FOLLOW_LINK) {
                //打开对方资料页
                OthersBasicInfoMainActivity.start(this, dynamicEntity.getOtherData().getMember_id());
            } else {
                //更多
                if (mMyListOptionsDialog == null) {
                    // Created once on first use and then reused, with this activity as its option
                    // listener.
                    mMyListOptionsDialog = new MyListOptionsDialog();
                    mMyListOptionsDialog.setOnOptionListener(this);
                }
                mMyListOptionsDialog.setEntity(dynamicEntity);
                // Skips showing when the dialog is already up or the activity is destroyed, so
                // repeated taps do not show it twice.
                if (!mMyListOptionsDialog.isShowing() && !isDestroyed()) {
                    mMyListOptionsDialog.show(getSupportFragmentManager());
                }

            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (isFromSelf()) {
            // 刷新我的朋友圈动态列表
            mCreatedLsTb.setTitle("我的动态");
            // Self mode loads the user's own moments under a fixed title; otherwise the passed
            // username becomes the title.
            getPresenter().refreshMyMomentList();
        } else {
            mCreatedLsTb.setTitle(mUsername);
            getPresenter().refreshOtherMomentList(mMemberId);
        }
    }

    @Override
    public void refreshMyMomentListSuccess(List<FriendsDynamicEntity> myMomentList) {
        BasicUtils.refreshSuccess(mCreatedSrl, myMomentList);
        // setNewData replaces the rows, while the load-more callbacks use addData to append.
        mCreatedListAdapter.setNewData(myMomentList);
    }

    @Override
    public void refreshMyMomentListFail() {
        BasicUtils.refreshFail(mCreatedSrl);
    }

    @Override
    public void loadMoreMyMomentListSuccess(List<FriendsDynamicEntity> loadMoreMyMoments) {
        BasicUtils.loadMoreSuccess(mCreatedSrl, loadMoreMyMoments);
        mCreatedListAdapter.addData(loadMoreMyMoments);
    }

    @Override
    public void loadMoreMyMomentListFail() {
        BasicUtils.loadMoreFail(mCreatedSrl);
    }

    @Override
    public void refreshOtherMomentListSuccess(List<CreatedListEntity> otherEntityList) {
        BasicUtils.refreshSuccess(mCreatedSrl, otherEntityList);
        // Another member's entities go through toDynamics first, so the adapter always holds
        // FriendsDynamicEntity rows.
        mCreatedListAdapter.setNewData(toDynamics(otherEntityList));
    }

    @Override
    public void refreshOtherMomentListFail() {
        BasicUtils.refreshFail(mCreatedSrl);
    }

    @Override
    public void loadMoreOtherMomentListSuccess(List<CreatedListEntity> loadMoreOtherMoments) {
        BasicUtils.loadMoreSuccess(mCreatedSrl, loadMoreOtherMoments);
        mCreatedListAdapter.addData(toDynamics(loadMoreOtherMoments));
    }

    @Override
    public void loadMoreOtherMomentListFail() {
        BasicUtils.loadMoreFail(mCreatedSrl);
    }

    @Override
    protected void destroyed() {

    }

    @Override
    protected void onDestroy() {
        if (mMyListOptionsDialog != null) {
            // Both dialogs drop their references to this activity before super.onDestroy runs.
            mMyListOptionsDialog.clearRefOnDestroy();
        }
        if (mDeleteDynamicDialo != null) {
            mDeleteDynamicDialo.clearRefOnDestroy();
            mDeleteDynamicDialo = null;
        }
        super.onDestroy();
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

    // Helper Function
    //--------------------------------------------------------------------------------------------//

    private boolean isFromSelf() {
        // True only when both extras are empty; a member id with an empty name still counts as
        // another member's list.
        return TextUtils.isEmpty(mMemberId) && TextUtils.isEmpty(mUsername);
    }

    // Another member's moments arrive as CreatedListEntity; the adapter shows them as the same rows (type 5/6).
    private List<FriendsDynamicEntity> toDynamics(List<CreatedListEntity> moments) {
        List<FriendsDynamicEntity> rows = new ArrayList<>();
        // A null list gives an empty result instead of throwing.
        for (CreatedListEntity moment : moments == null ? new ArrayList<CreatedListEntity>() : moments) {
            FriendsDynamicEntity row = new FriendsDynamicEntity();
            row.setType(String.valueOf(moment.getType()));
            row.setCreate_time(moment.getPublish_time());
            row.setContent(moment.getContent());
            // Serialising the entity to JSON and parsing it back copies every field whose JSON
            // name matches OtherDataBean; the comment count and praise flag have different names
            // and are set by hand below.
            FriendsDynamicEntity.OtherDataBean other = JSON.parseObject(JSON.toJSONString(moment), FriendsDynamicEntity.OtherDataBean.class);
            other.setComments_num(String.valueOf(moment.getComment_num()));
            other.setIs_praise(moment.getIs_parise());
            row.setOtherData(other);
            rows.add(row);
        }
        return rows;
    }

    // 打开大图界面 ==
    private void showBrowse(NinePhotoLayout view, ArrayList<String> urlList, int pos) {
        // One packed ViewPosition per image, taken from the nine-photo layout's item view at each
        // index, so the browser gets the on-screen place of every thumbnail.
        final int count = urlList.size();
        // The initial capacity of 1 only sizes the first allocation; the list grows to count
        // entries.
        final ArrayList<String> thumbnails = new ArrayList<>(1);
        for (int i = 0; i < count; i++) {
            thumbnails.add(ViewPosition.from(view.findItemViewForAdapterPosition(i)).pack());
        }
        // pos is the index of the tapped image, so the browser opens on it.
        ImageBrowseActivity.start(this, urlList, thumbnails, pos, true);
    }

    //------------------------------------------------------------------------------------------------//

    // ==Post Channel for Update Moment==

    @Subscribe(tags = {@Tag("eventMomentItemDeleted")}, thread = EventThread.MAIN_THREAD)
    public void onMomentChanged(MomentChangedEvent event) {
        // The event is ignored when it or its moment is null, when its position is outside the
        // adapter, or when the row at that position has a different circle id, so a stale position
        // never removes the wrong row.
        if (event == null || event.getMoment() == null) {
            return;
        }
        int changePosition = event.getChangedPosition();
        if (!BasicUtils.isPosInAdapterRange(mCreatedListAdapter, changePosition)) {
            return;
        }
        FriendsDynamicEntity moment = mCreatedListAdapter.getItem(changePosition);
        //判断 circle_id 确定是哪个item
        if (moment == null || !event.getCircleId().equals(moment.getOtherData().getCircle_id())) {
            return;
        }
        // 移除
        mCreatedListAdapter.remove(changePosition);
    }

    @Override
    public void viewDynamic(FriendsDynamicEntity dynamic) {
        FriendsDynamicEntity dynamicEntity = dynamic;
        // The adapter position passed on below comes from indexOf on the current data, which gives
        // -1 if this entity is no longer in the list.
        String circle_id = dynamic.getOtherData().getCircle_id();
        if (dynamicEntity == null) {
            return;
        }
        if (dynamicEntity.getType().equals(String.valueOf(5))) {
            CommentDetialMainActivity.startFromSelf(CreatedListActivity.this,
                    circle_id, mCreatedListAdapter.getData().indexOf(dynamicEntity),
                    dynamicEntity.getOtherData().getUsername());
        } else if (dynamicEntity.getType().equals(String.valueOf(6))) {
            CommentDetialMainActivity.startFromSelf(CreatedListActivity.this,
                    circle_id, mCreatedListAdapter.getData().indexOf(dynamicEntity),
                    dynamicEntity.getOtherData().getUsername());
        } else if (dynamicEntity.getType().equals(String.valueOf(7))) {
            CommentDetialMainActivity.startFromNormalCmmt(CreatedListActivity.this,
                    circle_id, mCreatedListAdapter.getData().indexOf(dynamicEntity),
                    dynamicEntity.getOtherData().getUsername());

        } else if (dynamicEntity.getType().equals(String.valueOf(8))) {
            CommentDetialMainActivity.startFromNormalCmmt(CreatedListActivity.this,
                    circle_id, mCreatedListAdapter.getData().indexOf(dynamicEntity),
                    dynamicEntity.getOtherData().getUsername());
        }
        // The options dialog is closed after comment detail has been started.
        if (mMyListOptionsDialog.isShowing()) {
            mMyListOptionsDialog.dismiss();
        }
    }

    @Override
    public void deleteDynamic(FriendsDynamicEntity entity) {
        // Closes the options dialog and asks for confirmation; the confirm listener set in
        // initViews then deletes dynamicEntity through the presenter.
        if (mMyListOptionsDialog.isShowing()) {
            mMyListOptionsDialog.dismiss();
        }
        mDeleteDynamicDialo.show(getSupportFragmentManager());
    }

    @Override
    public void deleteDynamicSuccess(FriendsDynamicEntity entity) {
        // indexOf finds the row by equals; an entity no longer listed gives -1, which the range
        // check rejects.
        int pos = mCreatedListAdapter.getData().indexOf(entity);
        if (BasicUtils.isPosInAdapterRange(mCreatedListAdapter, pos)) {
            mCreatedListAdapter.remove(pos);
        }
    }
}
