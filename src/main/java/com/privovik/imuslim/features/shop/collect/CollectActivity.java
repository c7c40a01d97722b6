/*
 * Shows the user's collected goods in a pull-to-refresh, load-more list and keeps it in step with
 * the goods detail screen. initViews builds the RecyclerView and adapter, initEvents wires the
 * title bar, refresh layout and item clicks onto that adapter, and initData asks the presenter for
 * page one. The presenter answers through the four success and fail callbacks, which update the
 * refresh layout and either replace or append adapter rows. A main-thread bus event carrying a
 * clicked position removes that row once its goods is no longer collected.
 */
package com.privovik.imuslim.features.shop.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.GoodsChangedEvent;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.features.shop.browse.ShopBrowseActivity;
import com.privovik.imuslim.features.shop.list.ShopListAdapter;
import com.privovik.imuslim.utils.BasicUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 收藏商品列表 Activity
 */
public class CollectActivity extends BaseMvpActivity<CollectContract.ViewLayer, CollectContract.Presenter> implements CollectContract.ViewLayer {

    /**
     * These three views are set by CollectActivity_ViewBinding from the layout ids in the
     * annotations, so they are null before binding and again after unbind.
     */
    @BindView(R.id.tb_collect)
    TitleBar mTitleBar;
    @BindView(R.id.srl_collect)
    SmartRefreshLayout mCollectSrl;
    @BindView(R.id.rv_collect)
    RecyclerView mCollectRv;

    /**
     * Single adapter created in initViews; the item click handler, the presenter callbacks and
     * onGoodsCollectChanged all read or change this same instance, so positions mean the same
     * thing in each.
     */
    private ShopListAdapter mShopListAdapter;

    /**
     * No extras are put in the intent, which is why getBundleExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public CollectContract.Presenter createPresenter() {
        // The new presenter holds the page counter that refresh and load more share for this
        // screen.
        return new CollectPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        mCollectRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initEvents attaches its item click listener to it.
        mShopListAdapter = new ShopListAdapter();
        mCollectRv.setAdapter(mShopListAdapter);
    }

    @Override
    protected void initEvents() {
        // The title bar's left text acts as back and simply closes the activity.
        singleClick(mTitleBar.getLeftTv(), v -> finish());
        // 刷新， 加载更多数据
        mCollectSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The presenter owns the page number: it advances it here and lowers it again in
                // its failure callback.
                getPresenter().loadMoreCollectList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mCollectSrl);
                getPresenter().refreshCollectList();
            }
        });
        mShopListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is handed to the detail screen; onGoodsCollectChanged later looks
                // up a row in this same adapter by event.getClickedPosition().
                GoodsEntity clickedGoods = mShopListAdapter.getItem(position);
                if (clickedGoods != null) {
                    // 启动商品详情页面
                    ShopBrowseActivity.startFromCollection(CollectActivity.this, clickedGoods, position);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // First load is a refresh of page one, answered by refreshCollectListSuccess or
        // refreshCollectListFail.
        getPresenter().refreshCollectList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshCollectListSuccess(List<GoodsEntity> collectList) {
        // A refresh replaces every row with the new first page, so rows from earlier load-more
        // pages are dropped.
        BasicUtils.refreshSuccess(mCollectSrl, collectList);
        mShopListAdapter.setNewData(collectList);
    }

    @Override
    public void refreshCollectListFail() {
        BasicUtils.refreshFail(mCollectSrl);
    }

    @Override
    public void loadMoreCollectListSuccess(List<GoodsEntity> collectList) {
        BasicUtils.loadMoreSuccess(mCollectSrl, collectList);
        // Load more appends after existing rows, so the positions of earlier rows stay valid for
        // onGoodsCollectChanged.
        mShopListAdapter.addData(collectList);
    }

    @Override
    public void loadMoreCollectListFail() {
        BasicUtils.loadMoreFail(mCollectSrl);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    @Override
    protected void destroyed() {

    }

    /**
     * Handles only events tagged eventShopItemCollectionChanged, on the main thread, so the
     * adapter is changed on the UI thread.
     */
    @Subscribe(
            tags = {
                    @Tag("eventShopItemCollectionChanged")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onGoodsCollectChanged(GoodsChangedEvent event) {
        if (event == null) return;
        // 从浏览界面返回的事件
        if (!BasicUtils.isPosInAdapterRange(mShopListAdapter, event.getClickedPosition())) return;
        // 更新收藏对象的收藏状态
        GoodsEntity clickedGoods = mShopListAdapter.getItem(event.getClickedPosition());
        GoodsEntity eventGoods = event.getGoods();
        if (clickedGoods == null || eventGoods == null) return;
        // Out-of-range positions, missing goods or a goods_id mismatch all leave the list alone,
        // since rows may have moved after a refresh since the click; with clicked position 3,
        // matching ids and is_collect 0, row 3 is removed, while is_collect 1 keeps it.
        if (!clickedGoods.getGoods_id().equals(event.getGoods().getGoods_id())) return;
        if (eventGoods.getIs_collect() == 0) {  // 说明取消了收藏
            mShopListAdapter.remove(event.getClickedPosition());
        }
    }

}
