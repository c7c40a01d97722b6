/*
 * Shows one post together with its comment thread and lets the user praise, collect, comment,
 * reply, report and delete their own comments; when opened from the user's own page it also offers
 * deleting the post and switching it between private and public. The static start methods put the
 * circle id, entry source, clicked list position and username into the Intent, and getBundleExtras
 * reads them back into fields. initViews builds the adapter, the header, the footer and the
 * dialogs; initEvents wires the listeners; initData asks the presenter for the post details, the
 * first page of comments and, for own posts, the praise list. Presenter results return through the
 * ViewLayer callbacks, which update the shared mDetailsMoment and the adapter, then broadcast
 * changes over RxBus keyed by the clicked position. An optional native express ad is loaded into a
 * slot in the header.
 */
package com.privovik.imuslim.features.moment.commentdetial;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.CommentMainTwoCommetsEntity;
import com.privovik.imuslim.data.entities.MomentAndPraiseChangedEvent;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.entities.PhotoEntity;
import com.privovik.imuslim.data.entities.PraiseEntity;
import com.privovik.imuslim.data.entities.StatusEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.main.find.praise.PraiseListActivity;
import com.privovik.imuslim.features.moment.commentdetial.moremoment.MomentDetailsMoreActivity;
import com.privovik.imuslim.features.moment.details.HeaderPraiseAdapter;
import com.privovik.imuslim.features.moment.details.MomentDetailsMainContract;
import com.privovik.imuslim.features.moment.details.MomentDetailsMainPresenterImpl;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.OptionsDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情
 */
