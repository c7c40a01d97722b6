/*
 * Shows a paged, pull-to-refresh list of recommended goods for one member id, which arrives in the
 * start intent. Refresh and load-more gestures are forwarded to the presenter with that id. The
 * presenter answers through the success or fail callbacks, which update the refresh layout and
 * then either replace or append the adapter data. Tapping a row opens the browse screen with that
 * goods item and its row position. A later bus event carrying the same position copies the collect
 * and browse flags back into that row's entity.
 */
package com.privovik.imuslim.features.shop.recommend;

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

public class GoodsRecommendActivity extends BaseMvpActivity<GoodsRecommendContract.ViewLayer, GoodsRecommendContract.Presenter>
        implements GoodsRecommendContract.ViewLayer {

    /**
     * Extra key written by start and read back in getBundleExtras.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.tb_recommend)
    TitleBar mTitleBar;
    @BindView(R.id.srl_recommend)
    SmartRefreshLayout mRecommendSrl;
    @BindView(R.id.rv_recommend)
    RecyclerView mRecommendRv;

    private ShopListAdapter mShopListAdapter;
    /**
     * Starts as an empty string and stays empty when extras are null. getString with a default
     * also returns empty for a missing key, so the presenter never receives null from here.
     */
    private String mMemberId = "";

    public static void start(Context context, String memberId) {
        Intent intent = new Intent(context, GoodsRecommendActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public GoodsRecommendContract.Presenter createPresenter() {
        return new GoodsRecommendPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            mMemberId = extras.getString(KEY_MEMBER_ID, "");
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // The adapter must be created here because the item listener in initEvents calls
        // mShopListAdapter directly and would hit a null field otherwise.
        mRecommendRv.setLayoutManager(new LinearLayoutManager(this));
        mShopListAdapter = new ShopListAdapter();
        mRecommendRv.setAdapter(mShopListAdapter);
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), o -> finish());
        mRecommendSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more sends the same member id; the presenter works out the next page number
                // itself.
                getPresenter().loadMoreRecommendGoodsList(mMemberId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The layout goes to the shared helper before the presenter restarts from page
                // one.
                BasicUtils.onRefresh(mRecommendSrl);
                getPresenter().refreshRecommendGoodsList(mMemberId);
            }
        });
        // 点击事件
        mShopListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null, so the browse screen opens only for a real entity.
                GoodsEntity goods = mShopListAdapter.getItem(position);
                if (goods != null) {
                    // The position travels with the goods so the event that comes back can be
                    // matched to this row.
                    ShopBrowseActivity.startFromGoodsRecommend(GoodsRecommendActivity.this, goods, position);
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load goes through the refresh path, so it requests page one and replaces the
        // adapter data.
        getPresenter().refreshRecommendGoodsList(mMemberId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_recommend;
    }

    @Override
    protected void destroyed() {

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

    @Override
    public void refreshRecommendGoodsListSuccess(List<GoodsEntity> list) {
        // A refresh replaces all rows with the new page.
        BasicUtils.refreshSuccess(mRecommendSrl, list);
        mShopListAdapter.setNewData(list);
    }

    @Override
    public void refreshRecommendGoodsListFail() {
        BasicUtils.refreshFail(mRecommendSrl);
    }

    @Override
    public void loadMoreRecommendGoodsListSuccess(List<GoodsEntity> list) {
        // Load more appends, so earlier pages stay in place.
        BasicUtils.loadMoreSuccess(mRecommendSrl, list);
        mShopListAdapter.addData(list);
    }

    @Override
    public void loadMoreRecommendGoodsListFail() {
        BasicUtils.loadMoreFail(mRecommendSrl);
    }

    /**
     * 商品收藏/浏览状态发生改变
     *
     * @param goodsChangedEvent 商品浏览/收藏状态发生改变
     */
    @Subscribe(tags = @Tag("eventShopCollectAndBrowseChanged"), thread = EventThread.MAIN_THREAD)
    public void onGoodsCollectChanged(GoodsChangedEvent goodsChangedEvent) {
        // Only events whose type id is -1 are handled. Any other id returns before the adapter is
        // touched.
        if (goodsChangedEvent == null) return;
        // 这里过滤调除商品推荐外的其他请求
        if (goodsChangedEvent.getTypeId() != -1) return;
        // The clicked position must still be inside the adapter range, because the list may have
        // been refreshed while the browse screen was open.
        if (!BasicUtils.isPosInAdapterRange(mShopListAdapter, goodsChangedEvent.getClickedPosition()))
            return;
        // 更新 UI
        GoodsEntity oldGoods = mShopListAdapter.getItem(goodsChangedEvent.getClickedPosition());
        GoodsEntity newGoods = goodsChangedEvent.getGoods();
        // The goods ids must also match. For example, if row 3 was clicked but row 3 now holds a
        // different goods item, nothing changes. If the ids match, only the two flags are copied
        // onto the existing entity.
        if (oldGoods == null || newGoods == null || !oldGoods.getGoods_id().equals(goodsChangedEvent.getGoods().getGoods_id()))
            return;
        oldGoods.setIs_collect(newGoods.getIs_collect());
        oldGoods.setIs_browse(newGoods.getIs_browse());
    }
}
