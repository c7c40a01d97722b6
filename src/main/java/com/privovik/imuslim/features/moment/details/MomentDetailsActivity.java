/*
 * Shows one moment, either a plain post with a photo grid or a shared link card, with its paged
 * comments and, for the viewer's own moments, a praise list. A static starter records the moment
 * id, the entry mode and the list position in the Intent, and getBundleExtras reads them back.
 * initViews builds a comment RecyclerView whose header holds the moment card, and initData asks
 * the presenter for the details, the comments and the praises. The presenter's success callbacks
 * fill the views and keep mDetailsMoment, the local copy of the moment, in step with praise,
 * comment, collect and privacy changes. Most of those changes post RxBus events carrying the
 * original list position, so the list that opened this screen can update its row.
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
 * 动态详情界面
 */
public class MomentDetailsActivity extends BaseMvpActivity<MomentDetailsContract.ViewLayer, MomentDetailsContract.Presenter> implements MomentDetailsContract.ViewLayer {

    /**
     * Entry modes, compared only for equality, so their numeric order has no meaning. Only
     * FROM_MY_HOME_PAGE makes isFromSelf true. That mode shows the praise list and the owner menu,
     * and hides the bottom bar at start. FROM_NORMAL_CMMT also opens the keyboard on entry, and
     * FROM_COLLECTION sends a collection event when the screen is destroyed.
     */
    private static final int FROM_NORMAL = 1;
    private static final int FROM_MY_HOME_PAGE = 2;
    private static final int FROM_COLLECTION = 4;
    private static final int FROM_NORMAL_CMMT = 3;

    /**
     * Intent extra keys shared by start and getBundleExtras. Both sides must use the same
     * constant, or the read falls back to its default.
     */
    private static final String KEY_CIRCLE_ID = "KEY_CIRCLE_ID";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";

    @BindView(R.id.rv_moment_details)
    RecyclerView mDetailsRv;
    @BindView(R.id.tb_moment_details)
    TitleBar mDetailsTb;
    @BindView(R.id.fl_details_input_container)
    FrameLayout mInputContainer;
    @BindView(R.id.ll_details_input_et_container)
    LinearLayout mInputEtContainer;
    // 收藏布局容器
    @BindView(R.id.ll_details_collect_container)
    LinearLayout mCollectContainer;
    @BindView(R.id.srl_moment_details)
    SmartRefreshLayout mDetailsSrl;
    /**
     * Header views are looked up in initHeaderView from the separately inflated header layout.
     * They stay null until initViews has run that method.
     */
    private AppCompatTextView mHeaderCmmtEmptyTv;
    private FrameLayout mHeaderPraiseContainer;
    private RecyclerView mHeaderPraiseListRv;
    private AppCompatTextView mHeaderPraiseTitleTv;
    private AppCompatTextView mHeaderPraiseEmptyTv;

    @BindView(R.id.tv_details_input_mock)
    AppCompatTextView mInputMockTv;
    @BindView(R.id.et_details_cmmt_message)
    AppCompatEditText mCmmtInputEt;
    @BindView(R.id.ctv_details_collect)
    AppCompatCheckedTextView mCollectCtv;
    @BindView(R.id.ctv_details_praise)
    AppCompatCheckedTextView mPraiseCtv;
    @BindView(R.id.btn_details_cmmt_send)
    AppCompatButton mCmmtSendBtn;

    /**
     * Views of the plain-post card in the header. toggleDetailsByType shows this card or the share
     * card, never both.
     */
    private ConstraintLayout mNormalContainer;
    private CircleImageView mNormalAvatarIv;
    private AppCompatTextView mNormalUsernameTv;
    private AppCompatTextView mNormalTimeTv;
    private AppCompatTextView mNormalContentTv;
    private NinePhotoLayout mNormalPhotoLayout;

    /**
     * Views of the shared-link card. Tapping mShareLinkContainer opens the shared URL.
     */
    private ConstraintLayout mShareContainer;
    private CircleImageView mShareAvatarIv;
    private AppCompatTextView mShareUsernameTv;
    private AppCompatTextView mShareTimeTv;
    private AppCompatTextView mShareContentTv;
    private LinearLayout mShareLinkContainer;
    private AppCompatImageView mShareLinkIconIv;
    private AppCompatTextView mShareLinkContentTv;

