/*
 * Shows a single moment with its comment list, lets the viewer praise, collect, comment on or
 * report it, and lets the author delete it or switch it between private and public. The entry
 * point records where the screen was opened from, and that value decides between the author's mode
 * (praise list shown, bottom bar hidden, delete and privacy options) and the viewer's mode. User
 * actions call the presenter, and its success callbacks update the views. They also change the
 * locally held MomentEntity copy, whose counters and flags are kept in step by hand rather than
 * reloaded. After a change, that copy is posted on RxBus with the list position the screen was
 * opened from, so the originating list can update its row; a position of -1 suppresses every post.
 */
package com.privovik.imuslim.features.moment.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.itemdecoration.SpacingItemDecoration;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.core.widgets.nofastclick.SingleOnItemChildClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.CommentEntity;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity acting as the view layer of the moment details contract; the presenter calls back into
 * the success and fail methods below after each request started from here.
 */
public class MomentDetailsMainActivity extends BaseMvpActivity<MomentDetailsContract.ViewLayer,
        MomentDetailsContract.Presenter> implements MomentDetailsContract.ViewLayer {

    /**
     * Intent extra keys written by start and read back by getBundleExtras.
     */
    private static final String KEY_CIRCLE_ID = "KEY_CIRCLE_ID";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";

    /**
     * Entry-point codes. Only FROM_MY_HOME_PAGE switches on the author's mode through isFromSelf.
     * FROM_NORMAL_CMMT also opens the keyboard in initData, and FROM_COLLECTION only matters to
     * postMomentCollectionBus.
     */
    private static final int FROM_NORMAL = 0x01;
    private static final int FROM_MY_HOME_PAGE = 0x02;
    private static final int FROM_NORMAL_CMMT = 0x03;
    private static final int FROM_COLLECTION = 0x04;


    @BindView(R.id.srl_moment_details)
    SmartRefreshLayout mDetailsSrl;
    @BindView(R.id.rv_moment_details)
    RecyclerView mDetailsRv;

    @BindView(R.id.tb_moment_details)
    TitleBar mDetailsTb;
    @BindView(R.id.tv_details_input_mock)
    AppCompatTextView mInputMockTv;

    @BindView(R.id.ctv_details_collect)
    AppCompatCheckedTextView mCollectCtv;
    @BindView(R.id.ctv_details_praise)
    AppCompatCheckedTextView mPraiseCtv;

    // 下方底部栏
    @BindView(R.id.fl_details_input_container)
    FrameLayout mInputContainer;
    @BindView(R.id.ll_details_input_et_container)
    LinearLayout mInputEtContainer;
    @BindView(R.id.ll_details_collect_container)
    LinearLayout mCollectContainer;
    @BindView(R.id.et_details_cmmt_message)
    AppCompatEditText mCmmtInputEt;
    @BindView(R.id.btn_details_cmmt_send)
    AppCompatButton mCmmtSendBtn;

    /**
     * List adapter for comments; the inflated header view is set on it, so the moment itself
     * scrolls with the comments.
     */
    private CommentAdapter mCommentAdapter;

    // 头部布局和其中控件
    private View mHeaderView;
    /**
     * Header views for a plain moment; these and the share views below are looked up in
     * initHeaderView, and toggleDetailsByType keeps only one of the two containers visible.
     */
    private ConstraintLayout mNormalContainer;
    private CircleImageView mNormalAvatarIv;
    private AppCompatTextView mNormalUsernameTv;
    private AppCompatTextView mNormalTimeTv;
    private AppCompatTextView mNormalContentTv;
    private NinePhotoLayout mNormalPhotoLayout;

    private ConstraintLayout mShareContainer;
    private CircleImageView mShareAvatarIv;
    private AppCompatTextView mShareUsernameTv;
    private AppCompatTextView mShareTimeTv;
    private AppCompatTextView mShareContentTv;

    private LinearLayout mShareLinkContainer;
    private AppCompatImageView mShareLinkIconIv;
    private AppCompatTextView mShareLinkContentTv;

    // 头部点赞
    private FrameLayout mHeaderPraiseContainer;
    private AppCompatTextView mHeaderPraiseTitleTv;
    private AppCompatTextView mHeaderPraiseEmptyTv;
    private RecyclerView mHeaderPraiseListRv;
    private HeaderPraiseAdapter mHeaderPraiseAdapter;
    // 头部评论
    private AppCompatTextView mHeaderCmmtEmptyTv;

    /**
     * Id from the intent, used for loading, praise, collect and comment requests; delete and
     * privacy requests use getCircleId instead, which reads the loaded moment.
     */
    private String mCircleId = "";
    private BottomSheetDialog mOptionsDialog;           // 举报
    private BottomSheetDialog mMyOptionsDialog;         // 删除或设置私密(含设置公开状态)
    private BottomSheetDialog mDeleteCmmtDialog;        // 删除评论

    private ConfirmDialog mDeleteConfirmDialog;         // 确定删除

    /**
     * Starts at 1, the same value as FROM_NORMAL, and is replaced from the intent extras.
     */
    private int mWhereFrom = 1;
    /**
     * Index of the tapped row in the list that opened this screen; -1 means none, and then no
     * RxBus event is posted.
     */
    private int mFromClickedPosition = -1;
    /**
     * Null until getMomentDetailsSuccess. Counter, praise, collect and privacy updates change this
     * object in place and return early while it is null.
     */
    private MomentEntity mDetailsMoment = null;

    /**
     * Pending comment deletion, set by showDeleteDialog on long press and read when the delete
     * sheet item is chosen; -1 and "" mean nothing is pending.
     */
    private int mCurrentDeleteClickPosition = -1;
    private String mCurrentDeleteCmmtId = "";

    /**
     * @param clickedPosition 从哪个列表进来的，比如从朋友圈点进来的，则传朋友圈中当前列表的index
     */
    public static void startFromNormal(Context context, String circleId, int clickedPosition) {
        start(context, circleId, FROM_NORMAL, clickedPosition);
    }

    public static void startFromNormalCmmt(Context context, String circleId, int clickedPosition) {
        start(context, circleId, FROM_NORMAL_CMMT, clickedPosition);
    }

    public static void startFromSelf(Context context, String circleId, int clickedPosition) {
        start(context, circleId, FROM_MY_HOME_PAGE, clickedPosition);
    }

    /**
     * 我的收藏入口
     */
    public static void startFromCollection(Context context, String circleId, int clickedPosition) {
        start(context, circleId, FROM_COLLECTION, clickedPosition);
    }

    /**
     * Shared builder for the four public entry points; the three extras it puts are what
     * getBundleExtras restores.
     */
    private static void start(Context context, String circleId, int whereFrom, int clickedPosition) {
        Intent startIntent = new Intent(context, MomentDetailsMainActivity.class);
        startIntent.putExtra(KEY_CIRCLE_ID, circleId);
        startIntent.putExtra(KEY_WHERE_FROM, whereFrom);
        startIntent.putExtra(KEY_FROM_CLICKED_POSITION, clickedPosition);
        context.startActivity(startIntent);
    }

    @NonNull
    @Override
    public MomentDetailsContract.Presenter createPresenter() {
        return new MomentDetailsPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_details;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, the fields keep their defaults: empty id, normal entry and position -1.
        if (null != extras) {
            mCircleId = extras.getString(KEY_CIRCLE_ID, "");
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Vertical comment list; the header is attached only after initHeaderView has built it.
        mDetailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentAdapter = new CommentAdapter();
        mDetailsRv.setAdapter(mCommentAdapter);

        // The header views must exist before initEvents, which attaches click listeners to the
        // avatars, the photo grid and the share link inside the header.
        initHeaderView();
        mCommentAdapter.setHeaderView(mHeaderView);

        // The author sees the praise list and no bottom bar; any other viewer sees the bottom bar
        // and no praise list.
        togglePraiseShow(isFromSelf());
        toggleBottomBar(!isFromSelf());

        // The report and delete-comment sheets have a single fixed item at position 0. The
        // author's sheet gets its two labels only in updateMyOptionsDialogData, once details have
        // loaded.
        mOptionsDialog = BottomSheetDialog.newInstance().setData("举报该内容");
        mMyOptionsDialog = BottomSheetDialog.newInstance();
        mDeleteCmmtDialog = BottomSheetDialog.newInstance().setData("删除评论");
        mDeleteConfirmDialog = ConfirmDialog.newInstance().defaultConfirm("确定删除吗？");
    }

    @Override
    protected void initEvents() {
        // The title bar's left text closes the screen.
        singleClick(mDetailsTb.getLeftTv(), o -> finish());

        // The right title item opens the delete/privacy sheet for the author and the report sheet
        // for anyone else.
        singleClick(mDetailsTb.getRightTv(), click -> {
            if (isFromSelf()) {
                mMyOptionsDialog.show(getSupportFragmentManager());
            } else {
                mOptionsDialog.show(getSupportFragmentManager());
            }
        });

        // The sheet is dismissed first; the report options then open 300 ms later through
        // postDelayed, so the two dialogs do not overlap.
        mOptionsDialog.setOnClickListener((v, p) -> {
            mOptionsDialog.dismiss();
            switch (p) {
                case 0:
                    // 举报
                    postDelayed(this::showReportDialog, 300);
                    break;
                default:
                    break;
            }
        });

        // Load more pages the comments only. Pull to refresh reloads the details and the first
        // comment page, plus the praise list in the author's mode, matching what initData
        // requests.
        mDetailsSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout mRefreshLayout) {
                getPresenter().loadMoreCommentList(mCircleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout mRefreshLayout) {
                BasicUtils.onRefresh(mDetailsSrl);
                getPresenter().getMomentDetails(mCircleId);
                getPresenter().refreshCommentList(mCircleId);
                if (isFromSelf()) {
                    getPresenter().getPraiseList(mCircleId);
                }
            }
        });

        // 输入内容模拟框
        singleClick(mInputMockTv, v -> {
            // A blocked viewer gets a message instead of the keyboard. Showing the keyboard leads
            // to toggleInputLayout, which swaps the collect bar for the real input field.
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法评论");
                return;
            }
            KeyboardUtils.showSoftInput(mCmmtInputEt);
        });
        // 监听软键盘的动作键
        mCmmtInputEt.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_GO);

        // 底部栏评论输入框的文字改变监听
        addDisposable(RxTextView.textChanges(mCmmtInputEt).subscribe(text -> mCmmtSendBtn.setEnabled(!TextUtils.isEmpty(text.toString().trim()))));

        // 点赞
        singleClick(mPraiseCtv, v -> {
            // Blocked viewers cannot praise; otherwise the presenter toggles the praise and
            // praiseMomentSuccess updates the count.
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法点赞");
                return;
            }
            getPresenter().praiseMoment(mCircleId);
        });
        // 收藏
        singleClick(mCollectCtv, v -> getPresenter().collectMoment(mCircleId));
        // 发送评论
        singleClick(mCmmtSendBtn, v -> {
            // Blocked viewers have the typed text cleared and the keyboard hidden, so they get no
            // leftover draft.
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法评论");
                mCmmtInputEt.setText("");
                KeyboardUtils.hideSoftInput(mCmmtInputEt);
                return;
            }

            // A null editable counts as empty, and surrounding spaces are trimmed, so
            // whitespace-only input reaches the "请输入内容~" message rather than the presenter.
            String content = null == mCmmtInputEt.getText() ? "" : mCmmtInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showMessage("请输入内容~");
                return;
            }
            // The field is cleared only in cmmtMomentSuccess, so the text stays if the request
            // fails.
            getPresenter().cmmtMoment(mCircleId, content);
        });

        // 长按item监听，删除自己的评论
        mCommentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Long press works only on the current member's own comments. Returning true consumes
            // the press; returning false lets it pass on for other members' comments or a null
            // item.
            CommentEntity commentEntity = mCommentAdapter.getItem(position);
            // Compares the cached current member id with the comment's author id; a match stores
            // the id and position and opens the delete sheet.
            if (commentEntity != null && AppCache.getCurrentMemberId().equals(commentEntity.getMember_id())) {
                // 自己的评论，可以删除
                showDeleteDialog(commentEntity.getComment_id(), position);
                return true;
            }
            return false;
        });

        // 点击view监听
        mCommentAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            // The single-click child listener opens the profile of the comment's author; a null
            // item at that position is ignored.
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 跳转到评论者的主页面
                CommentEntity commentEntity = mCommentAdapter.getItem(position);
                if (commentEntity != null) {
                    OthersBasicInfoMainActivity.start(MomentDetailsMainActivity.this, commentEntity.getMember_id());
                }
            }
        });

        // Deletion runs only when showDeleteDialog has stored both a position and a non-empty id.
        mDeleteCmmtDialog.setOnClickListener((v, p) -> {
            mDeleteCmmtDialog.dismissAllowingStateLoss();
            switch (p) {
                case 0:
                    // 删除自己的评论
                    if (mCurrentDeleteClickPosition != -1 && !TextUtils.isEmpty(mCurrentDeleteCmmtId)) {
                        getPresenter().deleteSelfComment(mCurrentDeleteCmmtId, mCurrentDeleteClickPosition);
                    }
                    break;
                default:
                    break;
            }
        });

        // Uses getCircleId, so the id comes from the loaded moment and is "" if details never
        // arrived.
        mDeleteConfirmDialog.setPositiveListener((dialog, which) -> {
            // 真正开始删除动态
            getPresenter().deleteMoment(getCircleId());
        });

        // Position 0 opens the confirm dialog 100 ms after this sheet is dismissed. Position 1
        // sends the target privacy state from getChangedSecretState.
        mMyOptionsDialog.setOnClickListener((v, p) -> {
            mMyOptionsDialog.dismissAllowingStateLoss();
            switch (p) {
                case 0:
                    // 删除
                    postDelayed(() -> mDeleteConfirmDialog.show(getSupportFragmentManager()), 100);
                    break;
                case 1:
                    // 设置为私密，或公开
                    getPresenter().secretMoment(getCircleId(), getChangedSecretState());
                    break;
                default:
                    break;
            }
        });

        // 点击分享链接跳转
        singleClick(mShareLinkContainer, v -> {
            // The share link does nothing until details are loaded, since the URL, image, text and
            // type all come from mDetailsMoment.
            if (null == mDetailsMoment) {
                return;
            }

            NormalBrowseActivity.start(MomentDetailsMainActivity.this,
                    mDetailsMoment.getShareUrl(),
                    mDetailsMoment.getShareImgUrl(),
                    mDetailsMoment.getShareText(),
                    mDetailsMoment.getShareType());
        });

        // The grid hands over its list of image URLs, which is cast to ArrayList for showBrowse,
        // along with the tapped index.
        mNormalPhotoLayout.setOnPhotoItemClickListener(new NinePhotoLayout.OnNinePhotoItemClickListener() {
            @Override
            public void onNinePhotoItemClick(NinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                showBrowse(ninePhotoLayout, (ArrayList<String>) models, position);
            }
        });

        // Both avatars open the moment author's profile once details are loaded; before that the
        // tap is ignored.
        singleClick(mNormalAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null == mDetailsMoment) {
                    return;
                }
                OthersBasicInfoMainActivity.start(MomentDetailsMainActivity.this, mDetailsMoment.getMember_id());
            }
        });

        singleClick(mShareAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (null == mDetailsMoment) {
                    return;
                }
                OthersBasicInfoMainActivity.start(MomentDetailsMainActivity.this, mDetailsMoment.getMember_id());
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // First load: details, the first comment page and, for the author, the praise list. These
        // are the same three requests as pull to refresh.
        getPresenter().getMomentDetails(mCircleId);
        getPresenter().refreshCommentList(mCircleId);
        if (isFromSelf()) {
            getPresenter().getPraiseList(mCircleId);
        }
        // When opened to comment, the keyboard is raised after 300 ms, which also switches the
        // bottom bar to the input field.
        if (mWhereFrom == FROM_NORMAL_CMMT) {
            postDelayed(() -> KeyboardUtils.showSoftInput(mCmmtInputEt), 300);
        }
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean keyboardVisible, int height) {
        super.onKeyboardVisibilityChanged(keyboardVisible, height);
        // Every keyboard change goes to toggleInputLayout: the input row shows while the keyboard
        // is open, and the collect/praise row shows while it is closed.
        toggleInputLayout(keyboardVisible);
    }

    @Override
    protected void destroyed() {
        // 我的收藏进来修改收藏状态
        postMomentCollectionBus();

        // Dialog references are released on destroy. Before that, postMomentCollectionBus sends
        // the current collect state back to a collection list.
        if (null != mOptionsDialog) {
            mOptionsDialog.clearRefOnDestroy();
            mOptionsDialog = null;
        }
        if (null != mDeleteConfirmDialog) {
            mDeleteCmmtDialog.clearRefOnDestroy();
            mDeleteCmmtDialog = null;
        }
    }

    @Override
    public void getMomentDetailsSuccess(MomentEntity momentEntity) {
        // The moment is stored before loading the views so that later handlers can read it. The
        // author's sheet labels are then set from its privacy flag.
        mDetailsMoment = momentEntity;
        loadMoment(momentEntity);
        updateMyOptionsDialogData(momentEntity.isSecret());
    }

    @Override
    public void getMomentDetailsFail() {

    }

    @Override
    public void getPraiseListSuccess(List<PraiseEntity> praiseEntities) {
        // A null or empty list shows the empty text in place of the horizontal praise list.
        toggleEmptyPraise(null == praiseEntities || praiseEntities.size() == 0);
        mHeaderPraiseAdapter.setNewData(praiseEntities);
    }

    @Override
    public void getPraiseListFail() {

    }

    @Override
    public void refreshCommentListSuccess(List<CommentEntity> commentEntities) {
        // The refresh layout state is finished first; the empty hint is then set from the same
        // list that replaces the adapter data.
        BasicUtils.refreshSuccess(mDetailsSrl, commentEntities);
        toggleEmptyCmmt(null == commentEntities || commentEntities.size() == 0);
        mCommentAdapter.setNewData(commentEntities);
    }

    @Override
    public void refreshCommentListFail() {
        BasicUtils.refreshFail(mDetailsSrl);
    }

    @Override
    public void loadMoreCommentListSuccess(List<CommentEntity> commentEntities) {
        // Appends the next page after the comments already shown; the empty hint is left
        // unchanged.
        BasicUtils.loadMoreSuccess(mDetailsSrl, commentEntities);
        mCommentAdapter.addData(commentEntities);
    }

    @Override
    public void loadMoreCommentListFail() {
        BasicUtils.loadMoreFail(mDetailsSrl);
    }

    @Override
    public void praiseMomentSuccess(StatusEntity statusEntity) {
        // The order matters: updatePraiseNum changes the stored count first, and getPraiseNum then
        // reads it back. For example, a count of 4 with isTyped true becomes 5, so the button is
        // checked and shows "5".
        updatePraiseNum(statusEntity.isTyped());
        updatePraiseState(statusEntity.isTyped(), getPraiseNum());
        postMomentChangeBus();
    }

    @Override
    public void praiseMomentFail() {

    }

    @Override
    public void collectMomentSuccess(StatusEntity statusEntity) {
        // Writes the status type into the moment's collect flag, and the checked state follows
        // isTyped.
        updateCollectNum(statusEntity.getType());
        updateCollectState(statusEntity.isTyped());
        postMomentChangeBus();
    }

    @Override
    public void collectMomentFail() {

    }

    @Override
    public void cmmtMomentSuccess(CommentEntity commentEntity) {
        // Clears the sent text and raises the stored comment count by one.
        mCmmtInputEt.setText("");
        updateCmmtNum(true);
        // 新评论插入到第一个位置
        if (mCommentAdapter.getData().size() > 0) {
            mCommentAdapter.addData(0, commentEntity);
        } else {
            mCommentAdapter.addData(commentEntity);
        }
        toggleEmptyCmmt(mCommentAdapter.getData().size() == 0);
        // Scrolls to the top so the new comment, just under the header, is in view, then hides the
        // keyboard.
        mDetailsRv.scrollToPosition(0);
        KeyboardUtils.hideSoftInput(mCmmtInputEt);
        postMomentChangeBus();
    }

    @Override
    public void cmmtMomentFail() {

    }

    @Override
    public void deleteSelfCommentSuccess(int clickedPosition) {
        // The stored count drops by one, but a position outside the adapter's range is not
        // removed.
        updateCmmtNum(false);
        if (BasicUtils.isPosInAdapterRange(mCommentAdapter, clickedPosition)) {
            mCommentAdapter.remove(clickedPosition);
        }
        toggleEmptyCmmt(mCommentAdapter.getData().size() == 0);
        postMomentChangeBus();
    }

    @Override
    public void deleteSelfCommentFail() {

    }

    @Override
    public void reportSuccess() {
        showMessage("举报成功");
    }

    @Override
    public void reportFail() {

    }

    @Override
    public void secretMomentSuccess() {
        // Flips the local privacy flag once the request succeeds, without reloading the moment.
        updateMySecretState();
    }

    @Override
    public void secretMomentFail() {

    }

    @Override
    public void deleteMomentSuccess() {
        // Notifies the opening list, then closes the screen after 300 ms so the toast has time to
        // appear first.
        showMessage("删除成功");
        postMomentDeleteBus();
        postDelayed(this::finish, 300);
    }

    @Override
    public void deleteMomentFail() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * True only for the home-page entry; this one check picks the praise list, bottom bar, title
     * sheet and blacklist handling.
     */
    private boolean isFromSelf() {
        return mWhereFrom == FROM_MY_HOME_PAGE;
    }

    private void showReportDialog() {
        // Report reasons come from a string array resource. The chosen string is sent as the
        // reason, together with the author and circle ids of the loaded moment.
        OptionsDialog optionsDialog = OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.MYQDisableBySystem));
        optionsDialog.setOnItemSelectedListener((v, data, position) -> {
                    if (null != mDetailsMoment) {
                        getPresenter().reportMoment(mDetailsMoment.getMember_id(), mDetailsMoment.getCircle_id(), data);
                    }
                }
        ).show(getSupportFragmentManager());
    }

    /**
     * Item 1 reads "设置为公开" when the moment is private and "设置为私密" otherwise, so the label always
     * offers the opposite state.
     */
    private void updateMyOptionsDialogData(boolean secretState) {
        if (null == mMyOptionsDialog) {
            return;
        }
        mMyOptionsDialog.setData("删除", secretState ? "设置为公开" : "设置为私密");
    }

    private void initHeaderView() {
        // Inflated with no parent, because the comment adapter hosts it as its header.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_moment_details_header, null);

        mNormalContainer = mHeaderView.findViewById(R.id.cl_moment_details_normal_container);
        mShareContainer = mHeaderView.findViewById(R.id.cl_moment_details_share_container);

        mNormalAvatarIv = mHeaderView.findViewById(R.id.iv_item_moment_normal_avatar);
        mNormalUsernameTv = mHeaderView.findViewById(R.id.tv_item_moment_normal_nick_name);
        mNormalTimeTv = mHeaderView.findViewById(R.id.tv_item_moment_normal_timestamp);
        mNormalContentTv = mHeaderView.findViewById(R.id.tv_item_moment_normal_content);
        mNormalPhotoLayout = mHeaderView.findViewById(R.id.npl_item_moment_normal_photos);

        mShareAvatarIv = mHeaderView.findViewById(R.id.iv_item_moment_share_avatar);
        mShareUsernameTv = mHeaderView.findViewById(R.id.tv_item_moment_share_nick_name);
        mShareTimeTv = mHeaderView.findViewById(R.id.tv_item_moment_share_timestamp);
        mShareContentTv = mHeaderView.findViewById(R.id.tv_item_moment_share_content);

        mShareLinkContainer = mHeaderView.findViewById(R.id.ll_item_moment_share_link);
        mShareLinkIconIv = mHeaderView.findViewById(R.id.iv_item_moment_share_link_avatar);
        mShareLinkContentTv = mHeaderView.findViewById(R.id.tv_item_moment_share_link_title);

        mHeaderPraiseContainer = mHeaderView.findViewById(R.id.fl_item_moment_details_header_praise_contaiiner);
        mHeaderPraiseTitleTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_title);
        mHeaderPraiseEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_empty);
        mHeaderPraiseListRv = mHeaderView.findViewById(R.id.rv_item_moment_details_header_praise_list);
        // Horizontal praiser list with 8 dp spacing between items.
        mHeaderPraiseListRv.setLayoutManager(new LinearLayoutManager(MomentDetailsMainActivity.this,
                LinearLayoutManager.HORIZONTAL, false));
        mHeaderPraiseListRv.addItemDecoration(new SpacingItemDecoration(BasicUtils.dp2px(8), 0));
        mHeaderPraiseAdapter = new HeaderPraiseAdapter();
        mHeaderPraiseListRv.setAdapter(mHeaderPraiseAdapter);

        mHeaderCmmtEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_cmmt_empty);
    }

    /**
     * Only types 1 (plain) and 2 (share) change visibility; any other type leaves both containers
     * as they were.
     */
    private void toggleDetailsByType(int type) {
        if (type == 1) {
            mShareContainer.setVisibility(View.GONE);
            mNormalContainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mShareContainer.setVisibility(View.VISIBLE);
            mNormalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Controls only the empty-comment hint inside the header; the list itself is always shown.
     */
    private void toggleEmptyCmmt(boolean isEmpty) {
        mHeaderCmmtEmptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void toggleEmptyPraise(boolean isEmpty) {
        mHeaderPraiseListRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mHeaderPraiseEmptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void togglePraiseShow(boolean isShow) {
        mHeaderPraiseContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mHeaderPraiseTitleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the plain or share layout by type. The collect and praise buttons are set for every
     * type, including unknown ones.
     */
    private void loadMoment(MomentEntity momentEntity) {
        if (null == momentEntity) {
            return;
        }

        if (momentEntity.getType() == 1) {
            toggleDetailsByType(1);
            loadMomentNormal(momentEntity);
        } else if (momentEntity.getType() == 2) {
            toggleDetailsByType(2);
            loadMomentShare(momentEntity);
        }

        updateCollectState(momentEntity.isCollected());
        updatePraiseState(momentEntity.isLiked(), momentEntity.getPraise_num());
    }

    private void loadMomentNormal(MomentEntity momentEntity) {
        mNormalContentTv.setText(momentEntity.getContent());
        ImageLoader.getInstance().loadImage(momentEntity.getPortraitSmall(),
                R.drawable.default_header_man, mNormalAvatarIv);
        mNormalUsernameTv.setText(momentEntity.getUsername());
        mNormalTimeTv.setText(momentEntity.getPublish_time());
        // Collects the source path of each photo in order. A null image list clears the grid
        // instead of leaving the previous photos.
        List<String> images = new ArrayList<>(1);
        if (momentEntity.getImages() != null) {
            for (PhotoEntity photoEntity : momentEntity.getImages()) {
                images.add(photoEntity.getSourcePath());
            }
            mNormalPhotoLayout.setData(images);
        } else {
            mNormalPhotoLayout.setData(null);
        }
    }

    private void loadMomentShare(MomentEntity momentEntity) {
        mShareContentTv.setText(momentEntity.getContent());
        ImageLoader.getInstance().loadImage(momentEntity.getPortraitSmall(),
                R.drawable.default_header_man, mShareAvatarIv);
        mShareUsernameTv.setText(momentEntity.getUsername());
        mShareTimeTv.setText(momentEntity.getPublish_time());

        // The share card shows the shared image and text; the link itself is opened by the share
        // link click handler.
        ImageLoader.getInstance().loadImage(momentEntity.getShareImgUrl(), mShareLinkIconIv);
        mShareLinkContentTv.setText(momentEntity.getShareText());
    }

    private void toggleBottomBar(boolean isShow) {
        mInputContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Always makes the bottom container visible, even when toggleBottomBar hid it for the author,
     * and then shows either the input row or the collect row.
     */
    private void toggleInputLayout(boolean isKeyboardShow) {
        mInputContainer.setVisibility(View.VISIBLE);
        mInputEtContainer.setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
        mCollectContainer.setVisibility(isKeyboardShow ? View.GONE : View.VISIBLE);
    }

    private void updateCollectState(boolean collectState) {
        mCollectCtv.setChecked(collectState);
    }

    /**
     * The praise button shows the count as its text, so the count and the checked state are set
     * together.
     */
    private void updatePraiseState(boolean checked, int praiseNum) {
        mPraiseCtv.setChecked(checked);
        mPraiseCtv.setText(String.valueOf(praiseNum));
    }

    /**
     * Sets the liked flag and moves the count by one, never below zero. For example, unliking with
     * a stored count of 0 gives -1, which is saved as 0.
     */
    private void updatePraiseNum(boolean increase) {
        if (null == mDetailsMoment) {
            return;
        }
        mDetailsMoment.setIs_parise(increase ? 1 : 0);
        int num = 0;
        if (increase) {
            num = mDetailsMoment.getPraise_num() + 1;
        } else {
            num = mDetailsMoment.getPraise_num() - 1;
        }
        mDetailsMoment.setPraise_num(num < 0 ? 0 : num);
    }

    /**
     * Same clamp as the praise count, applied to the comment count after a comment is added or
     * deleted.
     */
    private void updateCmmtNum(boolean increase) {
        if (null == mDetailsMoment) {
            return;
        }
        int num = 0;
        if (increase) {
            num = mDetailsMoment.getComment_num() + 1;
        } else {
            num = mDetailsMoment.getComment_num() - 1;
        }
        mDetailsMoment.setComment_num(num < 0 ? 0 : num);
    }

    /**
     * Stores the raw status type as the collect flag.
     */
    private void updateCollectNum(int is_collect) {
        if (null == mDetailsMoment) {
            return;
        }
        mDetailsMoment.setIs_collect(is_collect);
    }

    /**
     * Returns 0 before details load, so the praise button shows "0" in that case.
     */
    private int getPraiseNum() {
        return null == mDetailsMoment ? 0 : mDetailsMoment.getPraise_num();
    }

    private int getCmmtNum() {
        return null == mDetailsMoment ? 0 : mDetailsMoment.getComment_num();
    }

    /**
     * Returns the id from the loaded moment, not mCircleId; it is "" until details arrive.
     */
    private String getCircleId() {
        return null == mDetailsMoment ? "" : mDetailsMoment.getCircle_id();
    }

    private void postMomentChangeBus() {
        // 只有从列表点进来（带有点击位置）时，才通知列表更新该条动态
        if (mFromClickedPosition != -1) {
            // Carries the list position, id and the changed moment under the
            // "eventMomentItemChanged" key.
            RxBus.getDefault().post("eventMomentItemChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    /**
     * Stores the comment id and adapter position for the delete sheet's listener, then shows the
     * sheet.
     */
    private void showDeleteDialog(String cmmtId, int clickedPosition) {
        mCurrentDeleteCmmtId = cmmtId;
        mCurrentDeleteClickPosition = clickedPosition;
        mDeleteCmmtDialog.show(getSupportFragmentManager());
    }

    /**
     * Toggles between 1 and 0, so any value other than 1 becomes 1 (private). The message and the
     * sheet labels then follow the new state.
     */
    private void updateMySecretState() {
        if (null == mDetailsMoment) {
            return;
        }
        int is_secret = mDetailsMoment.getIs_secret();
        mDetailsMoment.setIs_secret(is_secret == 1 ? 0 : 1);
        showMessage(mDetailsMoment.isSecret() ? "设置私密成功" : "设置公开成功");
        updateMyOptionsDialogData(mDetailsMoment.isSecret());
    }

    /**
     * Returns the state to request. A loaded moment with is_secret 0 gives 1; is_secret 1 gives 0;
     * and with no loaded moment it returns 0.
     */
    private int getChangedSecretState() {
        return null != mDetailsMoment && mDetailsMoment.getIs_secret() != 1 ? 1 : 0;
    }

    /**
     * A deletion is posted only when the screen was opened from the author's home page with a
     * known position.
     */
    private void postMomentDeleteBus() {
        if (mFromClickedPosition != -1 && isFromSelf()) {
            RxBus.getDefault().post("eventMomentItemDeleted",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }


    /**
     * Posted from destroyed, only for the collection entry, so that list can react to the final
     * collect state.
     */
    private void postMomentCollectionBus() {
        if (mFromClickedPosition != -1 && mWhereFrom == FROM_COLLECTION) {
            RxBus.getDefault().post("eventMomentItemCollectionChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    /**
     * 判断是否跟对方是黑名单关系，阻止评论，点赞等操作
     */
    private boolean isBlackSide() {
        // Blacklist checks apply only outside the author's mode, and only once details have
        // loaded; before that, actions are allowed.
        if (!isFromSelf() && null != mDetailsMoment && mDetailsMoment.isBlackSide()) {
            return true;
        }
        return false;
    }

    /**
     * Opens the image browser at the tapped index, along with each image's on-screen position
     * packed as a string.
     */
    private void showBrowse(NinePhotoLayout img, ArrayList<String> urlList, int clickedPosition) {
        ArrayList<String> viewPositionStrings = new ArrayList<>(1);
        // One packed view position is added per URL, each taken from that item's own view.
        for (int i = 0; i < urlList.size(); i++) {
            viewPositionStrings.add(ViewPosition
                    .from(img.findItemViewForAdapterPosition(i))
                    .pack());
        }
        ImageBrowseActivity.start(MomentDetailsMainActivity.this,
                urlList,
                viewPositionStrings,
                clickedPosition,
                true);
    }
}