public class CommentDetialMainActivity extends BaseMvpActivity<MomentDetailsMainContract.ViewLayer,
        MomentDetailsMainContract.Presenter>
        implements MomentDetailsMainContract.ViewLayer,NativeExpressAD.NativeExpressADListener {

    /**
     * The entry-source codes are stored in mWhereFrom, and FROM_NORMAL is the default when the
     * extra is absent. Only FROM_MY_HOME_PAGE (through isFromSelf) and FROM_COLLECTION are
     * compared anywhere in this class, so FROM_NORMAL_CMMT gets no branch of its own.
     */
    private static final int FROM_NORMAL = 1;// 从普通路径进入
    private static final int FROM_MY_HOME_PAGE = 2;// 从我的动态进入
    private static final int FROM_NORMAL_CMMT = 3;// 从普通路径进入(获取评论跳转)
    private static final int FROM_COLLECTION = 4;// 从收藏进去
    /**
     * Intent extra keys. start writes them and getBundleExtras reads them, so both sides must use
     * these same constants.
     */
    private static final String KEY_CIRCLE_ID = "KEY_CIRCLE_ID";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";

    @BindView(R.id.tb_moment_details)
    TitleBar mDetailsTb;
    @BindView(R.id.srl_moment_details)
    SmartRefreshLayout mDetailsSrl;
    @BindView(R.id.rv_moment_details)
    RecyclerView mDetailsRv;
    /*Input layout*/
    @BindView(R.id.fl_details_input_container)
    FrameLayout mInputContainer;
    /**
     * Tapping this placeholder opens the keyboard. The real edit row in mInputEtContainer only
     * appears once onKeyboardVisibilityChanged reports that the keyboard is visible.
     */
    @BindView(R.id.tv_details_input_mock)
    AppCompatTextView mInputMockTv;
    /**
     * While the keyboard is hidden, toggleInputLayout shows this praise/collect row in place of
     * the edit row.
     */
    @BindView(R.id.ll_details_collect_container)
    LinearLayout mCollectContainer;
    @BindView(R.id.ctv_details_praise)
    AppCompatCheckedTextView mPraiseCtv;
    @BindView(R.id.ctv_details_collect)
    AppCompatCheckedTextView mCollectCtv;
    @BindView(R.id.ll_details_input_et_container)
    LinearLayout mInputEtContainer;
    @BindView(R.id.et_details_cmmt_message)
    AppCompatEditText mCmmtInputEt;
    @BindView(R.id.btn_details_cmmt_send)
    AppCompatButton mCmmtSendBtn;
    /**
     * Holds the live "length/256" counter that the second textChanges subscription in initEvents
     * fills in.
     */
    @BindView(R.id.et_details_cmmt_message_count)
    AppCompatTextView mCmmtMessageCount;
    @BindView(R.id.btn_details_cmmt_cancel)
    AppCompatButton mCmmtCancleBtn;

    /**
     * There are four dialogs. mOptionsDialog offers reporting on other users' posts.
     * mMyOptionsDialog serves own posts, and updateMyOptionsDialogData fills its labels.
     * mDeleteCmmtDialog deletes one of the user's own comments. mDeleteConfirmDialog confirms
     * deleting the post. The item order set in each dialog fixes the `which` index that its
     * listener switches on.
     */
    private BottomSheetDialog mOptionsDialog;
    private BottomSheetDialog mMyOptionsDialog;
    private BottomSheetDialog mDeleteCmmtDialog;
    private ConfirmDialog mDeleteConfirmDialog;

    /* Header */
    private View mHeaderView;
    /**
     * The normal and share containers live in the adapter header, and toggleDetailsByType shows
     * exactly one of them for post types 1 and 2.
     */
    private ConstraintLayout mNormalContainer;
    private ConstraintLayout mShareContainer;
    /**
     * This is the ad slot and its heading. When AppCache disables ad requests, initViews hides
     * both.
     */
    private FrameLayout mheaderAd;
    private RelativeLayout mheaderAdheader;
    private CircleImageView mNormalAvatarIv;
    private AppCompatTextView mNormalUsernameTv;
    private AppCompatTextView mNormallcation;//所在城市
    private AppCompatTextView mBrowseCountTv;//浏览次数
    private AppCompatTextView mNormalTimeTv;
    private AppCompatTextView mNormalContentTv;
    private NinePhotoLayout mNormalPhotoLayout;

    private CircleImageView mShareAvatarIv;
    private AppCompatTextView mShareUsernameTv;
    private AppCompatTextView mShareTimeTv;
    private AppCompatTextView mShareContentTv;
    private LinearLayout mShareLinkContainer;
    private AppCompatImageView mShareLinkIconIv;
    private AppCompatTextView mShareLinkContentTv;

    /**
     * The praise section of the header. togglePraiseShow decides whether the "more" link or the
     * empty text is shown.
     */
    private FrameLayout mHeaderPraiseContainer;
    private AppCompatTextView mHeaderPraiseTitleTv;
    private RelativeLayout mHeaderPraiseRl;
    private AppCompatTextView mHeaderPraiseTitleMoreTv;
    private AppCompatTextView mHeaderPraiseEmptyTv;
    private RecyclerView mHeaderPraiseListRv;
    private HeaderPraiseAdapter mHeaderPraiseAdapter;
    private AppCompatTextView mHeaderCmmtEmptyTv;
    private MomentAdapter mAdapter;

    // Footer
    private View mFooterView;
    private AppCompatTextView mMoreMomentTv;

    // Data
    private ArrayList<Moment> moments;
    private String mCircleId = "";
    private String mUsername = "";
    private int mWhereFrom = FROM_NORMAL;
    /**
     * Stays -1 when the caller passed no list position. Most RxBus posts are skipped at -1, except
     * the collect/praise event.
     */
    private int mFromClickedPosition = -1;
    /**
     * Stays null until getMomentDetailsSuccess. Almost every click handler and counter update
     * returns early or falls back to 0 or "" while it is null.
     */
    private MomentEntity mDetailsMoment = null;
    /**
     * Static, so every instance of this activity shares it. initData rebuilds it from the circle
     * id and the username.
     */
    public static User sUser;
    /**
     * showDeleteDialog sets both fields together, and the delete-comment dialog listener reads
     * them once the user confirms.
     */
    private int mCurrentDeleteClickPosition = -1;
    private String mCurrentDeleteCmmtId = "";

    /**
     * Each public starter differs only in the entry-source code it passes to start.
     */
    public static void startFromNormal(Context context, String circleId, int clickedPosition, String username) {
        start(context, circleId, FROM_NORMAL, clickedPosition, username);
    }

    public static void startFromNormalCmmt(Context context, String circleId, int clickedPosition, String username) {
        start(context, circleId, FROM_NORMAL_CMMT, clickedPosition, username);
    }

    public static void startFromSelf(Context context, String circleId, int clickedPosition, String username) {
        start(context, circleId, FROM_MY_HOME_PAGE, clickedPosition, username);
    }

    public static void startFromCollection(Context context, String circleId, int clickedPosition, String username) {
        start(context, circleId, FROM_COLLECTION, clickedPosition, username);
    }

    /**
     * All four extras are always written, so on this path getBundleExtras never falls back to its
     * defaults.
     */
    private static void start(Context context, String circleId, int whereFrom, int clickedPosition, String username) {
        Intent intent = new Intent(context, CommentDetialMainActivity.class);
        intent.putExtra(KEY_CIRCLE_ID, circleId);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        intent.putExtra(KEY_FROM_CLICKED_POSITION, clickedPosition);
        intent.putExtra(KEY_USER_NAME, username);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MomentDetailsMainContract.Presenter createPresenter() {
        return new MomentDetailsMainPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main;
    }

    /**
     * The defaults match the field initialisers, so a missing extra leaves the same "",
     * FROM_NORMAL and -1 state as no extras at all.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mCircleId = extras.getString(KEY_CIRCLE_ID, "");
            mWhereFrom = extras.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = extras.getInt(KEY_FROM_CLICKED_POSITION, -1);
            mUsername = extras.getString(KEY_USER_NAME, "");
        }
    }

    /**
     * initEvents dereferences the adapter, the header views and every dialog created here, so this
     * method must run before it.
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Turning off horizontal scrolling makes long comments wrap onto more lines instead of
        // sliding sideways.
        mCmmtInputEt.setHorizontallyScrolling(false);
        mDetailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tapping a commenter or receiver name only shows that name in a toast. Tapping the
        // content opens a reply box aimed at the commentator.
        mAdapter = new MomentAdapter(new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(View view, User commentator) {
                Toast.makeText(getApplicationContext(), commentator.mName, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceiverClick(View view, User receiver) {
                Toast.makeText(getApplicationContext(), receiver.mName, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onContentClick(View view, User commentator, User receiver) {
                // Returns without opening a reply when the commentator's mId matches sUser.mId.
                // sUser is built from the circle id, not from a member id.
                if (commentator != null && commentator.mId == sUser.mId) {
                    return;
                }
                inputComment(view, commentator);
            }
        }));
        mDetailsRv.setAdapter(mAdapter);
        initHeaderView();
        initFooterView();
        // Header and footer are attached after the adapter is set and after initHeaderView and
        // initFooterView have inflated them.
        mAdapter.setHeaderView(mHeaderView);
        mAdapter.addFooterView(mFooterView);

        // This is the starting praise-header state by entry source. loadMoment later overrides it
        // based on the post's praise count.
        togglePraiseShow(isFromSelf());
        toggleBottomBar(true);
        // initEvents installs a SingleOnItemChildClickListener on this same adapter afterwards.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(getApplicationContext(), "click " + position, Toast.LENGTH_SHORT).show();
            }
        });

        // Item index 0 is the report entry, which the listener in initEvents checks for.
        mOptionsDialog = BottomSheetDialog.newInstance()
                .setData("举报该内容");
        mMyOptionsDialog = BottomSheetDialog.newInstance();
        mDeleteCmmtDialog = BottomSheetDialog.newInstance()
                .setData("删除评论");
        mDeleteConfirmDialog = ConfirmDialog.newInstance()
                .defaultConfirm("确定删除吗？");
        // The ad is requested only when AppCache allows it; otherwise the slot and its heading are
        // hidden for the whole screen.
        if (AppCache.isRequestadv()) {
            refreshAd();
        }
    else{
            mheaderAd.setVisibility(View.GONE);
            mheaderAdheader.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected void initEvents() {
        // Before the options sheet opens, the keyboard is hidden. Own posts get the delete/privacy
        // sheet and others get the report sheet.
        singleClick(mDetailsTb.getLeftTv(), o -> finish());
        singleClick(mDetailsTb.getRightTv(), o -> {
            KeyboardUtils.hideSoftInput(mCmmtInputEt);
            if (isFromSelf()) {
                mMyOptionsDialog.show(getSupportFragmentManager());
            } else {
                mOptionsDialog.show(getSupportFragmentManager());
            }
        });
        // The sheet is dismissed first, and the report dialog opens 300 ms later.
        mOptionsDialog.setOnClickListener((dialog, which) -> {
            mOptionsDialog.dismiss();
            if (which == 0) {
                postDelayed(this::showReportDialog, 300);
            }
        });
        // Load-more passes only the circle id. A refresh reloads the details and the first comment
        // page, plus the praise list for own posts.
        mDetailsSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getPresenter().loadMoreCommentList(mCircleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                BasicUtils.onRefresh(mDetailsSrl);
                getPresenter().getMomentDetails(mCircleId);
                getPresenter().refreshCommentList(mCircleId);
                if (isFromSelf()) {
                    getPresenter().getPraiseList(mCircleId);
                }
            }
        });
        // Users on the author's blacklist get a message instead of the keyboard. isBlackSide is
        // never true for own posts.
        singleClick(mInputMockTv, o -> {
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法评论");
            } else {
                KeyboardUtils.showSoftInput(mCmmtInputEt);
            }
        });
        //虚拟键盘 Done 点击监听
        mCmmtInputEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEARCH)
                return true;
            return false;
        });
        //输入内容为空，评论按钮不可点
        addDisposable(RxTextView.textChanges(mCmmtInputEt)
                .subscribe(tC -> {
                    mCmmtSendBtn.setEnabled(!TextUtils.isEmpty(tC.toString().trim()));
                }));
        //输入字符数显示
        addDisposable(RxTextView.textChanges(mCmmtInputEt)
                .subscribe(timeContent -> {
                    mCmmtMessageCount.setText(timeContent.length() + "/256");
                }));

        // Each tap asks the presenter to toggle the praise. praiseMomentSuccess applies the new
        // state.
        singleClick(mPraiseCtv, o -> {
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法点赞");
                return;
            }
            getPresenter().praiseMoment(mCircleId);
        });
        singleClick(mCollectCtv, o -> {
            getPresenter().collectMoment(mCircleId);
        });

        // A blacklisted user gets the input cleared and the keyboard hidden. The empty check
        // repeats the button-enable rule in case send fires with only whitespace.
        singleClick(mCmmtSendBtn, o -> {
            if (isBlackSide()) {
                showMessage("你在对方的黑名单中，无法评论");
                mCmmtInputEt.setText("");
                KeyboardUtils.hideSoftInput(mCmmtInputEt);
                return;
            }
            // A null Editable is treated as "", which then hits the empty-text message.
            String cmmtTxt = mCmmtInputEt.getText() == null ? "" : mCmmtInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(cmmtTxt)) {
                showMessage("请输入内容~");
                return;
            }
            getPresenter().cmmtMoment(mCircleId, cmmtTxt);
        });

        singleClick(mCmmtCancleBtn, o -> KeyboardUtils.hideSoftInput(mCmmtInputEt));

        // The reply button opens a reply aimed at a User built from the row's comment id and
        // username. Any other child view opens the commenter's profile. A null item returns early,
        // which covers positions outside the data.
        mAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Moment item = mAdapter.getItem(position);
                if (item == null) return;

                if (view.getId() == R.id.btn_input_comment) {
                    // Reads the same position from moments. This stays correct because the
                    // load-more path keeps moments and the adapter data index-aligned.
                    Moment moment = moments.get(position);
                    User user = new User(moment.getComment_id(), moment.getUsername());
                    inputComment(view, user);
                    KeyboardUtils.showSoftInput(view);
                } else {
                    OthersBasicInfoMainActivity.start(CommentDetialMainActivity.this, item.getMember_id());
                }
            }
        });
        // A long press on one's own comment offers to delete it.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            Moment item = mAdapter.getItem(position);
            if (item != null && AppCache.getCurrentMemberId().equals(item.getMember_id())) {
                showDeleteDialog(item.getComment_id(), position);
                return true;
            }
            return false;
        });

        // Runs the deletion only for index 0, and only when showDeleteDialog has set both a
        // position and a non-empty comment id.
        mDeleteCmmtDialog.setOnClickListener((dialog, which) -> {
            mDeleteCmmtDialog.dismissAllowingStateLoss();
            if (which == 0 && mCurrentDeleteClickPosition != -1 && !TextUtils.isEmpty(mCurrentDeleteCmmtId)) {
                getPresenter().deleteSelfComment(mCurrentDeleteCmmtId, mCurrentDeleteClickPosition);
            }
        });

        // Deletes using getCircleId(), which is "" until the details have loaded.
        mDeleteConfirmDialog.setPositiveListener((dialog, which) -> {
            getPresenter().deleteMoment(getCircleId());
        });

        // Index 0 opens the delete confirmation after 100 ms. Index 1 requests the opposite
        // privacy state. This matches the label order set in updateMyOptionsDialogData.
        mMyOptionsDialog.setOnClickListener((dialog, which) -> {
            mMyOptionsDialog.dismissAllowingStateLoss();
            switch (which) {
                case 0:
                    postDelayed(() -> mDeleteConfirmDialog.show(getSupportFragmentManager()), 100);
                    break;
                case 1:
                    getPresenter().secretMoment(getCircleId(), getChangedSecretState());
                    break;
            }
        });

        // Each header click below returns early while the details are still null.
        singleClick(mHeaderPraiseTitleMoreTv, o -> {
            if (mDetailsMoment == null) return;
            PraiseListActivity.start(this, mDetailsMoment.getCircle_id());
        });

        singleClick(mShareLinkContainer, o -> {
            if (mDetailsMoment == null) return;
            NormalBrowseActivity.start(this, mDetailsMoment.getShareUrl(), mDetailsMoment.getShareImgUrl(), mDetailsMoment.getShareText(), mDetailsMoment.getShareType());
        });

        // The cast requires the photo layout to pass an ArrayList. showBrowse pairs each URL with
        // the on-screen bounds of its cell.
        mNormalPhotoLayout.setOnPhotoItemClickListener(new NinePhotoLayout.OnNinePhotoItemClickListener() {
            @Override
            public void onNinePhotoItemClick(NinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                showBrowse(ninePhotoLayout, (ArrayList<String>) models, position);
            }
        });
        // Both avatars open the post author's profile.
        singleClick(mNormalAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDetailsMoment == null) return;
                OthersBasicInfoMainActivity.start(CommentDetialMainActivity.this, mDetailsMoment.getMember_id());
            }
        });
        singleClick(mShareAvatarIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDetailsMoment == null) return;
                OthersBasicInfoMainActivity.start(CommentDetialMainActivity.this, mDetailsMoment.getMember_id());
            }
        });

        singleClick(mMoreMomentTv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mDetailsMoment == null) return;
                MomentDetailsMoreActivity.startFromNormalCmmt(CommentDetialMainActivity.this, mCircleId, mUsername, mDetailsMoment);
            }
        });

        // A tap on a praise avatar opens that member's profile.
        mHeaderPraiseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PraiseEntity item = mHeaderPraiseAdapter.getItem(position);
                OthersBasicInfoMainActivity.start(CommentDetialMainActivity.this, item.getMember_id());
            }
        });
    }

    /**
     * Depends on mCircleId and mUsername already being set by getBundleExtras. The praise list is
     * requested here only for own posts; loadMoment requests it again whenever the praise count is
     * above zero.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        sUser = new User(mCircleId, mUsername);
        getPresenter().getMomentDetails(mCircleId);
        getPresenter().refreshCommentList(mCircleId);
        if (isFromSelf()) {
            getPresenter().getPraiseList(mCircleId);
        }
    }

    /**
     * CommentFun shows the reply input for the tapped view. On commit it hides the keyboard,
     * rejects a null target with a toast, and otherwise sends reply.mId and the text as a
     * second-level comment.
     */
    public void inputComment(View view, User reply) {
        CommentFun.inputComment(this, mDetailsRv, view, reply, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String content, User reply) {
                KeyboardUtils.hideSoftInput(mCmmtInputEt);
                if (reply == null) {
                    ToastUtils.showShort("回复人为空！");
                    return;
                }
                getPresenter().cmmtMonentTwo(reply.mId, content);
            }
        });
    }

    /**
     * Stores the entity first, because loadMoment and the later counter and bus helpers all read
     * mDetailsMoment.
     */
    @Override
    public void getMomentDetailsSuccess(MomentEntity momentEntity) {
        mDetailsMoment = momentEntity;
        loadMoment(momentEntity);
        updateMyOptionsDialogData(momentEntity.isSecret());
    }

    @Override
    public void getMomentDetailsFail() {

    }

    /**
     * Replaces the praise avatars wholesale with the returned list.
     */
    @Override
    public void getPraiseListSuccess(List<PraiseEntity> praiseEntities) {
        mHeaderPraiseAdapter.setNewData(praiseEntities);
    }

    @Override
    public void getPraiseListFail() {

    }

    /**
     * An empty first page shows the empty hint and removes the footer. A non-empty page hides the
     * hint and re-adds the footer only when it has no parent, so it is never added twice.
     */
    @Override
    public void refreshCommentListSuccess(List<CommentMainEntity> data) {
        BasicUtils.refreshSuccess(mDetailsSrl, data);
        ArrayList<Comment> mCommets;
        if (data.size() == 0) {
            toggleEmptyCmmt(true);
            mAdapter.removeFooterView(mFooterView);
        } else {
            toggleEmptyCmmt(false);
            if (mFooterView.getParent() == null) {
                mAdapter.addFooterView(mFooterView);
            }
        }
        // Builds a fresh list, so any pages loaded earlier are dropped and replaced by this first
        // page.
        moments = new ArrayList<>();
        moments.clear();
        for (int i = 0; i < data.size(); i++) {
            CommentMainEntity commentEntity = data.get(i);
            Moment moment = new Moment();
            moment.setMember_id(commentEntity.getMember_id());
            moment.setComment_id(commentEntity.getComment_id());
            moment.setComment_time(commentEntity.getComment_time());
            moment.setComment_type(commentEntity.getComment_type());
            moment.setContent(commentEntity.getContent());
            moment.setIs_praise(commentEntity.getIs_praise());
            moment.setLive_city(commentEntity.getLive_city());
            moment.setPortrait(commentEntity.getPortrait());
            moment.setUsername(commentEntity.getUsername());
            moment.setPraise_num(commentEntity.getPraise_num());
            mCommets = new ArrayList<>();
            // The loop dereferences this list, so the entity must supply a non-null list; an empty
            // list gives a row with no replies.
            List<CommentMainTwoCommetsEntity> listTwoComments = commentEntity.getTwo_commets();
            for (int j = 0; j < listTwoComments.size(); j++) {
                CommentMainTwoCommetsEntity twoCommentEntity = listTwoComments.get(j);
                int comment_type = twoCommentEntity.getComment_type();
                // Only types 2 and 3 become Comment objects, and any other type is dropped
                // silently. For example, replies of types [2, 3, 1] produce two Comments. The
                // author User is built from the reply's comment id, not its member id.
                switch (comment_type) {
                    case 2://无接收人的评论
                        mCommets.add(new Comment(
                                new User(twoCommentEntity.getComment_id(), twoCommentEntity.getUsername()),
                                twoCommentEntity.getContent(),
                                null));
                        break;
                    // Type 3 adds a receiver User built from the be_member_id and be_username
                    // fields.
                    case 3://回复
                        mCommets.add(new Comment(
                                new User(twoCommentEntity.getComment_id(), twoCommentEntity.getUsername()),
                                twoCommentEntity.getContent(),
                                new User(twoCommentEntity.getBe_member_id(), twoCommentEntity.getBe_username())));
                        break;
                }
            }
            moment.setmComment(mCommets);
            moments.add(moment);
        }
        // The adapter receives the moments list itself, which is what makes the identity check in
        // loadMoreCommentListSuccess work.
        mAdapter.setNewData(moments);
    }

    @Override
    public void refreshCommentListFail() {
        BasicUtils.refreshFail(mDetailsSrl);
    }

    @Override
    public void loadMoreCommentListSuccess(List<CommentMainEntity> data) {
        // The new page goes through the same type 2/3 mapping as refreshCommentListSuccess into a
        // separate list m.
        BasicUtils.loadMoreSuccess(mDetailsSrl, data);
        ArrayList<Comment> mCommets;
        List<Moment> m = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CommentMainEntity commentEntity = data.get(i);
            Moment moment = new Moment();
            moment.setMember_id(commentEntity.getMember_id());
            moment.setComment_id(commentEntity.getComment_id());
            moment.setComment_time(commentEntity.getComment_time());
            moment.setComment_type(commentEntity.getComment_type());
            moment.setContent(commentEntity.getContent());
            moment.setIs_praise(commentEntity.getIs_praise());
            moment.setLive_city(commentEntity.getLive_city());
            moment.setPortrait(commentEntity.getPortrait());
            moment.setUsername(commentEntity.getUsername());
            moment.setPraise_num(commentEntity.getPraise_num());
            mCommets = new ArrayList<>();
            List<CommentMainTwoCommetsEntity> listTwoComments = commentEntity.getTwo_commets();
            for (int j = 0; j < listTwoComments.size(); j++) {
                CommentMainTwoCommetsEntity twoCommentEntity = listTwoComments.get(j);
                int comment_type = twoCommentEntity.getComment_type();
                switch (comment_type) {
                    case 2://无接收人的评论
                        mCommets.add(new Comment(
                                new User(twoCommentEntity.getComment_id(), twoCommentEntity.getUsername()),
                                twoCommentEntity.getContent(),
                                null));
                        break;
                    case 3://回复
                        mCommets.add(new Comment(
                                new User(twoCommentEntity.getComment_id(), twoCommentEntity.getUsername()),
                                twoCommentEntity.getContent(),
                                new User(twoCommentEntity.getBe_member_id(), twoCommentEntity.getBe_username())));
                        break;
                }
            }
            moment.setmComment(mCommets);
            m.add(moment);
        }
        // the adapter may already hold the moments list itself
        if (moments != mAdapter.getData()) {
            // Say moments holds 10 rows and is also the adapter's list, and the page has 5.
            // addData alone gives 15. Running addAll as well would give 20, with duplicates.
            moments.addAll(m);
        }
        mAdapter.addData(m);
    }

    @Override
    public void loadMoreCommentListFail() {
        BasicUtils.loadMoreFail(mDetailsSrl);
    }

    /**
     * The count is updated before the state so that getPraiseNum reads the new value. A count of 4
     * becomes 5 on praise and 3 on un-praise, and un-praising at 0 stays clamped at 0. The collect
     * value of -1 marks the collect field as unchanged in the event.
     */
    @Override
    public void praiseMomentSuccess(StatusEntity statusEntity) {
        updatePraiseNum(statusEntity.isTyped());
        updatePraiseState(statusEntity.isTyped(), getPraiseNum());
        postMomentChangeBus();
        postMomentCollectAndPriaseBus(-1, statusEntity.getType());
    }

    @Override
    public void praiseMomentFail() {

    }

    /**
     * The server's type value is stored as is_collect, while isTyped drives the checkbox. A praise
     * value of -1 marks the praise field as unchanged.
     */
    @Override
    public void collectMomentSuccess(StatusEntity statusEntity) {
        updateCollectNum(statusEntity.getType());
        updateCollectState(statusEntity.isTyped());
        postMomentChangeBus();
        postMomentCollectAndPriaseBus(statusEntity.getType(), -1);
    }

    @Override
    public void collectMomentFail() {
    }

    /**
     * Steps on success: clear the input, bump the stored count, set the empty hint from the
     * current rows (before the reload), scroll to the top, notify listeners, then reload the first
     * page so the new comment appears.
     */
    @Override
    public void cmmtMomentSuccess(CircleCommentEntity circleCommentEntity) {
        mCmmtInputEt.setText("");
        updateCmmtNum(true);
        toggleEmptyCmmt(mAdapter.getData().size() == 0);
        mDetailsRv.scrollToPosition(0);
        KeyboardUtils.hideSoftInput(mCmmtInputEt);
        postMomentChangeBus();
        getPresenter().refreshCommentList(mCircleId);
    }

    @Override
    public void cmmtMomentFail() {

    }

    /**
     * The position comes back from the presenter unchanged from showDeleteDialog. The range check
     * skips removing a row that is no longer in the adapter, while the count and the bus update
     * still happen.
     */
    @Override
    public void deleteSelfCommentSuccess(int position) {
        updateCmmtNum(false);
        if (BasicUtils.isPosInAdapterRange(mAdapter, position)) {
            mAdapter.remove(position);
        }
        toggleEmptyCmmt(mAdapter.getData().size() == 0);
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
        showMessage("举报失败");
    }

    /**
     * The presenter reports no new state, so the local is_secret flag is flipped instead.
     */
    @Override
    public void secretMomentSuccess() {
        updateMySecretState();
    }

    @Override
    public void secretMomentFail() {

    }

    /**
     * The deletion event is posted only for own-page entries with a position. The screen closes
     * after 300 ms.
     */
    @Override
    public void deleteMomentSuccess() {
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

    /**
     * Releases the ad view, if one was ever loaded.
     */
    @Override
    protected void destroyed() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * The list is reloaded in full because the new reply arrives inside its parent comment's row.
     */
    @Override
    public void cmmtMonentTwoSuccess(TwoLevelCommentEntity twoLevelCommentEntity) {
        ToastUtils.showShort("评论成功");
        getPresenter().refreshCommentList(mCircleId);
    }

    @Override
    public void cmmtMonentTwoFail() {
        ToastUtils.showShort("评论失败");
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Inflated with no parent, so the adapter header holds it. The praise avatars scroll
     * horizontally with 8 dp spacing between them.
     */
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_moment_details_header, null);
        mNormalContainer = mHeaderView.findViewById(R.id.cl_moment_details_normal_container);
        mShareContainer = mHeaderView.findViewById(R.id.cl_moment_details_share_container);
        mheaderAd = mHeaderView.findViewById(R.id.fl_item_moment_details_header_adpraise_contaiiner);
        mheaderAdheader = mHeaderView.findViewById(R.id.fl_item_moment_details_header_adpraise_contaiiner_header);

        mNormalAvatarIv = mHeaderView.findViewById(R.id.iv_item_moment_normal_avatar);
        mNormalUsernameTv = mHeaderView.findViewById(R.id.tv_item_moment_normal_nick_name);
        mNormallcation=mHeaderView.findViewById(R.id.etv_item_moment_normal_lcation);
        mBrowseCountTv=mHeaderView.findViewById(R.id.atv_item_moment_normal_browsecount);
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
        mHeaderPraiseRl = mHeaderView.findViewById(R.id.ll_item_moment_details_header_praise_title);
        mHeaderPraiseTitleMoreTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_title_more);
        mHeaderPraiseEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_empty);
        mHeaderPraiseListRv = mHeaderView.findViewById(R.id.rv_item_moment_details_header_praise_list);
        mHeaderPraiseListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHeaderPraiseListRv.addItemDecoration(new SpacingItemDecoration(BasicUtils.dp2px(8), 0));
        mHeaderPraiseAdapter = new HeaderPraiseAdapter();
        mHeaderPraiseListRv.setAdapter(mHeaderPraiseAdapter);

        mHeaderCmmtEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_cmmt_empty);
    }

    /**
     * The footer holds the "more moments" link. refreshCommentListSuccess removes it and adds it
     * back depending on whether there are comments.
     */
    private void initFooterView() {
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_moment_details_footer, null);
        mMoreMomentTv = mFooterView.findViewById(R.id.tv_item_moment_details_footer_moremoment);
    }

    private void toggleEmptyPraise(boolean isEmpty) {
        mHeaderPraiseListRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mHeaderPraiseEmptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mHeaderPraiseRl.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * true shows the "more" link and hides the empty text; false does the reverse.
     */
    private void togglePraiseShow(boolean isFromSelf) {
        mHeaderPraiseEmptyTv.setVisibility(isFromSelf ? View.GONE : View.VISIBLE);
        mHeaderPraiseTitleMoreTv.setVisibility(isFromSelf ? View.VISIBLE : View.GONE);
    }

    private void toggleBottomBar(boolean show) {
        mInputContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The reasons come from an array resource. The chosen text is reported with the author id and
     * circle id, and nothing is sent if the details never loaded.
     */
    private void showReportDialog() {
        ArrayList<String> reasons = BasicUtils.getArrayResAsArrayList(this, R.array.MYQDisableBySystem);
        OptionsDialog.newInstance(reasons)
                .setOnItemSelectedListener((view, reason, position) -> {
                    if (mDetailsMoment != null) {
                        getPresenter().reportMoment(mDetailsMoment.getMember_id(), mDetailsMoment.getCircle_id(), reason);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Index 0 is always delete. Index 1 offers the opposite of the current privacy state, which
     * matches case 1 in the sheet listener.
     */
    private void updateMyOptionsDialogData(boolean isSecret) {
        if (mMyOptionsDialog != null) {
            mMyOptionsDialog.setData("删除", isSecret ? "设置为公开" : "设置为私密");
        }
    }

    private boolean isFromSelf() {
        return mWhereFrom == FROM_MY_HOME_PAGE;
    }

    /**
     * The bar itself always stays visible; only the edit row and the praise/collect row swap.
     */
    private void toggleInputLayout(boolean isInputShow) {
        mInputContainer.setVisibility(View.VISIBLE);
        mInputEtContainer.setVisibility(isInputShow ? View.VISIBLE : View.GONE);
        mCollectContainer.setVisibility(isInputShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onKeyboardVisibilityChanged(boolean keyboardVisible, int screenHeight) {
        super.onKeyboardVisibilityChanged(keyboardVisible, screenHeight);
        toggleInputLayout(keyboardVisible);
    }

    /* Collect and Praise */

    private void updateCollectState(boolean isCollected) {
        mCollectCtv.setChecked(isCollected);
    }

    /**
     * Sets both the checked state and the count text, so pass the already-updated count.
     */
    private void updatePraiseState(boolean isParised, int praiseNum) {
        mPraiseCtv.setChecked(isParised);
        mPraiseCtv.setText(String.valueOf(praiseNum));
    }

    /**
     * Does nothing before the details load. It stores 1 or 0 for the praise flag and clamps the
     * count at zero.
     */
    private void updatePraiseNum(boolean isTyped) {
        if (mDetailsMoment == null) return;
        mDetailsMoment.setIs_parise(isTyped ? 1 : 0);
        int praiseNum = isTyped ? mDetailsMoment.getPraise_num() + 1 : mDetailsMoment.getPraise_num() - 1;
        mDetailsMoment.setPraise_num(praiseNum < 0 ? 0 : praiseNum);
    }

    /**
     * Changes only the stored count, which postMomentChangeBus then carries to listeners. For
     * example, deleting at 0 stays at 0.
     */
    private void updateCmmtNum(boolean isCmmtSuccess) {
        if (mDetailsMoment == null) return;
        int commentNum = isCmmtSuccess ? mDetailsMoment.getComment_num() + 1 : mDetailsMoment.getComment_num() - 1;
        mDetailsMoment.setComment_num(commentNum < 0 ? 0 : commentNum);
    }

    /**
     * Stores the server's type value directly as the collect flag.
     */
    private void updateCollectNum(int type) {
        if (mDetailsMoment == null) return;
        mDetailsMoment.setIs_collect(type);
    }

    private int getPraiseNum() {
        return mDetailsMoment == null ? 0 : mDetailsMoment.getPraise_num();
    }

    private int getCmmtNum() {
        return mDetailsMoment == null ? 0 : mDetailsMoment.getComment_num();
    }

    /**
     * Returns the id from the loaded entity, unlike mCircleId, which comes from the Intent. It is
     * "" before the details load.
     */
    private String getCircleId() {
        return mDetailsMoment == null ? "" : mDetailsMoment.getCircle_id();
    }

    /* Normal or share */

    private void loadMoment(MomentEntity momentEntity) {
        if (momentEntity == null) return;
        if (momentEntity.getType() == 1) {
            toggleDetailsByType(1);
            loadMomentNormal(momentEntity);
        } else if (momentEntity.getType() == 2) {
            toggleDetailsByType(2);
            loadMomentShare(momentEntity);
        }
        if (momentEntity.getPraise_num() == 0) {
            togglePraiseShow(false);
        } else {
            togglePraiseShow(true);
            getPresenter().getPraiseList(mCircleId);
        }
        if(momentEntity.getAddress_is_manual()==1){
            mNormallcation.setVisibility(View.VISIBLE);
            mNormallcation.setText(momentEntity.getAddress());
        }else{
            mNormallcation.setVisibility(View.GONE);
        }
        updateCollectState(momentEntity.isCollected());
        updatePraiseState(momentEntity.isLiked(), momentEntity.getPraise_num());
    }

    private void toggleDetailsByType(int type) { // 1 Normal 2 Share
        if (type == 1) {
            mShareContainer.setVisibility(View.GONE);
            mNormalContainer.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mShareContainer.setVisibility(View.VISIBLE);
            mNormalContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The source path of each PhotoEntity goes to the photo layout in order. Null images clear it
     * with setData(null).
     */
    private void loadMomentNormal(MomentEntity moment) {
        mNormalContentTv.setText(moment.getContent());
        ImageLoader.getInstance().loadImage(moment.getPortraitSmall(),R.drawable.default_header_man, mNormalAvatarIv);
        mNormalUsernameTv.setText(moment.getUsername());
        mNormalTimeTv.setText(moment.getPublish_time());
        mBrowseCountTv.setVisibility(View.VISIBLE);
        mBrowseCountTv.setText("浏览 "+String.valueOf(moment.getBrowse_num()));
        List<String> list = new ArrayList<>(1);
        if (moment.getImages() != null) {
            for (PhotoEntity entity : moment.getImages()) {
                list.add(entity.getSourcePath());
            }
            mNormalPhotoLayout.setData(list);
        } else {
            mNormalPhotoLayout.setData(null);
        }
    }

    /**
     * The browse count view sits in the shared part of the header, so it is filled here as well.
     */
    private void loadMomentShare(MomentEntity moment) {
        mShareContentTv.setText(moment.getContent());
        ImageLoader.getInstance().loadImage(moment.getPortraitSmall(),R.drawable.default_header_man, mShareAvatarIv);
        mShareUsernameTv.setText(moment.getUsername());
        mShareTimeTv.setText(moment.getPublish_time());
        mBrowseCountTv.setVisibility(View.VISIBLE);
        mBrowseCountTv.setText("浏览 "+String.valueOf(moment.getBrowse_num()));
        ImageLoader.getInstance().loadImage(moment.getShareImgUrl(),mShareLinkIconIv);
        mShareLinkContentTv.setText(moment.getShareText());
    }

    /* Update */

    private void postMomentChangeBus() {
        // Sends the whole entity so that the list at mFromClickedPosition can update its row.
        // Nothing is sent without a position.
        if (mFromClickedPosition != -1) {
            RxBus.getDefault().post("eventMomentItemChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    /**
     * Sent only when the screen was opened from the user's own page with a position.
     */
    private void postMomentDeleteBus() {
        if (mFromClickedPosition != -1 && isFromSelf()) {
            RxBus.getDefault().post("eventMomentItemDeleted",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    /**
     * Always posted, even when the position is -1. Callers pass -1 for whichever of collect or
     * praise did not change.
     */
    private void postMomentCollectAndPriaseBus(final int isCollect, final int isParise) {
        RxBus.getDefault().post("eventpattentionv2andpraisev22success",
                new MomentAndPraiseChangedEvent(mFromClickedPosition, getCircleId(), isCollect, isParise));
    }

    private void postMomentCollectionBus() {
        if (mFromClickedPosition != -1 && mWhereFrom == FROM_COLLECTION) {
            RxBus.getDefault().post("eventMomentItemCollectionChanged",
                    new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment));
        }
    }

    /**
     * Own posts are never blocked. Nothing is blocked until the details have loaded.
     */
    private boolean isBlackSide() {
        return !isFromSelf() && mDetailsMoment != null && mDetailsMoment.isBlackSide();
    }

    /**
     * Gives the target state: is_secret 1 gives 0, any other value gives 1, and null details give
     * 0.
     */
    private int getChangedSecretState() {
        return mDetailsMoment != null && mDetailsMoment.getIs_secret() != 1 ? 1 : 0;
    }

    /**
     * Flips 1 to 0 and anything else to 1, then refreshes the sheet label so that the next toggle
     * goes the other way.
     */
    private void updateMySecretState() {
        if (mDetailsMoment == null) return;
        int secret = mDetailsMoment.getIs_secret();
        mDetailsMoment.setIs_secret(secret == 1 ? 0 : 1);
        showMessage(mDetailsMoment.isSecret() ? "设置私密成功" : "设置公开成功");
        updateMyOptionsDialogData(mDetailsMoment.isSecret());
    }

    /**
     * Packs the on-screen bounds of the cell at each index, so index i in viewAreas pairs with
     * photoUrls[i] when the browser starts at position.
     */
    private void showBrowse(NinePhotoLayout view, ArrayList<String> photoUrls, int position) {
        ArrayList<String> viewAreas = new ArrayList<>(1);
        for (int i = 0; i < photoUrls.size(); i++) {
            ViewPosition pos = ViewPosition.from(view.findItemViewForAdapterPosition(i));
            viewAreas.add(pos.pack());
        }
        ImageBrowseActivity.start(CommentDetialMainActivity.this, photoUrls, viewAreas, position, true);
    }

    /**
     * Remembers the target comment before showing the sheet, because the sheet's listener has no
     * other way to know it.
     */
    private void showDeleteDialog(String cmmtId, int position) {
        mCurrentDeleteCmmtId = cmmtId;
        mCurrentDeleteClickPosition = position;
        mDeleteCmmtDialog.show(getSupportFragmentManager());
    }

    private void toggleEmptyCmmt(boolean isEmpty) {
        mHeaderCmmtEmptyTv.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }






    private NativeExpressADView nativeExpressADView;
    private static final String TAG = "NativeExpressDemoActivity";
    private NativeExpressAD nativeExpressAD;

    /**
     * Sets the slot height to 45 % of the screen width; for example, 1080 px gives 486. It then
     * requests one ad with this activity as listener, with the extra params attached as its tag
     * and video set to autoplay muted on Wi-Fi.
     */
    private void refreshAd() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int maxHeight = (int) (screenWidth * 0.45);
        ViewGroup.LayoutParams lp = mheaderAd.getLayoutParams();
        lp.height = maxHeight;
        mheaderAd.setLayoutParams(lp);
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_AD_APP_ID", "YOUR_AD_POS_ID", this);
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("native_express_tag_1", "native_express_value_1");
            extraParams.put("native_express_tag_2", "native_express_value_2");
            nativeExpressAD.setTag(extraParams);
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 下自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            nativeExpressAD.loadAD(1);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Destroys any earlier ad view, makes sure the slot is visible and empty, and takes the first
     * ad of the single one requested. Video ads (pattern type 2) get the media listener before the
     * view is added and rendered.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        if (mheaderAd == null) {
            return;
        }
        if (mheaderAd.getVisibility() != View.VISIBLE) {
            mheaderAd.setVisibility(View.VISIBLE);
        }
        if (mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
        }

        nativeExpressADView = list.get(0);

        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(mediaListener);
        }
        mheaderAd.addView(nativeExpressADView);
        nativeExpressADView.render();
    }


    /**
     * Logs the error code and message when no ad is returned. The slot keeps the height set in
     * refreshAd.
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(
                "",
                String.format("onNoAD, error code: %d, error msg: %s", error.getErrorCode(),
                        error.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.i("", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.i("", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // 广告展示
        Log.i("", "onADExposure");
    }

    private int getMaxVideoDuration() {
        return getIntent().getIntExtra("maxVideoDuration", 0);
    }

    /**
     * 视频广告生命周期回调接口
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }



        @SuppressLint("LongLogTag")
        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoLoading");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            Log.i("CommentDetialMainActivity", "onVideoReady");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData()
                    .getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {

        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPageOpen");
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("CommentDetialMainActivity", "onVideoPageClose");
        }
    };

    /**
     * Formats the player as "{state:…,duration:…,position:…}", for example
     * "{state:1,duration:15000,position:3000}". It returns null when the ad has no player.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{state:")
                    .append(videoPlayer.getVideoState())
                    .append(",")
                    .append("duration:")
                    .append(videoPlayer.getDuration())
                    .append(",")
                    .append("position:")
                    .append(videoPlayer.getCurrentPosition())
                    .append("}");
            return builder.toString();
        }
        return null;
    }

    /**
     * Asks for full-width ads whose height the SDK sizes on its own.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // 广告被点击
        Log.i("", "onADClicked" + nativeExpressADView.ext.get("clickUrl"));
    }

    /**
     * Clears and hides the slot only when it still holds the ad view.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // 广告被关闭
        Log.i("", "onADClosed");
        if (mheaderAd != null && mheaderAd.getChildCount() > 0) {
            mheaderAd.removeAllViews();
            mheaderAd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        // 广告离开应用，如打开了另一个app
        Log.i("", "onADLeftApplication");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        // 全屏广告页展开
        Log.i(TAG, "onADOpenOverlay");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        // 全屏广告页关闭
        Log.i(TAG, "onADCloseOverlay");
    }

}