    private View mHeaderView;
    private CommentAdapter mCommentAdapter;
    private HeaderPraiseAdapter mHeaderPraiseAdapter;

    /**
     * mOptionsDialog is the menu for other people's moments, and mMyOptionsDialog is the owner
     * menu whose labels are set once the details arrive. mDeleteCmmtDialog opens after a
     * long-press on one of the viewer's own comments.
     */
    private BottomSheetDialog mOptionsDialog;
    private ConfirmDialog mDeleteConfirmDialog;

    private BottomSheetDialog mMyOptionsDialog;
    private BottomSheetDialog mDeleteCmmtDialog;

    /**
     * Moment id taken from the Intent. Every load and every praise, collect and comment request
     * uses it, and it stays empty if the extra is missing.
     */
    private String mCircleId = "";
    private int mWhereFrom = FROM_NORMAL;
    /**
     * Row index in the calling list. -1 means none was given, and each post*Bus method then posts
     * nothing.
     */
    private int mFromClickedPosition = -1;

    /**
     * Stays null until getMomentDetailsSuccess. While it is null the count helpers return early,
     * and the getters fall back to 0 or an empty string, so taps made before loading change no
     * local counts.
     */
    private MomentEntity mDetailsMoment = null;
    /**
     * Comment id and adapter position saved at long-press time. The delete dialog's listener
     * receives only the option index, so it reads them from here.
     */
    private int mCurrentDeleteClickPosition = -1;
    private String mCurrentDeleteCmmtId = "";

    public static void startFromNormal(Context context, String circleId, int position) {
        start(context, circleId, FROM_NORMAL, position);
    }

    /**
     * Same as the plain entry, except that initData also opens the keyboard 300 ms after start so
     * the user can type a comment at once.
     */
    public static void startFromNormalCmmt(Context context, String circleId, int position) {
        start(context, circleId, FROM_NORMAL_CMMT, position);
    }

    public static void startFromSelf(Context context, String circleId, int position) {
        start(context, circleId, FROM_MY_HOME_PAGE, position);
    }

    public static void startFromCollection(Context context, String circleId, int position) {
        start(context, circleId, FROM_COLLECTION, position);
    }

    /**
     * Puts the moment id, entry mode and list position into the Intent that getBundleExtras reads
     * when the activity starts.
     */
    private static void start(Context context, String circleId, int whereFrom, int position) {
        Intent starter = new Intent(context, MomentDetailsActivity.class);
        starter.putExtra(KEY_CIRCLE_ID, circleId);
        starter.putExtra(KEY_WHERE_FROM, whereFrom);
        starter.putExtra(KEY_FROM_CLICKED_POSITION, position);
        context.startActivity(starter);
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
        // When extras are null, the field defaults remain: an empty id, FROM_NORMAL and -1.
        if (extras != null) {
            mCircleId = extras.getString(KEY_CIRCLE_ID, "");
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        mDetailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommentAdapter = new CommentAdapter();
        mDetailsRv.setAdapter(mCommentAdapter);
        // Must run before the togglePraiseShow and toggleBottomBar calls below, because they
        // change views that only exist once the header has been inflated.
        initHeaderView();
        mCommentAdapter.setHeaderView(mHeaderView);

        togglePraiseShow(isFromSelf()); // 仅自己主页中的动态，才显示点赞布局
        toggleBottomBar(!isFromSelf()); // 仅他人主页看到的是评论，收藏，点赞

        // initEvents attaches listeners to these four dialogs without null checks, so all of them
        // have to exist by then.
        mOptionsDialog = BottomSheetDialog.newInstance().setData("\u4e3e\u62a5\u8be5\u5185\u5bb9");
        mMyOptionsDialog = BottomSheetDialog.newInstance();
        mDeleteCmmtDialog = BottomSheetDialog.newInstance().setData("\u5220\u9664\u8bc4\u8bba");
        mDeleteConfirmDialog = ConfirmDialog.newInstance().defaultConfirm("\u786e\u5b9a\u5220\u9664\u5417\uff1f");
    }

    @Override
    protected void initEvents() {

        singleClick(mDetailsTb.getLeftTv(), v -> finish());
        // The title bar's right button picks the menu by entry mode: the owner menu for own
        // moments, otherwise the report menu.
        singleClick(mDetailsTb.getRightTv(), v -> {
            if (isFromSelf()) { // 自己的动态三个点
                mMyOptionsDialog.show(getSupportFragmentManager());
            } else {
                mOptionsDialog.show(getSupportFragmentManager());
            }
        });

        mOptionsDialog.setOnClickListener((dialog, position) -> {
            mOptionsDialog.dismiss();
            if (position == 0) { // 举报该内容
                // Option 0 is reporting. The report dialog opens 300 ms after the sheet is
                // dismissed, so the two sheets are not shown at the same time.
                postDelayed(this::showReportDialog, 300);
            }
        });

        mDetailsSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreCommentList(mCircleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the details and the first comment page, plus the praises
                // for own moments, just as initData does.
                BasicUtils.onRefresh(mDetailsSrl);
                getPresenter().getMomentDetails(mCircleId);
                getPresenter().refreshCommentList(mCircleId);
                if (isFromSelf()) {
                    getPresenter().getPraiseList(mCircleId);
                }
            }
        });

