/*
 * Shows a pull-to-refresh feed in one of two modes, chosen by the int passed to newInstance: mode
 * 0 lists circle moments and offers a create button, while any other value lists friend activity.
 * The presenter loads pages and reports back through the ViewLayer callbacks, which fill the
 * matching adapter and finish the refresh or load-more gesture. Taps on list children open
 * profile, detail or link screens, or ask the presenter to praise, collect or follow. Those
 * requests carry the item's position, so the success callbacks can patch that row in place. Bus
 * subscriptions for created or changed moments and for login or logout also update or reload the
 * list. The adapters are built in initViews and used by initEvents, so initViews has to run before
 * the listeners are attached.
 */
package com.privovik.imuslim.features.main.dynamic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.core.widgets.nofastclick.SingleOnItemChildClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP view for one feed tab; the presenter it creates drives all loading and posting, and this
 * class only renders results and routes clicks.
 */
public class HomeDynamicItemFragment extends BaseMvpFragment<HomeDynamicItemContract.ViewLayer, HomeDynamicItemContract.Presenter>
        implements HomeDynamicItemContract.ViewLayer {

    @BindView(R.id.common_layout)
    MultiStatusLayout multiStatusLayout;
    @BindView(R.id.rv_dynamic)
    RecyclerView recyclerView;
    @BindView(R.id.srl_dynamic)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_create_moment)
    AppCompatImageView createMoment;

    /**
     * Adapter for mode 0; its items are MomentEntity and it is also the target of the create,
     * follow and changed-moment events.
     */
    private HomeDynamicItemAdapter homeDynamicItemAdapter;
    /**
     * Adapter for friend activity; items are FriendsDynamicEntity whose post data sits in
     * getOtherData(). Both adapters are always created, but only one is attached to the
     * RecyclerView.
     */
    private HomeDynamicItemFriendsAdapter homeDynamicItemFriendsAdapter;

    /**
     * Argument key under which newInstance stores the mode and getBundleExtras reads it back.
     */
    private static final String KEY_TYPE_ID = "type_id";

    private int mTypeId = 0; //0-圈子  1-好友

    /**
     * Builds the fragment with the mode in its arguments rather than a field, so the value is read
     * from the Bundle by getBundleExtras.
     */
    public static HomeDynamicItemFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE_ID, typeId);
        HomeDynamicItemFragment fragment = new HomeDynamicItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HomeDynamicItemContract.Presenter createPresenter() {
        return new HomeDynamicItemPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        if (null != args) {
            // A missing key yields -1, which initViews treats like the friends mode because it
            // only tests for 0; showNeedLogin, however, reacts only to exactly 1.
            mTypeId = args.getInt(KEY_TYPE_ID, -1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_dynamic_item;
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // The loading state stays until a refresh success switches the layout to content.
        multiStatusLayout.showLoading();

        homeDynamicItemAdapter = new HomeDynamicItemAdapter();
        homeDynamicItemFriendsAdapter = new HomeDynamicItemFriendsAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Mode decides both the adapter and whether the create-moment button is shown; only mode 0
        // gets the button.
        if (mTypeId == 0) {
            createMoment.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(homeDynamicItemAdapter);
        } else {
            createMoment.setVisibility(View.GONE);
            recyclerView.setAdapter(homeDynamicItemFriendsAdapter);
        }

        // Retry on the status layout opens the login screen instead of reloading.
        multiStatusLayout.setOnRetryClickListener(view1 -> LoginActivity.start(getActivity()));
    }

    @Override
    protected void initEvents() {

        // The cast requires the adapter to hand over an ArrayList of image strings; position is
        // the tapped image's index within that list.
        homeDynamicItemAdapter.setOnNinePhotoItemClickListener((ninePhotoLayout, view, position, model, models) ->
                showBrowse(ninePhotoLayout, (ArrayList<String>) models, position));

        // 必须点击登录状态下，再进行点赞，评论，收藏操作
        // 归属于某个 member 下的点击操作
        homeDynamicItemAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child action on a circle moment needs a logged-in user; otherwise the
                // login screen opens and nothing else happens.
                if (!AppCache.isLogin()) {
                    LoginActivity.start(getContext());
                    return;
                }
                final MomentEntity entity = homeDynamicItemAdapter.getItem(position);
                // getItem can return null for a stale position, so the tap is ignored in that
                // case.
                if (null == entity) return;

                // Type 1 and type 2 items use different layouts with separate view ids, so each
                // type has its own switch; items of any other type ignore child taps.
                if (entity.getType() == 1) {
                    switch (view.getId()) {
                        case R.id.iv_item_moment_normal_avatar:
                            OthersBasicInfoMainActivity.start(getContext(), entity.getMember_id());
                            break;
                        case R.id.tv_moment_attention:
                            // The position goes along so attentionSuccess can update the same row
                            // when the result returns.
                            getPresenter().attention(entity.getMember_id(), position);
                            break;
                        case R.id.tv_all_text:
                            // Full text and comment taps both open the detail screen with circle
                            // id, row position and username; the Cmmt variant is used from the
                            // comment button.
                            CommentDetialMainActivity.startFromNormal(getContext(),
                                    entity.getCircle_id(),
                                    position,
                                    entity.getUsername()
                            );
                            break;
                        case R.id.tv_item_moment_normal_comment:
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                    entity.getCircle_id(),
                                    position,
                                    entity.getUsername()
                            );
                            break;
                        case R.id.ctv_item_moment_normal_like:
                            // Praise and collect results come back through praiseMomentSuccess and
                            // collectMomentSuccess with this position.
                            getPresenter().praiseMoment(entity.getCircle_id(), position);
                            break;
                        case R.id.ctv_item_moment_normal_collect:
                            getPresenter().collectMoment(entity.getCircle_id(), position);
                            break;
                        default:
                            break;
                    }
                } else if (entity.getType() == 2) {
                    switch (view.getId()) {
                        case R.id.iv_item_moment_share_avatar:
                            OthersBasicInfoMainActivity.start(getContext(), entity.getMember_id());
                            break;
                        case R.id.ll_item_moment_share_link:
                            // Share items open their link in the browse screen using the share
                            // url, image, text and type carried on the entity.
                            NormalBrowseActivity.start(
                                    getContext(),
                                    entity.getShareUrl(),
                                    entity.getShareImgUrl(),
                                    entity.getShareText(),
                                    entity.getShareType()
                            );
                            break;
                        case R.id.tv_moment_share_all_text:
                            CommentDetialMainActivity.startFromNormal(getContext(),
                                    entity.getCircle_id(),
                                    position,
                                    entity.getUsername()
                            );
                            break;
                        case R.id.tv_item_moment_share_comment:
                            CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                    entity.getCircle_id(),
                                    position,
                                    entity.getUsername()
                            );
                            break;
                        case R.id.tv_item_moment_share_like:
                            getPresenter().praiseMoment(entity.getCircle_id(), position);
                            break;
                        case R.id.tv_item_moment_share_collect:
                            getPresenter().collectMoment(entity.getCircle_id(), position);
                            break;
                        case R.id.tv_share_attention:
                            getPresenter().attention(entity.getMember_id(), position);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        homeDynamicItemFriendsAdapter.setOnNinePhotoItemClickListener((ninePhotoLayout, view, position, model, models) ->
                showBrowse(ninePhotoLayout, (ArrayList<String>) models, position));

        // Friend activity taps have no login check, unlike the circle list. The type is a String
        // and is parsed for each branch, so a non-numeric type throws NumberFormatException.
        homeDynamicItemFriendsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final FriendsDynamicEntity entity = homeDynamicItemFriendsAdapter.getItem(position);
            if (null == entity) return;

            // Types 1 to 3 each only react to their own avatar view by opening the member's
            // profile.
            if (Integer.parseInt(entity.getType()) == 1) {
                if (view.getId() == R.id.iv_item_friends_head_avatar) {
                    OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                }
            }

            if (Integer.parseInt(entity.getType()) == 2) {
                if (view.getId() == R.id.iv_item_friends_cover_avatar) {
                    OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                }
            }

            if (Integer.parseInt(entity.getType()) == 3) {
                if (view.getId() == R.id.iv_item_friends_advance_avatar) {
                    OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                }
            }

            // Type 4 opens the member's profile from both the avatar and the link area.
            if (Integer.parseInt(entity.getType()) == 4) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_follow_avatar:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    case R.id.ll_item_friends_follow_link:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    default:
                        break;
                }
            }

            // Types 5 and 7 share the normal-post layout ids, and 6 and 8 share the share-post
            // layout ids. Their circle id, username and share data come from getOtherData() rather
            // than the top-level entity.
            if (Integer.parseInt(entity.getType()) == 5) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_normal_avatar:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    case R.id.tv_item_friends_normal_all_text:
                        CommentDetialMainActivity.startFromNormal(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_normal_comment:
                        CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.ctv_item_friends_normal_like:
                        getPresenter().praiseMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.ctv_item_friends_normal_collect:
                        getPresenter().collectMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    default:
                        break;
                }
            } else if (Integer.parseInt(entity.getType()) == 6) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_share_avatar:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    case R.id.tv_item_friends_share_all_text:
                        CommentDetialMainActivity.startFromNormal(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_share_comment:
                        CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_share_like:
                        getPresenter().praiseMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.tv_item_friends_share_collect:
                        getPresenter().collectMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.ll_item_friends_share_link:
                        // share_type is a String on the friends data and is parsed to the int the
                        // browse screen takes.
                        NormalBrowseActivity.start(
                                getContext(),
                                entity.getOtherData().getShare_content().getContent_url(),
                                entity.getOtherData().getShare_content().getImage_url(),
                                entity.getOtherData().getShare_content().getContent(),
                                Integer.parseInt(entity.getOtherData().getShare_content().getShare_type())
                        );
                        break;
                    default:
                        break;
                }
            } else if (Integer.parseInt(entity.getType()) == 7) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_normal_avatar:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    case R.id.tv_item_friends_normal_all_text:
                        CommentDetialMainActivity.startFromNormal(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_normal_comment:
                        CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.ctv_item_friends_normal_like:
                        getPresenter().praiseMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.ctv_item_friends_normal_collect:
                        getPresenter().collectMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    default:
                        break;
                }
            } else if (Integer.parseInt(entity.getType()) == 8) {
                switch (view.getId()) {
                    case R.id.iv_item_friends_share_avatar:
                        OthersBasicInfoMainActivity.start(getContext(), entity.getMemberInfo().getMember_id());
                        break;
                    case R.id.tv_item_friends_share_all_text:
                        CommentDetialMainActivity.startFromNormal(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_share_comment:
                        CommentDetialMainActivity.startFromNormalCmmt(getContext(),
                                entity.getOtherData().getCircle_id(),
                                position,
                                entity.getOtherData().getUsername()
                        );
                        break;
                    case R.id.tv_item_friends_share_like:
                        getPresenter().praiseMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.tv_item_friends_share_collect:
                        getPresenter().collectMoment(entity.getOtherData().getCircle_id(), position);
                        break;
                    case R.id.ll_item_friends_share_link:
                        NormalBrowseActivity.start(
                                getContext(),
                                entity.getOtherData().getShare_content().getContent_url(),
                                entity.getOtherData().getShare_content().getImage_url(),
                                entity.getOtherData().getShare_content().getContent(),
                                Integer.parseInt(entity.getOtherData().getShare_content().getShare_type())
                        );
                        break;
                    default:
                        break;
                }
            }
        });

        // Opens the create-moment screen; the new post returns through the
        // eventCreateMomentSuccess bus event.
        singleClick(createMoment, view1 -> CreateMomentActivity.start(getActivity()));
    }

    /**
     * Puts a newly created moment into the circle adapter whatever this fragment's mode is.
     */
    @Subscribe(
            tags = {
                    @Tag("eventCreateMomentSuccess")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onMomentCreatedSuccess(MomentEntity entity) {
        if (null == entity) return;
        final List<MomentEntity> data = homeDynamicItemAdapter.getData();
        // With existing rows, the new moment is inserted at index 0 and the list scrolls up to
        // show it; e.g. with 3 rows it becomes row 0 and the old rows move to 1 through 3. With an
        // empty list it is simply appended.
        if (data.size() > 0) {
            homeDynamicItemAdapter.addData(0, entity);
            recyclerView.scrollToPosition(0);
        } else {
            homeDynamicItemAdapter.addData(entity);
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Loads the first page for this mode as soon as data setup runs; pull-down and pull-up
        // then ask the presenter for a refresh or the next page with the same mode.
        getPresenter().refreshList(mTypeId);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreList(mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().refreshList(mTypeId);
            }
        });
    }

    @Override
    protected void destroyed() {
    }

    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only the friends mode shows the empty state when login is needed; mode 0 leaves its view
     * unchanged.
     */
    @Override
    public void showNeedLogin() {
        if (mTypeId == 1) {
            multiStatusLayout.showEmpty();
        }
    }

    @Override
    public void refreshFriendsListSuccess(List<FriendsDynamicEntity> list) {
        // Reports the refresh as successful and clears the no-more-data flag, so paging can resume
        // after a list that had reached its end. The moment-list refresh below does not reset this
        // flag.
        smartRefreshLayout.finishRefresh(true);
        smartRefreshLayout.setNoMoreData(false);
        homeDynamicItemFriendsAdapter.setNewData(list);
        // Called after each successful refresh in both modes.
        FindDotHelper.momentCountReduce();
        // The status layout is switched to content only when its status is 1 or 2; any other
        // status is left as it is.
        if (multiStatusLayout.getViewStatus() == 1
                || multiStatusLayout.getViewStatus() == 2) {
            multiStatusLayout.showContent();
        }
    }

    @Override
    public void refreshMomentListSuccess(List<MomentEntity> list) {
        smartRefreshLayout.finishRefresh(true);
        homeDynamicItemAdapter.setNewData(list);
        FindDotHelper.momentCountReduce();
        if (multiStatusLayout.getViewStatus() == 1
                || multiStatusLayout.getViewStatus() == 2) {
            multiStatusLayout.showContent();
        }
    }

    @Override
    public void refreshListFail() {
        // Ends the refresh animation as failed and leaves the current rows untouched.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreFriendsListSuccess(List<FriendsDynamicEntity> list) {
        // A page shorter than DEFAULT_PAGE_SIZE is taken as the last one; e.g. if the size were
        // 20, a page of 7 ends paging while a full page of 20 allows another load. A null or empty
        // page also ends paging.
        if (list != null && list.size() != 0) {
            if (list.size() < Constants.DEFAULT_PAGE_SIZE) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore(true);
            }
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A null page adds nothing; an empty page is added with no effect on the rows.
        if (null != list) {
            homeDynamicItemFriendsAdapter.addData(list);
        }
    }

    @Override
    public void loadMoreMomentListSuccess(List<MomentEntity> list) {
        // Same page-size rule as the friends list, applied to circle moments.
        if (list != null && list.size() != 0) {
            if (list.size() < Constants.DEFAULT_PAGE_SIZE) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore(true);
            }
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (null != list) {
            homeDynamicItemAdapter.addData(list);
        }
    }

    @Override
    public void loadMoreListFail() {
        // Ends the load-more gesture as failed without changing the data or the no-more-data flag.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void praiseMomentSuccess(StatusEntity entity, int position) {
        // The result is applied to the adapter of the current mode. The range check guards against
        // a list that has shrunk since the tap, for example after a refresh.
        if (mTypeId == 0) {
            if (BasicUtils.isPosInAdapterRange(homeDynamicItemAdapter, position)) {
                // isTyped() carries the new praise state and decides whether the count goes up or
                // down.
                updatePraiseNumAndState(position, entity.isTyped(), homeDynamicItemAdapter.getItem(position));
            }
        } else {
            if (BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, position)) {
                updatePraiseNumAndState(position, entity.isTyped(), homeDynamicItemFriendsAdapter.getItem(position));
            }
        }
    }

    @Override
    public void praiseMomentFail() {
    }

    @Override
    public void attentionSuccess(int position) {
        // The follow result always patches the circle adapter, even in the friends mode; the row
        // is marked followed with is_follow set to 1 and then redrawn.
        if (BasicUtils.isPosInAdapterRange(homeDynamicItemAdapter, position)) {
            final MomentEntity entity = homeDynamicItemAdapter.getItem(position);
            if (null != entity) {
                entity.setIs_follow(1);
                homeDynamicItemAdapter.setData(position, entity);
                homeDynamicItemAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void attentionFail() {
    }

    @Override
    public void collectMomentSuccess(StatusEntity entity, int position) {
        if (mTypeId == 0) {
            if (BasicUtils.isPosInAdapterRange(homeDynamicItemAdapter, position)) {
                // getType() of the status result is stored as the item's new collect flag.
                updateCollectState(position, entity.getType(), homeDynamicItemAdapter.getItem(position));
            }
        } else {
            if (BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, position)) {
                updateCollectState(position, entity.getType(), homeDynamicItemFriendsAdapter.getItem(position));
            }
        }
    }

    @Override
    public void collectMomentFail() {
    }

    /**
     * 显示大图
     */
    private void showBrowse(NinePhotoLayout ninePhotoLayout, ArrayList<String> models, int position) {
        // Gathers the on-screen position of each thumbnail so the image browser can animate from
        // it. Index i of imageViewPositions matches model i, and the capacity of 1 is only an
        // initial size.
        ArrayList<String> imageViewPositions = new ArrayList<>(1);
        for (int i = 0; i < models.size(); i++) {
            // findItemViewForAdapterPosition(i) supplies the thumbnail view for image i, and
            // pack() turns its screen position into a String for the browser.
            String imageViewPosition = ViewPosition.from(ninePhotoLayout.findItemViewForAdapterPosition(i)).pack();
            imageViewPositions.add(imageViewPosition);
        }
        // Opens the browser at the tapped image's index, passing the image list and the matching
        // positions.
        ImageBrowseActivity.start(getActivity(), models, imageViewPositions, position, true);
    }

    /**
     * 用事件中的状态替换列表中对应的item
     */
    @Subscribe(
            tags = {
                    @Tag("eventMomentItemChanged")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onMomentChanged(MomentChangedEvent event) {
        // Both the event and its moment must be present before anything is replaced.
        if (event == null || event.getMoment() == null) return;
        final int position = event.getChangedPosition();
        if (mTypeId == 0) {
            // The position is checked against the adapter of the current mode, but only mode 0
            // goes on to replace a row.
            if (!BasicUtils.isPosInAdapterRange(homeDynamicItemAdapter, position)) return;
        } else {
            if (!BasicUtils.isPosInAdapterRange(homeDynamicItemFriendsAdapter, position)) return;
        }
        if (mTypeId == 0) {
            final MomentEntity item = homeDynamicItemAdapter.getItem(position);
            // Replaces the row only when its circle id still matches the event's, so a row that
            // has shifted to another post is not overwritten.
            if (null != item && event.getCircleId().equals(item.getCircle_id())) {
                homeDynamicItemAdapter.setData(position, event.getMoment());
                homeDynamicItemAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 更新点赞数量和状态
     */
    private void updatePraiseNumAndState(int position, boolean isPraise, MomentEntity item) {

        if (null == item) return;

        // Sets the flag and moves the count by one, never below zero; e.g. 5 becomes 6 on praise,
        // and 0 with an unpraise gives -1, which is stored as 0.
        item.setIs_parise(isPraise ? 1 : 0);
        int praise_num = isPraise ? item.getPraise_num() + 1 : item.getPraise_num() - 1;
        item.setPraise_num(praise_num < 0 ? 0 : praise_num);
        // The item is passed as the change payload so only that row is redrawn.
        homeDynamicItemAdapter.notifyItemChanged(position, item);
    }

    private void updatePraiseNumAndState(int position, boolean isPraise, FriendsDynamicEntity item) {
        if (null == item) return;
        final FriendsDynamicEntity.OtherDataBean otherData = item.getOtherData();
        otherData.setIs_praise(isPraise ? 1 : 0);
        // The friends count is a String, so it is parsed with Integer.valueOf, shifted by one,
        // clamped at zero and stored back as text; e.g. "5" becomes "6". A non-numeric count
        // throws NumberFormatException.
        int praise_num = isPraise ? Integer.valueOf(otherData.getPraise_num()) + 1 : Integer.valueOf(otherData.getPraise_num()) - 1;
        otherData.setPraise_num(String.valueOf(praise_num < 0 ? 0 : praise_num));
        // otherData was changed in place; it is set back onto the item before the row is redrawn.
        item.setOtherData(otherData);
        homeDynamicItemFriendsAdapter.notifyItemChanged(position, item);
    }

    /**
     * 更新状态收藏状态
     *
     * @param position 具体列表item的position
     * @param isTyped  收藏状态
     */
    private void updateCollectState(int position, int isTyped, MomentEntity item) {
        if (null == item) return;
        // Stores the collect flag from the status result and redraws only that row.
        item.setIs_collect(isTyped);
        homeDynamicItemAdapter.notifyItemChanged(position, item);
    }

    private void updateCollectState(int position, int isTyped, FriendsDynamicEntity item) {
        if (null == item) return;
        final FriendsDynamicEntity.OtherDataBean otherData = item.getOtherData();
        // Collect state for friend activity lives on getOtherData(), like the praise state.
        otherData.setIs_collect(isTyped);
        item.setOtherData(otherData);
        homeDynamicItemFriendsAdapter.notifyItemChanged(position, item);
    }

    @Subscribe(
            tags = {
                    @Tag("eventRequestLogOut")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onLogout(String string) {
        // Logout asks for the friends list (type 1) to reload, whatever this fragment's mode is.
        getPresenter().refreshList(1);
    }

    @Subscribe(
            tags = {
                    @Tag("eventRequestLogin")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onLogin(String string) {
        // Login reloads the friends list (type 1) in the same way as logout, regardless of mode.
        getPresenter().refreshList(1);
    }
}
