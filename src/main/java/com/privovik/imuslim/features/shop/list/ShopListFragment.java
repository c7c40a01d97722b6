/*
 * Shows one type of goods, chosen by the type id in the fragment arguments, as a pull-to-refresh,
 * load-more list inside a status layout that switches between loading, empty, error and content.
 * isLazyInit returns true, and initData asks the presenter for page one of that type; the
 * presenter replies through the refresh and load-more callbacks. Tapping a row opens the detail
 * screen with the type id, goods and position, and a main-thread bus event copies collect and
 * browse flags back onto the matching row. The status layout's retry button reloads page one.
 */
package com.privovik.imuslim.features.shop.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.GoodsChangedEvent;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.features.shop.browse.ShopBrowseActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zrq.divider.Divider;

import java.util.List;

/**
 * 商品列表 Fragment
 */
public class ShopListFragment extends BaseMvpFragment<ShopListContract.ViewLayer, ShopListContract.Presenter> implements ShopListContract.ViewLayer {

    /**
     * Argument key written by newInstance and read by getBundleExtras.
     */
    private static final String KEY_TYPE_ID = "KEY_TYPE_ID";

    @BindView(R.id.srl_shop_list)
    SmartRefreshLayout mListSrl;
    @BindView(R.id.rv_shop_list)
    RecyclerView mListRv;
    @BindView(R.id.common_layout)
    MultiStatusLayout multiStatusLayout;

    private ShopListAdapter mShopListAdapter;
    /**
     * Type of goods listed here, sent with every request and used to ignore bus events for other
     * types; 1 if the key is absent, 0 if getBundleExtras receives null.
     */
    private int mTypeId;

    /**
     * The type id is kept in the arguments bundle, so it is read back in getBundleExtras rather
     * than passed to a constructor.
     */
    public static ShopListFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE_ID, typeId);
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_list;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mTypeId = extras.getInt(KEY_TYPE_ID, 1);
        }
    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Loading shows until a refresh callback switches to content, empty or error.
        multiStatusLayout.showLoading();
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Half-dp gray divider between rows, converted to pixels with BasicUtils.dp2px.
        mListRv.addItemDecoration(Divider.builder().height(BasicUtils.dp2px(0.5f)).color(getResColor(R.color.color_gray_divider)).build());
        mShopListAdapter = new ShopListAdapter();
        mListRv.setAdapter(mShopListAdapter);
        // Retry after an error shows loading again and requests page one, so it ends in
        // refreshGoodsListSuccess or refreshGoodsListFail like the first load.
        multiStatusLayout.setOnRetryClickListener(v -> {
            multiStatusLayout.showLoading();
            getPresenter().refreshGoodsList(mTypeId);
        });
    }

    @Override
    protected void initEvents() {
        mShopListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsEntity clickedGoods = mShopListAdapter.getItem(position);
                if (clickedGoods != null) {
                    // 启动商品详情页面
                    ShopBrowseActivity.startFromShopList(mActivity, mTypeId, clickedGoods, position);
                }
            }
        });
        // 刷新， 加载更多数据
        mListSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The presenter owns the page number; only the type id is passed.
                getPresenter().loadMoreGoodsList(mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mListSrl);
                getPresenter().refreshGoodsList(mTypeId);
            }
        });
    }

    @Override
    protected boolean isLazyInit() {
        return true;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Requests page one of mTypeId; the loading state set in initViews stays until a refresh
        // callback arrives.
        getPresenter().refreshGoodsList(mTypeId);
    }

    @NonNull
    @Override
    public ShopListContract.Presenter createPresenter() {
        return new ShopListPresenterImpl();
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
    public void refreshGoodsListSuccess(List<GoodsEntity> goodsList) {
        BasicUtils.refreshSuccess(mListSrl, goodsList);
        mShopListAdapter.setNewData(goodsList);
        // An empty page shows the empty state even if rows were shown before, since setNewData has
        // just cleared them; otherwise content is shown only when the status value is 1 or 2, and
        // any other status is left as it is.
        if (goodsList.isEmpty()) {
            multiStatusLayout.showEmpty();
        } else {
            if (multiStatusLayout.getViewStatus() == 1
                    || multiStatusLayout.getViewStatus() == 2) {
                multiStatusLayout.showContent();
            }
        }
    }

    @Override
    public void refreshGoodsListFail() {
        // The status layout shows the error state only when no goods have been loaded yet.
        BasicUtils.refreshFail(mListSrl);
        // A failed pull-to-refresh over loaded rows keeps them, and only the presenter's
        // showMessage toast reports it.
        if (mShopListAdapter.getData().isEmpty()) {
            multiStatusLayout.showError();
        }
    }

    @Override
    public void loadMoreGoodsListSuccess(List<GoodsEntity> goodsList) {
        BasicUtils.loadMoreSuccess(mListSrl, goodsList);
        // Appended rows keep earlier positions valid for onGoodsCollectChanged.
        mShopListAdapter.addData(goodsList);
    }

    @Override
    public void loadMoreGoodsListFail() {
        BasicUtils.loadMoreFail(mListSrl);
    }

    @Override
    protected void destroyed() {

    }

    /**
     * Listens for eventShopCollectAndBrowseChanged on the main thread, a different tag from the
     * one CollectActivity handles.
     */
    @Subscribe(
            tags = {
                    @Tag("eventShopCollectAndBrowseChanged")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onGoodsCollectChanged(GoodsChangedEvent event) {
        if (event == null) return;
        // Positions only mean something within the list of one type, so events for another mTypeId
        // are ignored.
        if (event.getTypeId() != mTypeId) return;
        // 从详情界面返回的事件
        if (!BasicUtils.isPosInAdapterRange(mShopListAdapter, event.getClickedPosition())) return;
        // 对象的收藏状态、浏览状态
        GoodsEntity clickedGoods = mShopListAdapter.getItem(event.getClickedPosition());
        GoodsEntity eventGoods = event.getGoods();
        if (clickedGoods == null || eventGoods == null) return;
        // The goods_id match guards against the list having changed since the click, for example
        // after a refresh.
        if (!clickedGoods.getGoods_id().equals(event.getGoods().getGoods_id())) return;
        // Only the entity's flags change, in place; convert shows neither flag, so the row needs
        // no rebind, and this updated entity is what a later tap passes to the detail screen.
        clickedGoods.setIs_collect(eventGoods.getIs_collect());
        clickedGoods.setIs_browse(eventGoods.getIs_browse());
    }

}