        // This text view stands in for the input field. Tapping it opens the keyboard, and
        // onKeyboardVisibilityChanged then reveals the real edit text. A viewer the author has
        // blocked gets a message instead.
        singleClick(mInputMockTv, v -> {
            if (isBlackSide()) {
                showMessage("\u4f60\u5728\u5bf9\u65b9\u7684\u9ed1\u540d\u5355\u4e2d\uff0c\u65e0\u6cd5\u8bc4\u8bba");
            } else {
                KeyboardUtils.showSoftInput(mCmmtInputEt);
            }
        });

        // 拦截键盘的搜索、完成、前往按钮
        mCmmtInputEt.setOnEditorActionListener((v, actionId, event) ->
                actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO);

        // 控制发送按钮的状态
        addDisposable(RxTextView.textChanges(mCmmtInputEt)
                .subscribe(charSequence ->
                        mCmmtSendBtn.setEnabled(!TextUtils.isEmpty(charSequence.toString().trim()))));

        // The presenter toggles the praise state on the server, and praiseMomentSuccess applies
        // the result locally.
        singleClick(mPraiseCtv, v -> {
            if (isBlackSide()) {
                showMessage("\u4f60\u5728\u5bf9\u65b9\u7684\u9ed1\u540d\u5355\u4e2d\uff0c\u65e0\u6cd5\u70b9\u8d5e");
            } else {
                getPresenter().praiseMoment(mCircleId);
            }
        });
        // Unlike praising and commenting, collecting has no block check.
        singleClick(mCollectCtv, v -> getPresenter().collectMoment(mCircleId));

