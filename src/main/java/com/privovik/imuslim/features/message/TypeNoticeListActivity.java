/*
 * Shows one category of messages as a pull-to-refresh, paged list; the category is a string type
 * taken from the launching intent. The type sets the title, background and adapter, decides which
 * row child taps are handled and where a row tap leads, and is passed to every presenter list
 * call. The presenter answers through the list, attention and read callbacks, and an RxBus event
 * reloads the first page. Leaving through the title bar's left view or the back key opens
 * MyNoticeActivity before finishing.
 */
package com.privovik.imuslim.features.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CommonunreadnumberEvent;
import com.privovik.imuslim.data.entities.MsgListEntity;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.recharge.PreRechargeActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @description: 新消息类别
 */
public class TypeNoticeListActivity extends BaseMvpActivity<TypeNoticeListContract.ViewLayer, TypeNoticeListContract.Presenter>
        implements TypeNoticeListContract.ViewLayer {

    /**
     * Intent extra key under which start stores the type and getBundleExtras reads it back.
     */
    private static final String KEY_TYPE = "TYPE";


    @BindView(R.id.tb_message)
    TitleBar titleBar;

    @BindView(R.id.srl_message)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.rv_message)
    RecyclerView recyclerView;

    private TypeNoticeListAdapter adapter;
    /**
     * Category string compared with "1" to "4"; initViews calls equals on it and parses it with
     * Integer.valueOf, so it must already hold a numeric string when initViews runs.
     */
    private String mType;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, TypeNoticeListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_notice_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, mType stays null.
        if (extras != null) {
            mType = extras.getString(KEY_TYPE);
        }
    }

    @NonNull
    @Override
    public TypeNoticeListContract.Presenter createPresenter() {
        return new TypeNoticeListPresenterImpl();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Both gestures pass mType, so the presenter loads the same category.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreList(mType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().refreshList(mType);
            }
        });
        // Named reference to the activity, used inside the lambdas below.
        TypeNoticeListActivity typeNoticeListActivity = this;
        titleBar.setOnLeftClickListener(v -> {
            MyNoticeActivity.start(typeNoticeListActivity);
            typeNoticeListActivity.finish();
        });
        if (mType.equals("4")) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_EDEDED));
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }
        // The category is parsed to an int for the adapter; a non-numeric mType throws
        // NumberFormatException here.
        adapter = new TypeNoticeListAdapter(Integer.valueOf(mType));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (mType.equals("1")) {
            titleBar.setTitle("系统消息");
        } else if (mType.equals("2")) {
            titleBar.setTitle("关注消息");
            // In category 2, a child view tap sends an attention request with the row position.
            // The position comes back in attentionSuccess, which updates that row.
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                MsgListEntity item = (MsgListEntity) adapter.getItem(position);
                if (item == null)
                    return;
                getPresenter().attention(item.getOperator_member_id(), position);
            });
        } else if (mType.equals("3")) {
            titleBar.setTitle("动态消息");
            // In category 3, a child view tap opens the operator's profile.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MsgListEntity data = (MsgListEntity) adapter.getItem(position);
                    OthersBasicInfoMainActivity.start(TypeNoticeListActivity.this, data.getOperator_member_id());
                }
            });
        } else {
            titleBar.setTitle("网站公告");
        }
        // Row taps route by category: in 1, child type 2 opens recharge and any other child type
        // shows the text; 2 opens the operator's profile; 3 opens the comment details; any other
        // category opens the browse page. child_type is a string here and is parsed to int, so it
        // must hold a number. Only the last branch marks the message read, and only when is_read
        // is "0".
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MsgListEntity item = (MsgListEntity) adapter.getItem(position);
            int type = Integer.parseInt(item.getChild_type());
            if (typeNoticeListActivity.mType.equals("1")) {
                if (type == 2) {
                    PreRechargeActivity.start(typeNoticeListActivity);
                }
                else {
                    EmptyActivity.start(typeNoticeListActivity, item.getContent());
                }
            } else if (typeNoticeListActivity.mType.equals("2")) {
                OthersBasicInfoMainActivity.start(typeNoticeListActivity, item.getOperator_member_id());
            } else if (typeNoticeListActivity.mType.equals("3")) {
                CommentDetialMainActivity.startFromNormal(typeNoticeListActivity, item.getRelation_id(), -1, item.getOperator_username());
            } else {
                NormalBrowseActivity.start(typeNoticeListActivity, item.getUrl(), "https://imoslem-project.oss-cn-beijing.aliyuncs.com/main/180.png", item.getTitle(), item.getContent(), type);
                if (item.getIs_read().equals("0")) {
                    typeNoticeListActivity.getPresenter().setRead(item.getMessage_id());
                }
            }
        });

    }


    /**
     * Receives events tagged eventCommonunreadnumberentityChanged on the main thread and reloads
     * the first page of this category for any non-null event.
     */
    @Subscribe(
            tags = {
                    @Tag(value = "eventCommonunreadnumberentityChanged"),
            },
            thread = EventThread.MAIN_THREAD
    )
    public void commonunreadnumberentity(CommonunreadnumberEvent o) {
        if (o != null) {
            getPresenter().refreshList(mType);
        }
    }

    @Override
    protected void destroyed() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().refreshList(mType);
    }


    @Override
    public void showMessage(String msg) {
        toastShort(msg);
    }

    @Override
    public void refreshListFail() {
        BasicUtils.refreshFail(smartRefreshLayout);
    }

    @Override
    public void loadMoreListFail() {
        BasicUtils.loadMoreFail(smartRefreshLayout);
    }

    @Override
    public void refreshListSuccess(List<MsgListEntity> list) {
        BasicUtils.refreshSuccess(smartRefreshLayout, list);
        // Replaces all rows with the first page; loadMoreListSuccess appends later ones.
        adapter.setNewData(list);
    }

    @Override
    public void loadMoreListSuccess(List<MsgListEntity> list) {
        BasicUtils.loadMoreSuccess(smartRefreshLayout, list);
        adapter.addData(list);
    }

    @Override
    public void attentionFail() {
    }

    @Override
    public void attentionSuccess(int position) {
        // The position comes from the tap that sent the request and may no longer fit the list if
        // it changed in the meantime; positions out of range are ignored.
        if (!BasicUtils.isPosInAdapterRange(adapter, position))
            return;
        MsgListEntity item = (MsgListEntity) adapter.getItem(position);
        if (item == null)
            return;
        // Flips the follow flag: 0 becomes 1 and any other value becomes 0, so a followed row with
        // 1 turns into 0.
        int i = item.getIs_follow() == 0 ? 1 : 0;
        item.setIs_follow(i);
        adapter.setData(position, item);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setReadSuccess() {
        showMessage("读成功");
    }

    @Override
    public void setReadFail(String msg) {
        showMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens MyNoticeActivity and finishes, like the title bar's left view; the
        // key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyNoticeActivity.start(this);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
