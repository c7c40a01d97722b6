/*
 * Shows the comments on one moment and lets the user post top-level comments and replies, delete
 * their own comments, and see one native express ad in a list header. getBundleExtras reads the
 * circle id, the entry source and the handed-over MomentEntity. The presenter's refresh and
 * load-more results come back through refreshCommentListSuccess and loadMoreCommentListSuccess,
 * which turn each CommentMainEntity into a Moment with nested Comment objects for MomentAdapter.
 * Posting or replying goes through the presenter and, on success, reloads the whole list. Keyboard
 * visibility switches the bottom bar between the input row and the collect row, and destroyed()
 * may post the moment over RxBus.
 */
package com.privovik.imuslim.features.moment.commentdetial.moremoment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.dialog.BottomSheetDialog;
import com.privovik.core.widgets.dialog.ConfirmDialog;
import com.privovik.core.widgets.ninephoto.NinePhotoLayout;
import com.privovik.core.widgets.nofastclick.SingleOnItemChildClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.CommentMainEntity;
import com.privovik.imuslim.data.entities.CommentMainTwoCommetsEntity;
import com.privovik.imuslim.data.entities.MomentChangedEvent;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.features.moment.commentdetial.CircleCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.Comment;
import com.privovik.imuslim.features.moment.commentdetial.CommentFun;
import com.privovik.imuslim.features.moment.commentdetial.CustomTagHandler;
import com.privovik.imuslim.features.moment.commentdetial.Moment;
import com.privovik.imuslim.features.moment.commentdetial.MomentAdapter;
import com.privovik.imuslim.features.moment.commentdetial.TwoLevelCommentEntity;
import com.privovik.imuslim.features.moment.commentdetial.User;
import com.privovik.imuslim.features.moment.details.HeaderPraiseAdapter;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态详情，更多精彩
 *
 */