        singleClick(mCmmtSendBtn, v -> {
            // For a blocked viewer the typed text is cleared and the keyboard closed, so the input
            // row collapses.
            if (isBlackSide()) {
                showMessage("\u4f60\u5728\u5bf9\u65b9\u7684\u9ed1\u540d\u5355\u4e2d\uff0c\u65e0\u6cd5\u8bc4\u8bba");
                mCmmtInputEt.setText("");
                KeyboardUtils.hideSoftInput(mCmmtInputEt);
                return;
            }
            // The text is trimmed before sending. Whitespace-only input shows a message and sends
            // no request, matching the send button's enabled rule.
            String cmmt = mCmmtInputEt.getText() == null ? "" : mCmmtInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(cmmt)) {
                showMessage("\u8bf7\u8f93\u5165\u5185\u5bb9~");
                return;
            }
            getPresenter().cmmtMoment(mCircleId, cmmt);
        });

        mCommentAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentEntity commentEntity = mCommentAdapter.getItem(position);
                // Only comments whose member id matches the current member open the delete dialog.
                // Returning true consumes the long-press, and other comments return false.
                if (commentEntity != null && AppCache.getCurrentMemberId().equals(commentEntity.getMember_id())) {
                    showDeleteDialog(commentEntity.getComment_id(), position);
                    return true;
                }
                return false;
            }
        });

        mCommentAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a comment's child view opens the commenter's profile. A null item, for
                // example an index outside the data, is ignored.
                CommentEntity commentEntity = mCommentAdapter.getItem(position);
                if (commentEntity != null) {
                    OthersBasicInfoMainActivity.start(MomentDetailsActivity.this, commentEntity.getMember_id());
                }
            }
        });

        mDeleteCmmtDialog.setOnClickListener((dialog, position) -> {
            mDeleteCmmtDialog.dismissAllowingStateLoss();
            // The request is sent only for the first option and only when a position and comment
            // id were saved by showDeleteDialog.
            if (position == 0
                    && mCurrentDeleteClickPosition != -1
                    && !TextUtils.isEmpty(mCurrentDeleteCmmtId)) {
                getPresenter().deleteSelfComment(mCurrentDeleteCmmtId, mCurrentDeleteClickPosition);
            }
        });

        mDeleteConfirmDialog.setPositiveListener((dialog, position) -> {
            // The delete request uses the id from the loaded moment, not mCircleId, so it carries
            // an empty id if the details never loaded.
            getPresenter().deleteMoment(getCircleId());
        });

        mMyOptionsDialog.setOnClickListener((dialog, position) -> {
            mMyOptionsDialog.dismissAllowingStateLoss();
            // Option 0 deletes: the confirm dialog opens 100 ms after the sheet closes. Option 1
            // sends the opposite of the current privacy state, as computed by
            // getChangedSecretState.
            switch (position) {
                case 0: // 删除
                    postDelayed(() -> mDeleteConfirmDialog.show(getSupportFragmentManager()), 100);
                    break;
                case 1: // 公开或私密
                    getPresenter().secretMoment(getCircleId(), getChangedSecretState());
                default:
                    break;
            }
        });

        singleClick(mShareLinkContainer, v -> {
            // The share fields come from the loaded moment, so taps before loading do nothing.
            if (mDetailsMoment == null) {
                return;
            }
            NormalBrowseActivity.start(this, mDetailsMoment.getShareUrl(),
                    mDetailsMoment.getShareImgUrl(), mDetailsMoment.getShareText(), mDetailsMoment.getShareType());
        });

        mNormalPhotoLayout.setOnPhotoItemClickListener(new NinePhotoLayout.OnNinePhotoItemClickListener() {
            @Override
            public void onNinePhotoItemClick(NinePhotoLayout layout, View itemView, int position, String model, List<String> models) {
                // Each photo tap opens the browser at the tapped index, with the whole photo list.
                showBrowse(layout, (ArrayList<String>) models, position);
            }
        });

        singleClick(mNormalAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Both avatars open the author's profile, and both ignore taps before the details
                // load.
                if (mDetailsMoment == null) {
                    return;
                }
                OthersBasicInfoMainActivity.start(MomentDetailsActivity.this, mDetailsMoment.getMember_id());
            }
        });

        singleClick(mShareAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDetailsMoment == null) {
                    return;
                }
                OthersBasicInfoMainActivity.start(MomentDetailsActivity.this, mDetailsMoment.getMember_id());
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        // Details, the first comment page and, for own moments, praises are requested separately.
        // Each one reports back through its own success or fail callback.
        getPresenter().getMomentDetails(mCircleId);

        getPresenter().refreshCommentList(mCircleId);

        if (isFromSelf()) {
            getPresenter().getPraiseList(mCircleId);
        }

        if (mWhereFrom == FROM_NORMAL_CMMT) {
            // The 300 ms delay gives the screen time to lay out before the keyboard is requested
            // on the comment field.
            postDelayed(() -> KeyboardUtils.showSoftInput(mCmmtInputEt), 300);
        }
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void destroyed() {
        // Runs on every destroy, whether or not the collection state changed.
        // postMomentCollectionBus posts only for the collection entry mode with a known list
        // position.
        postMomentCollectionBus();
        if (mOptionsDialog != null) {
            mOptionsDialog.clearRefOnDestroy();
            mOptionsDialog = null;
        }

        if (mDeleteConfirmDialog != null) {
            mDeleteCmmtDialog.clearRefOnDestroy();
            mDeleteCmmtDialog = null;
        }
    }

    @Override
    public void getMomentDetailsSuccess(MomentEntity moment) {
        // Stored before loadMoment so that later helpers, such as the counters, the bus events and
        // the owner menu labels, see the loaded moment.
        this.mDetailsMoment = moment;
        loadMoment(moment);
        updateMyOptionsDialogData(moment.isSecret());
    }

    @Override
    public void getMomentDetailsFail() {

    }

    @Override
    public void getPraiseListSuccess(List<PraiseEntity> praises) {
        // A null or empty list shows the empty-praise text and hides the horizontal list.
        toggleEmptyPraise(praises == null || praises.size() == 0);
        mHeaderPraiseAdapter.setNewData(praises);
    }

    @Override
    public void getPraiseListFail() {

    }

    @Override
    public void refreshCommentListSuccess(List<CommentEntity> commentList) {
        // The refresh result replaces the whole comment list and sets the empty-comment text from
        // the new list.
        BasicUtils.refreshSuccess(mDetailsSrl, commentList);
        toggleEmptyCmmt(commentList == null || commentList.size() == 0);
        mCommentAdapter.setNewData(commentList);
    }

    @Override
    public void refreshCommentListFail() {
        BasicUtils.refreshFail(mDetailsSrl);
    }

    @Override
    public void loadMoreCommentListSuccess(List<CommentEntity> commentList) {
        // The load-more result is appended to the comments already shown, and the empty text is
        // left as it is.
        BasicUtils.loadMoreSuccess(mDetailsSrl, commentList);
        mCommentAdapter.addData(commentList);
    }

    @Override
    public void loadMoreCommentListFail() {
        BasicUtils.loadMoreFail(mDetailsSrl);
    }

    @Override
    public void praiseMomentSuccess(StatusEntity statusEntity) {
        // 点赞，取消赞
        updatePraiseNum(statusEntity.isTyped());
        // Must follow updatePraiseNum, which changes mDetailsMoment first, so getPraiseNum returns
        // the new count. For example, a count of 5 shows 6 after a praise and 4 after an unpraise.
        // From 0, an unpraise stays at 0 because of the clamp. If the details never loaded, the
        // label shows 0.
        updatePraiseState(statusEntity.isTyped(), getPraiseNum());
        // 发送消息通知列表刷新该动态
        postMomentChangeBus();
    }

    @Override
    public void praiseMomentFail() {

    }

    @Override
    public void collectMomentSuccess(StatusEntity statusEntity) {
        // The raw status type is stored as the moment's collect flag, while the check mark follows
        // isTyped.
        updateCollectNum(statusEntity.getType());
        updateCollectState(statusEntity.isTyped());
        // 收藏同点赞
        postMomentChangeBus();
    }

    @Override
    public void collectMomentFail() {

    }

    @Override
    public void cmmtMomentSuccess(CommentEntity commentEntity) {
        // 评论后需要重置输入框
        mCmmtInputEt.setText("");
        // The comment counter is raised locally. The new comment is inserted at index 0 when
        // comments exist and appended when the list is empty, then the list scrolls to the top so
        // it is visible.
        updateCmmtNum(true);
        if (mCommentAdapter.getData().size() > 0) {
            mCommentAdapter.addData(0, commentEntity);
        } else {
            mCommentAdapter.addData(commentEntity);
        }
        toggleEmptyCmmt(mCommentAdapter.getData().size() == 0);
        mDetailsRv.scrollToPosition(0);
        KeyboardUtils.hideSoftInput(mCmmtInputEt);
        postMomentChangeBus();
    }

    @Override
    public void cmmtMomentFail() {

    }

    @Override
    public void deleteSelfCommentSuccess(int position) {
        // The count is decremented even when the saved position no longer falls inside the
        // adapter. Only the row removal is guarded by the range check.
        updateCmmtNum(false);
        if (BasicUtils.isPosInAdapterRange(mCommentAdapter, position)) {
            mCommentAdapter.remove(position);
        }
        toggleEmptyCmmt(mCommentAdapter.getData().size() == 0);
        postMomentChangeBus();
    }

    @Override
    public void deleteSelfCommentFail() {

    }

    @Override
    public void reportSuccess() {
        showMessage("\u4e3e\u62a5\u6210\u529f");
    }

    @Override
    public void reportFail() {
    }

    @Override
    public void secretMomentSuccess() {
        // The server call succeeded, so the local privacy flag is flipped and the menu label
        // updated, with no reload.
        updateMySecretState();
    }

    @Override
    public void secretMomentFail() {
    }

    @Override
    public void deleteMomentSuccess() {
        // 删除状态刷新
        showMessage("\u5220\u9664\u6210\u529f");
        // The delete event is posted only for own-home entries with a known position. The screen
        // closes 300 ms later.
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

    @Override
    protected void onKeyboardVisibilityChanged(boolean visible, int keyboardHeight) {
        super.onKeyboardVisibilityChanged(visible, keyboardHeight);
        // Keyboard visibility drives the bottom bar. toggleInputLayout also forces the outer
        // container visible, even on own moments, where toggleBottomBar hid it at start.
        toggleInputLayout(visible);
    }

    private boolean isFromSelf() {
        // The only check for own moments. It controls the praise list, the bottom bar, the owner
        // menu, delete events and the block check.
        return mWhereFrom == FROM_MY_HOME_PAGE;
    }

    private void showReportDialog() {
        // Report reasons come from an array resource. The chosen text is sent as the reason,
        // together with the author's id and the moment id. Nothing is sent if the details never
        // loaded.
        OptionsDialog dialog = OptionsDialog.newInstance(BasicUtils.getArrayResAsArrayList(this, R.array.MYQDisableBySystem));
        dialog.setOnItemSelectedListener((view, content, position) -> {
            if (mDetailsMoment == null) {
                return;
            }
            getPresenter().reportMoment(mDetailsMoment.getMember_id(), mDetailsMoment.getCircle_id(), content);
        }).show(getSupportFragmentManager());
    }

    private void updateMyOptionsDialogData(boolean dataFlag) {
        if (mMyOptionsDialog != null) {
            // The first option is the fixed delete label. The second switches between two labels
            // depending on whether the moment is currently secret, so it always offers the
            // opposite state.
            mMyOptionsDialog.setData("\u5220\u9664", dataFlag ? "\u8bbe\u7f6e\u4e3a\u516c\u5f00" : "\u8bbe\u7f6e\u4e3a\u79c1\u5bc6");
        }
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the header root's own layout parameters are not applied.
        // The adapter header then takes the place of a bound layout.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_moment_details_header, null);
        mNormalContainer = (ConstraintLayout) mHeaderView.findViewById(R.id.cl_moment_details_normal_container);
        mShareContainer = (ConstraintLayout) mHeaderView.findViewById(R.id.cl_moment_details_share_container);
        mNormalAvatarIv = (CircleImageView) mHeaderView.findViewById(R.id.iv_item_moment_normal_avatar);
        mNormalUsernameTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_normal_nick_name);
        mNormalTimeTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_normal_timestamp);
        mNormalContentTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_normal_content);
        mNormalPhotoLayout = (NinePhotoLayout) mHeaderView.findViewById(R.id.npl_item_moment_normal_photos);
        mShareAvatarIv = (CircleImageView) mHeaderView.findViewById(R.id.iv_item_moment_share_avatar);
        mShareUsernameTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_share_nick_name);
        mShareTimeTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_share_timestamp);
        mShareContentTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_share_content);
        mShareLinkContainer = (LinearLayout) mHeaderView.findViewById(R.id.ll_item_moment_share_link);
        mShareLinkIconIv = (AppCompatImageView) mHeaderView.findViewById(R.id.iv_item_moment_share_link_avatar);
        mShareLinkContentTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_share_link_title);

        mHeaderPraiseContainer = (FrameLayout) mHeaderView.findViewById(R.id.fl_item_moment_details_header_praise_contaiiner);
        mHeaderPraiseTitleTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_title);
        mHeaderPraiseEmptyTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_empty);
        mHeaderPraiseListRv = (RecyclerView) mHeaderView.findViewById(R.id.rv_item_moment_details_header_praise_list);
        mHeaderPraiseListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds 8 dp spacing between praise avatars in the horizontal list.
        mHeaderPraiseListRv.addItemDecoration(new SpacingItemDecoration(BasicUtils.dp2px(8), 0));
        mHeaderPraiseAdapter = new HeaderPraiseAdapter();
        mHeaderPraiseListRv.setAdapter(mHeaderPraiseAdapter);

        mHeaderCmmtEmptyTv = (AppCompatTextView) mHeaderView.findViewById(R.id.tv_item_moment_details_header_cmmt_empty);
    }

    private void toggleDetailsByType(int type) {
        // Type 1 shows the plain card and type 2 the share card. Any other value leaves both
        // cards' visibility unchanged.
        if (type == 1) { // 普通动态
            mShareContainer.setVisibility(View.GONE);
            mNormalContainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mShareContainer.setVisibility(View.VISIBLE);
            mNormalContainer.setVisibility(View.GONE);
        }
    }

    private void toggleEmptyCmmt(boolean flag) {
        mHeaderCmmtEmptyTv.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void toggleEmptyPraise(boolean flag) {
        mHeaderPraiseListRv.setVisibility(flag ? View.GONE : View.VISIBLE);
        mHeaderPraiseEmptyTv.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void togglePraiseShow(boolean flag) {
        mHeaderPraiseContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
        mHeaderPraiseTitleTv.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void loadMoment(MomentEntity moment) {
        // 加载动态对象
        if (moment == null) {
            return;
        }
        // An unknown type fills neither card, but the collect and praise controls below are still
        // updated.
        if (moment.getType() == 1) {
            toggleDetailsByType(1);
            loadMomentNormal(moment);
        } else if (moment.getType() == 2) {
            toggleDetailsByType(2);
            loadMomentShare(moment);
        }

        updateCollectState(moment.isCollected());
        updatePraiseState(moment.isLiked(), moment.getPraise_num());
    }

    private void loadMomentNormal(MomentEntity moment) {
        mNormalContentTv.setText(moment.getContent());
        ImageLoader.getInstance().loadImage(moment.getPortraitSmall(), R.drawable.default_header_man, mNormalAvatarIv);
        mNormalUsernameTv.setText(moment.getUsername());
        mNormalTimeTv.setText(moment.getPublish_time());
        // Each photo contributes its source path. Null images clear the grid with setData(null),
        // while an empty image list passes an empty list.
        List<String> datas = new ArrayList<>(1);
        if (moment.getImages() != null) {
            for (PhotoEntity pe : moment.getImages()) {
                datas.add(pe.getSourcePath());
            }
            mNormalPhotoLayout.setData(datas);
        } else {
            mNormalPhotoLayout.setData(null);
        }
    }

    private void loadMomentShare(MomentEntity moment) {
        mShareContentTv.setText(moment.getContent());
        ImageLoader.getInstance().loadImage(moment.getPortraitSmall(), R.drawable.default_header_man, mShareAvatarIv);
        mShareUsernameTv.setText(moment.getUsername());
        mShareTimeTv.setText(moment.getPublish_time());
        ImageLoader.getInstance().loadImage(moment.getShareImgUrl(), mShareLinkIconIv);
        mShareLinkContentTv.setText(moment.getShareText());
    }

    private void toggleBottomBar(boolean flag) {
        mInputContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void toggleInputLayout(boolean isKeyboardShow) {
        // The container is always shown. The edit row and the collect/praise row swap, so only one
        // of them is visible at a time.
        mInputContainer.setVisibility(View.VISIBLE);
        mInputEtContainer.setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
        mCollectContainer.setVisibility(isKeyboardShow ? View.GONE : View.VISIBLE);
    }

    private void updateCollectState(boolean state) {
        mCollectCtv.setChecked(state);
    }

    private void updatePraiseState(boolean typed, int count) {
        mPraiseCtv.setChecked(typed);
        mPraiseCtv.setText(String.valueOf(count));
    }

    private void updatePraiseNum(boolean typed) {
        if (mDetailsMoment == null) {
            return;
        }
        // The praise flag is stored as 1 or 0, and the count moves by one in the same direction,
        // never below zero.
        mDetailsMoment.setIs_parise(typed ? 1 : 0);
        int praiseNum = typed ? mDetailsMoment.getPraise_num() + 1 : mDetailsMoment.getPraise_num() - 1;
        mDetailsMoment.setPraise_num(praiseNum < 0 ? 0 : praiseNum);
    }

    private void updateCmmtNum(boolean typed) {
        if (mDetailsMoment == null) {
            return;
        }
        // Commenting adds one and deleting subtracts one, clamped at zero, so a delete from a
        // count of 0 stays 0.
        int cmmtNum = typed ? mDetailsMoment.getComment_num() + 1 : mDetailsMoment.getComment_num() - 1;
        mDetailsMoment.setComment_num(cmmtNum < 0 ? 0 : cmmtNum);
    }

    private void updateCollectNum(int collectType) {
        if (mDetailsMoment == null) {
            return;
        }
        mDetailsMoment.setIs_collect(collectType);
    }

    private int getPraiseNum() {
        return mDetailsMoment == null ? 0 : mDetailsMoment.getPraise_num();
    }

    private int getCmmtNum() {
        return mDetailsMoment == null ? 0 : mDetailsMoment.getComment_num();
    }

    private String getCircleId() {
        // Reads the id from the loaded moment, not mCircleId. The delete request and the bus
        // events use this value, and it is empty before loading.
        return mDetailsMoment == null ? "" : mDetailsMoment.getCircle_id();
    }

    private void postMomentChangeBus() {
        // Subscribers match the event by its string key. The event carries the list position, the
        // id and the updated moment.
        if (mFromClickedPosition != -1) {
            RxBus.getDefault().post("eventMomentItemChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    private void showDeleteDialog(String cmmtId, int position) {
        // Saved here because the dialog's click listener only receives the option index.
        mCurrentDeleteCmmtId = cmmtId;
        mCurrentDeleteClickPosition = position;
        mDeleteCmmtDialog.show(getSupportFragmentManager());
    }

    private void updateMySecretState() {
        if (mDetailsMoment == null) {
            return;
        }
        // Flips the flag: 1 becomes 0, and any other value, including 0, becomes 1. The toast and
        // the menu label then follow the new state.
        int is_secret = mDetailsMoment.getIs_secret();
        mDetailsMoment.setIs_secret(is_secret == 1 ? 0 : 1);
        showMessage(mDetailsMoment.isSecret() ? "\u8bbe\u7f6e\u79c1\u5bc6\u6210\u529f" : "\u8bbe\u7f6e\u516c\u5f00\u6210\u529f");
        updateMyOptionsDialogData(mDetailsMoment.isSecret());
    }

    private int getChangedSecretState() {
        // Gives the state to request: 1 when a loaded moment is not secret, and 0 when it is
        // secret or not loaded yet. For example, a moment with is_secret 0 requests 1.
        return mDetailsMoment != null && mDetailsMoment.getIs_secret() != 1 ? 1 : 0;
    }

    private void postMomentDeleteBus() {
        // Delete events go only to the own home page list, because deleting is offered only from
        // the owner menu.
        if (mFromClickedPosition != -1 && isFromSelf()) {
            RxBus.getDefault().post("eventMomentItemDeleted",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    private void postMomentCollectionBus() {
        // Posted from destroyed, so the collection list receives the final collect state of
        // mDetailsMoment.
        if (mFromClickedPosition != -1 && mWhereFrom == FROM_COLLECTION) {
            RxBus.getDefault().post("eventMomentItemCollectionChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    private boolean isBlackSide() {
        // The block applies only to other people's moments. Before the details load it is false,
        // so actions are not blocked.
        return !isFromSelf() && mDetailsMoment != null && mDetailsMoment.isBlackSide();
    }

    private void showBrowse(NinePhotoLayout photoLayout, ArrayList<String> datas, int position) {
        ArrayList<String> rectDatas = new ArrayList<>(1);
        // For each photo index this captures the on-screen position of its grid item and packs it
        // into a string. The result is a list that matches the URL list index for index, which is
        // passed to ImageBrowseActivity.
        for (int i = 0; i < datas.size(); i++) {
            ViewPosition viewPosition = ViewPosition.from(photoLayout.findItemViewForAdapterPosition(i));
            String pack = viewPosition.pack();
            rectDatas.add(pack);
        }
        ImageBrowseActivity.start(this, datas, rectDatas, position, true);
    }
}