public class MomentDetailsMoreActivity extends BaseMvpActivity<MomentDetailsMoreContract.ViewLayer,
        MomentDetailsMoreContract.Presenter> implements MomentDetailsMoreContract.ViewLayer,
        NativeExpressAD.NativeExpressADListener {

    /**
     * Keys of the intent extras that getBundleExtras reads back. start writes every key except
     * KEY_FROM_CLICKED_POSITION, so on that path the clicked position stays at its default.
     */
    private static final String KEY_CIRCLE_ID = "KEY_CIRCLE_ID";
    private static final String KEY_WHERE_FROM = "KEY_WHERE_FROM";  // 1 -> 普通页面进入； 2 -> 我的个人主页进入
    private static final String KEY_FROM_CLICKED_POSITION = "KEY_FROM_CLICKED_POSITION"; // 更新列表动态专用
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_DETAILS_MOMENT = "KEY_DETAILS_MOMENT";
    /**
     * Values for mWhereFrom. FROM_MY_HOME_PAGE hides the bottom bar and turns off the blacklist
     * check. FROM_COLLECTION lets destroyed() post the collection event. FROM_NORMAL is used when
     * the extra is missing. startFromNormalCmmt passes FROM_NORMAL_CMMT.
     */
    private static final int FROM_MY_HOME_PAGE = 2;
    private static final int FROM_NORMAL = 1;
    private static final int FROM_NORMAL_CMMT = 3;
    private static final int FROM_COLLECTION = 4;

    //用户信息
    public static User sUser;

    /**
     * mCircleId is passed to every presenter request and to sUser. mUsername is used only to build
     * sUser. Both stay empty when the extras are missing.
     */
    private String mCircleId = "", mUsername = "";
    private int mWhereFrom = FROM_NORMAL;
    /**
     * Each RxBus post below is skipped while this is -1. Only an extra under
     * KEY_FROM_CLICKED_POSITION changes it.
     */
    private int mFromClickedPosition = -1;  //从动态页面的哪个位置跳转到详情页面

    /**
     * The moment handed over by the details screen; null when none was. Every helper below treats
     * null as nothing to update.
     */
    private MomentEntity mDetailsMoment = null;//详情动态

    @BindView(R.id.tb_moment_details)
    TitleBar mDetailsTb;
    @BindView(R.id.rv_moment_details)
    RecyclerView mDetailsRv;
    @BindView(R.id.srl_moment_details)
    SmartRefreshLayout mDetailsSrl;

    //EditText
    @BindView(R.id.fl_details_input_container)
    FrameLayout mInputContainer;//外容器
    @BindView(R.id.tv_details_input_mock)
    AppCompatTextView mInputMockTv;//输入框
    @BindView(R.id.ll_details_input_et_container)
    LinearLayout mInputEtContainer;
    @BindView(R.id.et_details_cmmt_message)
    AppCompatEditText mCmmtInputEt;
    @BindView(R.id.et_details_cmmt_message_count)
    AppCompatTextView mCmmtMessageCount;
    @BindView(R.id.btn_details_cmmt_cancel)
    AppCompatButton mCmmtCancelBtn;
    @BindView(R.id.btn_details_cmmt_send)
    AppCompatButton mCmmtSendBtn;
    @BindView(R.id.ll_details_collect_container)
    LinearLayout mCollectContainer;
    //headers
    private View mHeaderView;
    /**
     * The header fields are all filled by initHeaderView. They are null until it runs, which is
     * why initViews calls it before touching the sponsor views.
     */
    private HeaderPraiseAdapter mHeaderPraiseAdapter;
    private AppCompatTextView mHeaderPraiseTitleTv, mHeaderPraiseEmptyTv, mHeaderCmmtEmptyTv;
    private FrameLayout mHeaderSponsorContainer;//容器
    private RelativeLayout mHeaderSponsor;//广告载体
    private MomentAdapter mAdapter;

    /**
     * Set together by showDeleteDialog and read by the delete sheet's listener. An empty id or a
     * position of -1 makes the listener skip the request.
     */
    private String mCurrentDeleteCmmtId = "";//当前要删除的内容id
    private int mCurrentDeleteClickPosition = -1;//定义要删除的position的位置
    /**
     * updateMyOptionsDialogData and destroyed() use these dialogs only when they are non-null.
     */
    private BottomSheetDialog mOptionsDialog, mMyOptionsDialog;//分享 + 举报选择  + 删除+设置为公开||私密;
    private BottomSheetDialog mDeleteCmmtDialog;
    private ConfirmDialog mDeleteConfirmDialog;
    /**
     * Built anew on each refresh and passed to the adapter with setNewData. The reply click reads
     * its item from this list by the position the adapter reports.
     */
    private ArrayList<Moment> moments;//集合

    /**
     * 从普通页面进入
     *
     * @param context
     */
    public static void startFromNormalCmmt(Context context, String circleid, String username, MomentEntity moment) {
        // Every extra except the clicked position is filled, with FROM_NORMAL_CMMT as the source.
        start(context, circleid, FROM_NORMAL_CMMT, username, moment);
    }

    /**
     * 跳转方法 入口
     *
     * @param context
     * @param circleid
     * @param whereFrom
     */
    private static void start(Context context, String circleid, int whereFrom, String username, MomentEntity moment) {
        // The clicked position is not passed, so it keeps its default of -1.
        Intent intent = new Intent(context, MomentDetailsMoreActivity.class);
        // The moment is stored as a Serializable extra, which matches the getSerializable cast in
        // getBundleExtras. Passing null here leaves mDetailsMoment null.
        intent.putExtra(KEY_CIRCLE_ID, circleid);
        intent.putExtra(KEY_WHERE_FROM, whereFrom);
        intent.putExtra(KEY_USER_NAME, username);
        intent.putExtra(KEY_DETAILS_MOMENT, moment);
        context.startActivity(intent);
    }

    /**
     * 创建控制层
     *
     * @return
     */
    @NonNull
    @Override
    public MomentDetailsMoreContract.Presenter createPresenter() {
        return new MomentDetailsMorePresenterImpl();
    }

    /**
     * 获取传递过来的跳转值
     *
     * @param bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A null bundle keeps every default: empty id and name, FROM_NORMAL, position -1 and no
        // moment.
        if (bundle != null) {
            mCircleId = bundle.getString(KEY_CIRCLE_ID, "");
            mWhereFrom = bundle.getInt(KEY_WHERE_FROM, FROM_NORMAL);
            mFromClickedPosition = bundle.getInt(KEY_FROM_CLICKED_POSITION, -1);
            mUsername = bundle.getString(KEY_USER_NAME, "");
            // A missing key returns null here rather than throwing, so mDetailsMoment may be null
            // for the rest of the screen's life.
            mDetailsMoment = (MomentEntity) bundle.getSerializable(KEY_DETAILS_MOMENT);
        }
    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens.
        KeyboardUtils.hideSoftInput(mCmmtInputEt);

        //RV布局
        mDetailsRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Tapping a commenter or receiver name only shows that name in a toast. Tapping comment
        // text opens the reply input for that commenter, unless the commenter's mId is == to
        // sUser's mId.
        mAdapter = new MomentAdapter(new CustomTagHandler(this, new CustomTagHandler.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(View view, User user) {
                Toast.makeText(getApplicationContext(), user.mName, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReceiverClick(View view, User user) {
                Toast.makeText(getApplicationContext(), user.mName, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onContentClick(View view, User user, User receiver) {
                if (user != null && user.mId == sUser.mId) {//判断用户的id是不是自己
                    return;
                }
                inputComment(view, user);
            }
        }));
        // The adapter is attached before the header is built. setHeaderView then puts the header
        // above the comment rows.
        mDetailsRv.setAdapter(mAdapter);

        // This must run before the sponsor views are used on the next lines, because they are only
        // looked up inside it.
        initHeaderView();

        //展示广告容器
        mHeaderSponsorContainer.setVisibility(View.VISIBLE);
        mHeaderSponsor.setVisibility(View.VISIBLE);
        // The header holds the ad container and the no-comment text, so both scroll with the list.
        mAdapter.setHeaderView(mHeaderView);
        // A sheet with a single entry, so index 0 in its click listener means delete.
        mDeleteCmmtDialog = BottomSheetDialog.newInstance().setData("删除评论");
        // The bottom input bar is hidden when the page was opened from the user's own home page.
        toggleBottomBar(!isFromSelf());
        // For now a child click only shows its position as a toast.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Toast.makeText(getApplicationContext(), "click " + position, Toast.LENGTH_SHORT).show();
            }
        });

        //是否请求广告
        if (AppCache.isRequestadv()) {
            //刷新广告
            refreshAd();
        } else {
            //隐藏广告容器
            mHeaderSponsor.setVisibility(View.GONE);
            // When ads are not requested, both sponsor views are hidden so the header shows no
            // empty ad area.
            mHeaderSponsorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        MomentDetailsMoreActivity activity = this;
        //返回
        singleClick(mDetailsTb.getLeftTv(), o -> activity.finish());

        //隐藏右侧按钮
        mDetailsTb.getRightTv().setVisibility(View.GONE);

        //刷新监听
        mDetailsSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more and refresh both request by mCircleId. Their results arrive in the
                // load-more and refresh callbacks, which either append a page or replace the list.
                getPresenter().loadMoreMomentDetails(mCircleId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mDetailsSrl);
                getPresenter().refreshMomentDetails(mCircleId);
            }
        });

        //打开键盘
        singleClick(mInputMockTv, o -> {
            //判断是否 处于黑名单中
            if (activity.isBlackSide()) {
                // A user blocked by the moment's owner gets a message instead of the keyboard.
                // isBlackSide is false while no moment was handed over.
                showMessage("你在对方的黑名单中，无法评论");
                return;
            }
            KeyboardUtils.showSoftInput(activity.mCmmtInputEt);
        });

        // Returns true for search, done and go, so those IME actions count as handled and get no
        // default processing. Any other action returns false and is left to the default handling.
        mCmmtInputEt.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO);

        //点击+输入文字变化 监听发送按钮是否显示
        addDisposable(RxTextView.textChanges(mCmmtInputEt).subscribe(charSequence -> {
            // Send is enabled only when the trimmed text is not empty. For example, three spaces
            // keep it disabled, while " a " enables it.
            mCmmtSendBtn.setEnabled(!TextUtils.isEmpty(charSequence.toString().trim()));
        }));

        //输入字数监测
        addDisposable(RxTextView.textChanges(mCmmtInputEt).subscribe(charSequence -> {
            // Shows the raw length, spaces included, out of 256. For example, 12 typed characters
            // display "12/256".
            mCmmtMessageCount.setText(charSequence.length() + "/" + 256);
        }));

        //发表评论
        singleClick(mCmmtSendBtn, o -> {

            // A blocked user's draft is cleared and the keyboard closed before returning, so
            // nothing stays in the field.
            if (activity.isBlackSide()) {
                activity.showMessage("你在对方的黑名单中，无法评论");
                activity.mCmmtInputEt.setText("");
                KeyboardUtils.hideSoftInput(activity.mCmmtInputEt);
                return;
            }

            final String etString;
            // getText may return null, so that case becomes an empty string before trimming.
            if (activity.mCmmtInputEt.getText() == null) {
                etString = "";
            } else {
                etString = activity.mCmmtInputEt.getText().toString().trim();
            }

            // Input made only of whitespace is stopped here too, as a second guard beside the
            // disabled send button.
            if (TextUtils.isEmpty(etString)) {
                activity.showMessage("请输入内容~");
                return;
            }
            // A successful post lands in cmmtMomentSuccess, which clears the field and reloads the
            // list.
            activity.getPresenter().cmmtMoment(activity.mCircleId, etString);
        });

        //取消
        singleClick(mCmmtCancelBtn, o -> {
            KeyboardUtils.hideSoftInput(activity.mCmmtInputEt);
        });
        //长点击监听  判断是否删除评论
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only comments whose member id equals the current member id open the delete
                // sheet. Returning true consumes the long press, and false leaves it unhandled.
                Moment moment = (Moment) mAdapter.getItem(position);
                String memberId = AppCache.getCurrentMemberId();
                if (moment != null) {
                    //如果是自己的评论则能删除评论
                    String id = moment.getMember_id();
                    if (memberId.equals(id)) {
                        showDeleteDialog(moment.getComment_id(), position);

                        return true;
                    }
                }
                return false;
            }
        });

        // The sheet is dismissed first whatever was tapped. The delete request is sent only for
        // entry 0 when both the stored id and the stored position are set.
        mDeleteCmmtDialog.setOnClickListener((dialog, which) -> {
            mDeleteCmmtDialog.dismissAllowingStateLoss();
            if (which == 0 && mCurrentDeleteClickPosition != -1 && !TextUtils.isEmpty(mCurrentDeleteCmmtId)) {
                getPresenter().deleteSelfComment(mCurrentDeleteCmmtId, mCurrentDeleteClickPosition);
            }
        });

        //发送回复监听
        mAdapter.setOnItemChildClickListener(new SingleOnItemChildClickListener() {
            @Override
            protected void singleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item for this position ends the click without doing anything.
                Moment moment = (Moment) mAdapter.getItem(position);
                if (moment == null) {
                    return;
                }
                // Any child view other than the reply button opens the commenter's profile.
                if (view.getId() != R.id.btn_input_comment) {//进入个人主页
                    OthersBasicInfoMainActivity.start(MomentDetailsMoreActivity.this,
                            moment.getMember_id());
                } else {
                    Moment momentPlus = moments.get(position);//正确获取填充数据的item
                    //回复： 被回复人和评论是同一个人
                    User user = new User(momentPlus.getComment_id(), momentPlus.getUsername());
                    // The reply target's mId is the comment id, not a member id. inputComment
                    // later passes that mId to cmmtMonentTwo, so the reply is attached to this
                    // comment.
                    inputComment(view, user);
                    KeyboardUtils.showSoftInput(view);
                }
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //初始化用户数据 以及 拉取评论列表
        sUser = new User(mCircleId, mUsername);
        //拉刷新数据
        getPresenter().refreshMomentDetails(mCircleId);
    }

    /**
     * Posts the collection event first, then releases the dialogs and the ad view and sets them to
     * null.
     */
    @Override
    protected void destroyed() {
        //发送收藏状态变更的通知
        postMomentCollectionBus();
        if (mOptionsDialog != null) {
            mOptionsDialog.clearRefOnDestroy();
            mOptionsDialog = null;
        }
        if (mDeleteCmmtDialog != null) {
            mDeleteCmmtDialog.clearRefOnDestroy();
            mDeleteCmmtDialog = null;
        }
        // Destroying the ad view and clearing the field means a later onADLoaded finds nothing old
        // to destroy.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /*==============
       影响UI样式
     ==============*/

    @Override
    public void refreshCommentListSuccess(List<CommentMainEntity> list) {
        // An empty first page shows the no-comment text in the header but still replaces the
        // adapter data, leaving only the header.
        BasicUtils.refreshSuccess(mDetailsSrl, list);
        if (list.size() == 0) {
            toggleEmptyCmmt(true);
        } else {
            toggleEmptyCmmt(false);
        }

        // A new list is made on each refresh, and this same instance is handed to the adapter by
        // setNewData.
        moments = new ArrayList<>();//首先初始化集合
        moments.clear();
        for (int j = 0; j < list.size(); j++) {
            CommentMainEntity datasEntry = list.get(j);
            Moment moment = new Moment();
            moment.setMember_id(datasEntry.getMember_id());
            moment.setComment_id(datasEntry.getComment_id());
            moment.setComment_time(datasEntry.getComment_time());
            moment.setComment_type(datasEntry.getComment_type());
            moment.setContent(datasEntry.getContent());
            moment.setIs_praise(datasEntry.getIs_praise());
            moment.setLive_city(datasEntry.getLive_city());
            moment.setPortrait(datasEntry.getPortrait());
            moment.setUsername(datasEntry.getUsername());
            moment.setPraise_num(datasEntry.getPraise_num());

            ArrayList<Comment> mComment = new ArrayList<>();
            List<CommentMainTwoCommetsEntity> mCommments = datasEntry.getTwo_commets();
            // Each top-level comment's getTwo_commets list must be non-null for this loop.
            for (int i = 0; i < mCommments.size(); i++) {
                CommentMainTwoCommetsEntity mTwoCommetsEntity = mCommments.get(i);
                int comment_type = mTwoCommetsEntity.getComment_type();
                // Type 2 becomes a comment with no receiver. Type 3 adds a receiver built from the
                // be_member_id and be_username fields. Any other type is dropped.
                if (comment_type == 2) {
                    mComment.add(new Comment(new User(mTwoCommetsEntity.getComment_id(), mTwoCommetsEntity.getUsername()),
                            mTwoCommetsEntity.getContent(),
                            null));
                } else if (comment_type == 3) {
                    mComment.add(new Comment(new User(mTwoCommetsEntity.getComment_id(), mTwoCommetsEntity.getUsername()),
                            mTwoCommetsEntity.getContent(),
                            new User(mTwoCommetsEntity.getBe_member_id(), mTwoCommetsEntity.getBe_username())));
                }
            }
            moment.setmComment(mComment);
            moments.add(moment);
        }
        // Replaces all rows, so rows added earlier by load-more are discarded.
        mAdapter.setNewData(moments);
    }

    @Override
    public void refreshCommentListFail() {
        BasicUtils.refreshFail(mDetailsSrl);
    }

    @Override
    public void loadMoreCommentListSuccess(List<CommentMainEntity> list) {
        BasicUtils.loadMoreSuccess(mDetailsSrl, list);
        // Rows are built in the same way as in refreshCommentListSuccess, but collected in a
        // separate list so only the new page is appended.
        List<Moment> moments1 = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            CommentMainEntity datasEntry = list.get(j);
            Moment moment = new Moment();
            moment.setMember_id(datasEntry.getMember_id());
            moment.setComment_id(datasEntry.getComment_id());
            moment.setComment_time(datasEntry.getComment_time());
            moment.setComment_type(datasEntry.getComment_type());
            moment.setContent(datasEntry.getContent());
            moment.setIs_praise(datasEntry.getIs_praise());
            moment.setLive_city(datasEntry.getLive_city());
            moment.setPortrait(datasEntry.getPortrait());
            moment.setUsername(datasEntry.getUsername());
            moment.setPraise_num(datasEntry.getPraise_num());

            ArrayList<Comment> mComment = new ArrayList<>();
            List<CommentMainTwoCommetsEntity> mCommments = datasEntry.getTwo_commets();
            for (int i = 0; i < mCommments.size(); i++) {
                CommentMainTwoCommetsEntity mTwoCommetsEntity = mCommments.get(i);
                int comment_type = mTwoCommetsEntity.getComment_type();
                if (comment_type == 2) {
                    mComment.add(new Comment(new User(mTwoCommetsEntity.getComment_id(), mTwoCommetsEntity.getUsername()),
                            mTwoCommetsEntity.getContent(),
                            null));
                } else if (comment_type == 3) {
                    mComment.add(new Comment(new User(mTwoCommetsEntity.getComment_id(), mTwoCommetsEntity.getUsername()),
                            mTwoCommetsEntity.getContent(),
                            new User(mTwoCommetsEntity.getBe_member_id(), mTwoCommetsEntity.getBe_username())));
                }
            }
            moment.setmComment(mComment);
            moments1.add(moment);
        }
        //adapter 持有的数据即 moments，只追加新的一页
        mAdapter.addData(moments1);
    }

    @Override
    public void loadMoreCommentListFail() {
        // Hands the failure to the refresh layout, leaving the rows already shown unchanged.
        BasicUtils.loadMoreFail(mDetailsSrl);
    }

    @Override
    public void cmmtMomentSuccess(CircleCommentEntity circleCommentEntity) {
        //输入框内容清空 +  键盘取消
        mCmmtInputEt.setText("");
        //刷新评论数量显示
        updateCmmtNum(true);
        //toggle空评论View
        toggleEmptyCmmt(mAdapter.getData().size() == 0);
        // The new comment is not inserted locally. The empty toggle above still reflects the old
        // rows, and this scroll plus the refresh bring in the server's list.
        mDetailsRv.scrollToPosition(0);
        KeyboardUtils.hideSoftInput(mCmmtInputEt);
        getPresenter().refreshMomentDetails(mCircleId);
    }

    @Override
    public void cmmtMonentTwoSuccess(TwoLevelCommentEntity moment) {
        ToastUtils.showShort("评论成功");

        // Replies are not inserted locally either. The full refresh brings them in under their
        // parent comment.
        getPresenter().refreshMomentDetails(mCircleId);
    }

    @Override
    public void cmmtMonentTwoFail() {
        ToastUtils.showShort("评论失败");
    }

    @Override
    public void cmmtMomentFail() {

    }

    @Override
    public void deleteSelfCommentSuccess(int position) {
        // The count drops first, clamped at zero. The row is removed only if the position is still
        // within the adapter's data, since a refresh may have shrunk the list.
        updateCmmtNum(false);
        if (BasicUtils.isPosInAdapterRange(mAdapter, position)) {
            mAdapter.remove(position);
        }
        // Shows the no-comment text again once the last row is gone.
        toggleEmptyCmmt(mAdapter.getData().size() == 0);
    }

    @Override
    public void deleteSelfCommentFail() {

    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    /**
     * 重写方法 - 属于Activity本身的
     *
     * @param isVisibility
     * @param keyboardHeight
     */
    @Override
    protected void onKeyboardVisibilityChanged(boolean isVisibility, int keyboardHeight) {
        super.onKeyboardVisibilityChanged(isVisibility, keyboardHeight);
        // Every keyboard change re-runs the bottom bar toggle, so the input row follows the
        // keyboard.
        toggleInputLayout(isVisibility);
    }

    /*==================
       自实现私有方法
     ==================*/

    /*========================
       广告+头 start
     ========================*/

    /**
     * 是否从个人页面进入
     *
     * @return
     */
    private boolean isFromSelf() {
        // Only the home-page entry counts as self. Every other source, including FROM_COLLECTION,
        // does not.
        return mWhereFrom == FROM_MY_HOME_PAGE;
    }

    /**
     * 修改我的动态设置 中的内容
     */
    private void updateMyOptionsDialogData(boolean isSecret) {
        if (mMyOptionsDialog != null) {
            // The second label offers the opposite of the current state. A secret moment shows the
            // make-public option, and a public one shows the make-secret option.
            mMyOptionsDialog.setData("删除", isSecret ? "设置为公开" : "设置为私密");
        }
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        //构建实例
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.item_moment_details_more_header, null);
        // These lookups fill the fields that the toggles and the ad callbacks use later.
        mHeaderSponsorContainer = mHeaderView.findViewById(R.id.fl_item_moment_details_header_sponsor_contaiiner);
        mHeaderSponsor = mHeaderView.findViewById(R.id.ll_item_moment_details_header_sponsor);
        mHeaderPraiseTitleTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_title);
        mHeaderPraiseEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_praise_empty);
        mHeaderCmmtEmptyTv = mHeaderView.findViewById(R.id.tv_item_moment_details_header_cmmt_empty);
    }

    /**
     * 暂无评论空View
     *
     * @param isShow
     */
    private void toggleEmptyCmmt(boolean isShow) {
        // Only the no-comment text is toggled. The rows themselves come from the adapter data.
        mHeaderCmmtEmptyTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换广告
     *
     * @param isShow
     */
    private void toggleSponsorShow(boolean isShow) {
        // The praise title is shown and hidden together with the ad.
        mHeaderSponsor.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mHeaderSponsorContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mHeaderPraiseTitleTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * toggle底部按钮，是否显示--可根据监测键盘状态仅显示 输入框
     *
     * @param isShow
     */
    private void toggleBottomBar(boolean isShow) {
        // Hides or shows the whole input area, including the edit row and the collect row.
        mInputContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击切换 输入框&&收藏评论 -> listener 隐藏控件
     *
     * @param isShowInputEt
     */
    private void toggleInputLayout(boolean isShowInputEt) {
        // The outer container stays hidden on pages opened from one's own home page.
        toggleBottomBar(!isFromSelf());
        // When the keyboard is up, the edit row shows and the collect row hides. When it goes
        // down, they swap back.
        mInputEtContainer.setVisibility(isShowInputEt ? View.VISIBLE : View.GONE);
        mCollectContainer.setVisibility(isShowInputEt ? View.GONE : View.VISIBLE);
    }

    /**
     * 外部单独设置 更新点赞数
     *
     * @param isPraised
     */
    private void updatePraiseNum(boolean isPraised) {
        // Without a handed-over moment, the praise state is not tracked at all.
        if (mDetailsMoment == null) {
            return;
        }
        //设置是否点赞
        mDetailsMoment.setIs_parise(isPraised ? 1 : 0);
        //设置更改数值
        int newNum = isPraised ? mDetailsMoment.getPraise_num() + 1 : mDetailsMoment.getPraise_num() - 1;
        // Adds or removes one and clamps at zero. For example, 3 becomes 4 on a praise, and an
        // unpraise at 0 stays 0.
        mDetailsMoment.setPraise_num(newNum < 0 ? 0 : newNum);
    }

    /**
     * 更新评论个数
     */
    private void updateCmmtNum(boolean isAdd) {
        if (mDetailsMoment == null) {
            return;
        }

        // Same clamp as for praises. For example, 5 becomes 6 after a new comment, and a delete at
        // 0 stays 0.
        int newNum = isAdd ? mDetailsMoment.getComment_num() + 1 : mDetailsMoment.getComment_num() - 1;
        mDetailsMoment.setComment_num(newNum < 0 ? 0 : newNum);
    }

    /**
     * 写入收藏状态
     *
     * @param isCollection
     */
    private void updateCollectNum(int isCollection) {
        if (mDetailsMoment == null) {
            return;
        }
        // The collect flag is written as given, with no validation of the value.
        mDetailsMoment.setIs_collect(isCollection);
    }

    /**
     * 获取点赞数量
     *
     * @return
     */
    private int getPraiseNum() {
        // Returns 0 when no moment was handed over, like getCmmtNum below.
        return mDetailsMoment == null ? 0 : mDetailsMoment.getPraise_num();
    }

    /**
     * 获取当前评论数
     *
     * @return
     */
    private int getCmmtNum() {
        return mDetailsMoment == null ? 0 : mDetailsMoment.getComment_num();
    }

    /**
     * 获取当前动态id
     *
     * @return
     */
    private String getCircleId() {
        // Returns an empty id when no moment was handed over, so the events below carry "" in that
        // case.
        return mDetailsMoment == null ? "" : mDetailsMoment.getCircle_id();
    }

    private void postMomentChangeBus() {
        // Posts only when a clicked position was passed in. The event carries that position, the
        // circle id and the current moment.
        if (mFromClickedPosition != -1) {
            MomentChangedEvent event = new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment);
            RxBus.getDefault().post("eventMomentItemChanged", event);
        }
    }

    /**
     * 展示删除Dialog
     *
     * @param commentId
     * @param position
     */
    private void showDeleteDialog(String commentId, int position) {
        // Stores the target for the sheet listener set in initEvents, which reads both fields when
        // entry 0 is tapped.
        mCurrentDeleteCmmtId = commentId;
        mCurrentDeleteClickPosition = position;
        mDeleteCmmtDialog.show(getSupportFragmentManager());
    }

    /**
     * 更新我的私密状态
     */
    private void updateMySecretState() {
        if (mDetailsMoment == null) {
            return;
        }
        // Flips 1 to 0. Any other value, 0 included, becomes 1.
        int isSecret = mDetailsMoment.getIs_secret();
        mDetailsMoment.setIs_secret(isSecret == 1 ? 0 : 1);
        // The message and the options labels are both based on the flipped state.
        showMessage(mDetailsMoment.isSecret() ? "设置私密成功" : "设置公开成功");
        updateMyOptionsDialogData(mDetailsMoment.isSecret());
    }

    /**
     * 计算 变换后的状态
     *
     * @return
     */
    private int getChangedSecretState() {
        // Computes the state a toggle would produce without changing anything. A value of 1, or no
        // moment, gives 0, and anything else gives 1.
        return (mDetailsMoment == null || mDetailsMoment.getIs_secret() == 1) ? 0 : 1;
    }

    private void postMomentDeleteBus() {
        // Deletion events are sent only for pages opened from the user's own home page that have a
        // clicked position.
        if (mFromClickedPosition != -1 && isFromSelf()) {
            MomentChangedEvent event = new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment);
            RxBus.getDefault().post("eventMomentItemDeleted", event);
        }
    }

    private void postMomentCollectionBus() {
        // Collection events are sent only for pages opened from the collection list that have a
        // clicked position. destroyed() is the caller that sends it.
        if (mFromClickedPosition != -1 && mWhereFrom == FROM_COLLECTION) {
            MomentChangedEvent event = new MomentChangedEvent(mFromClickedPosition, getCircleId(), mDetailsMoment);
            RxBus.getDefault().post("eventMomentItemCollectionChanged", event);
        }
    }

    /**
     * 是否被对方拉进黑名单
     *
     * @return
     */
    private boolean isBlackSide() {
        // Never true when opened from one's own home page. It is false while mDetailsMoment is
        // null, so the blacklist check only applies once a moment was handed over.
        return !isFromSelf() && mDetailsMoment != null && mDetailsMoment.isBlackSide();
    }

    private void showBrowse(NinePhotoLayout layout, ArrayList<String> list, int position) {
        // One packed position is added per image, each taken from its own item. The initial
        // capacity is only a hint and the list grows as needed.
        ArrayList<String> positions = new ArrayList<>(1);
        for (int i = 0; i < list.size(); i++) {
            // Each packed position comes from the item view at the same index as its image in
            // list, so the two lists line up one to one.
            positions.add(ViewPosition.from(layout.findItemViewForAdapterPosition(i)).pack());
        }
        // position picks the image that the browser opens on first.
        ImageBrowseActivity.start(this, list, positions, position, true);
    }

    /**
     * 输入评论
     *
     * @param view
     * @param user
     */
    public void inputComment(View view, User user) {
        // CommentFun runs the input UI. Its listener receives the typed text and the user being
        // replied to.
        CommentFun.inputComment(this, mDetailsRv, view, user, new CommentFun.InputCommentListener() {
            @Override
            public void onCommitComment(String comment, User replyUser) {
                KeyboardUtils.hideSoftInput(mCmmtInputEt);//收起键盘

                // A null reply user stops the request with a toast. The keyboard has already been
                // hidden above.
                if (replyUser == null) {
                    ToastUtils.showShort("回复人为空！");
                    return;
                }
                //请求服务器数据 - 二级评论
                getPresenter().cmmtMonentTwo(replyUser.mId, comment);
            }

        });
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {

        // An ad view from an earlier load is destroyed before the new one takes its place.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        //异常分支 - 回收资源
        if (mHeaderSponsorContainer == null) {
            return;
        }

        if (mHeaderSponsorContainer.getVisibility() != View.VISIBLE) {
            mHeaderSponsorContainer.setVisibility(View.VISIBLE);
        }

        // Old children are cleared so that only one ad sits in the container.
        if (mHeaderSponsorContainer.getChildCount() > 0) {
            mHeaderSponsorContainer.removeAllViews();
        }

        // Only the first ad is used, which matches the count of 1 passed to loadAD.
        nativeExpressADView = list.get(0);
        ScreenUtils.getScreenWidth(this);
        //视频广告需设置播放监听
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            // The media listener only logs the video's state at each stage.
            nativeExpressADView.setMediaListener(mediaListener);
        }
        mHeaderSponsorContainer.addView(nativeExpressADView);
        // render() is called after the view is attached. onRenderSuccess or onRenderFail then
        // reports the outcome.
        nativeExpressADView.render();

    }


    @Override
    public void onNoAD(AdError adError) {
        // Only logs the code and message. The sponsor container stays in whatever state it was in.
        Log.i("", String.format("onNoAD, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Log.i("11", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Log.i("11", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Reads the "clickUrl" entry from the view's ext map for the log line.
        Log.i("", "onADClicked" + nativeExpressADView.ext.get("clickUrl"));
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADClosed");
        // Closing the ad clears and hides the container. If it holds no children, nothing changes.
        if (mHeaderSponsorContainer != null) {//注意释放资源
            if (mHeaderSponsorContainer.getChildCount() > 0) {
                mHeaderSponsorContainer.removeAllViews();
                mHeaderSponsorContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Log.i("", "onADCloseOverlay");
    }

    /**
     * Formats state, duration and position for logging. It returns null when no video player is
     * bound.
     */
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" +
                    "state:" + videoPlayer.getVideoState() + "," +
                    "duration:" + videoPlayer.getDuration() + "," +
                    "position:" + videoPlayer.getCurrentPosition() +
                    "}";
        }
        return null;
    }

    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // Looks up the bound video player in the ad's data and logs its state.
            Log.i("", "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            Log.i("", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.d("", "");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i("", "onVideoPageClose");
        }
    };

    private void refreshAd() {

        try {
            // This activity is both the context and the listener, so results arrive in onADLoaded
            // or onNoAD.
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "YOUR_APP_ID", "YOUR_POS_ID", this); // 传入Activity
            Map<String, String> map = new HashMap<>();
            map.put("native_express_tag_1", "native_express_value_1");
            map.put("native_express_tag_2", "native_express_value_2");
            // The tag map is fixed key/value pairs attached to the request.
            nativeExpressAD.setTag(map);
            // Videos autoplay only on Wi-Fi, and they start muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // The maximum duration comes from an intent extra that start never sets, so it is 0
            // unless another caller adds it.
            nativeExpressAD.setMaxVideoDuration(getMaxVideoDuration());
            // Requests a single ad, which onADLoaded places in the header.
            nativeExpressAD.loadAD(1);

        } catch (NumberFormatException e) {
            // Only a NumberFormatException is caught here, and it is reported with a toast.
            Toast.makeText(this, "请输入合法的宽高数值", Toast.LENGTH_SHORT).show();
        }
    }

    private static final String TAG = "NativeExpressDemoActivity";
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;

    private int getMaxVideoDuration() {
        // A missing extra gives 0.
        int duration = getIntent().getIntExtra("maxVideoDuration", 0);
        return duration;
    }

    private ADSize getMyADSize() {
        return new ADSize(-1, -2);
    }

    /*========================
       广告+头 end
     ========================*/

    @Override
    protected boolean isKeyboardEnable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_details_more;
    }
}
