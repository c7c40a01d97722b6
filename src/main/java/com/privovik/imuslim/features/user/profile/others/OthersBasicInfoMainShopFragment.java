/*
 * Shows a member's goods as a list that grows as the user pulls up, with a status layout for
 * loading, empty, error and content. The member id comes in through the fragment arguments.
 * initData then asks the presenter for page 1, and the presenter replies through the refresh or
 * load-more methods here. Tapping an item opens the goods browse screen with the type id and
 * position. A bus event tagged eventShopCollectAndBrowseChanged later brings back changed collect
 * and browse flags, which are copied onto the matching row.
 */
package com.privovik.imuslim.features.user.profile.others;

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
import com.privovik.imuslim.features.shop.list.ShopListAdapter;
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

public class OthersBasicInfoMainShopFragment extends BaseMvpFragment<OthersBasicInfoMainShopContract.ViewLayer, OthersBasicInfoMainShopContract.Presenter>
        implements OthersBasicInfoMainShopContract.ViewLayer {

    /**
     * Argument key that newInstance writes the member id under and getBundleExtras reads it from.
     */
    private static final String KEY_MEMBER_ID = "KEY_MEMBER_ID";

    @BindView(R.id.srl_shop_list)
    SmartRefreshLayout mListSrl;
    @BindView(R.id.rv_shop_list)
    RecyclerView mListRv;
    @BindView(R.id.common_layout)
    MultiStatusLayout multiStatusLayout;

    private ShopListAdapter mShopListAdapter;

    private String mMemberId;
    // 商品类型
    private int mTypeId = 1;

    /**
     * Creating the fragment through this factory puts the member id into the arguments, where it
     * survives recreation and is read back by getBundleExtras.
     */
    public static OthersBasicInfoMainShopFragment newInstance(String memberId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEMBER_ID, memberId);
        OthersBasicInfoMainShopFragment fragment = new OthersBasicInfoMainShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // With no arguments mMemberId stays null, and that null is what the presenter receives.
        if (bundle != null) {
            mMemberId = bundle.getString(KEY_MEMBER_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_others_basic_shop;
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // The loading state stays until the first refresh reports success or failure.
        multiStatusLayout.showLoading();
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mListRv.addItemDecoration(Divider.builder()
                .height(BasicUtils.dp2px(0.5f))
                .color(getResColor(R.color.color_gray_divider))
                .build());
        mShopListAdapter = new ShopListAdapter();
        mListRv.setAdapter(mShopListAdapter);

        // Retry from the error state shows loading again and repeats a page-1 refresh.
        multiStatusLayout.setOnRetryClickListener(v -> {
            multiStatusLayout.showLoading();
            getPresenter().refreshGoodsList(mMemberId, mTypeId);
        });
    }

    @Override
    protected void initEvents() {
        // 列表 item 点击
        mShopListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsEntity goodsEntity = mShopListAdapter.getItem(position);
                // The null check skips the launch when the adapter has no item at the tapped
                // position.
                if (goodsEntity != null) {
                    ShopBrowseActivity.startFromShopList(mActivity, mTypeId, goodsEntity, position);
                }
            }
        });
        // 下拉刷新加载
        mListSrl.setEnableRefresh(false);
        mListSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPresenter().loadMoreGoodsList(mMemberId, mTypeId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BasicUtils.onRefresh(mListSrl);
                getPresenter().refreshGoodsList(mMemberId, mTypeId);
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        getPresenter().refreshGoodsList(mMemberId, mTypeId);
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public OthersBasicInfoMainShopContract.Presenter createPresenter() {
        return new OthersBasicInfoMainShopPresenterImpl();
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refreshGoodsListSuccess(List<GoodsEntity> goodsList) {
        BasicUtils.refreshSuccess(mListSrl, goodsList);
        mShopListAdapter.setNewData(goodsList);

        // An empty first page shows the empty state; the adapter has already been given the empty
        // list.
        if (goodsList.isEmpty()) {
            multiStatusLayout.showEmpty();
        } else {
            // A non-empty page whose first item has a null goods_id is also treated as empty.
            if (goodsList.get(0).getGoods_id() == null) {
                multiStatusLayout.showEmpty();
            } else {
                // Content replaces the current state only when getViewStatus returns 1 or 2; in
                // any other status the layout is left unchanged.
                if ((multiStatusLayout.getViewStatus() == 1)
                        || (multiStatusLayout.getViewStatus() == 2)) {
                    multiStatusLayout.showContent();
                }
            }
        }
    }

    @Override
    public void refreshGoodsListFail() {
        BasicUtils.refreshFail(mListSrl);
        // A failed refresh shows the error state only when nothing is listed yet; otherwise the
        // existing rows stay visible.
        if (mShopListAdapter.getData().isEmpty()) {
            multiStatusLayout.showError();
        }
    }

    @Override
    public void loadMoreGoodsListSuccess(List<GoodsEntity> goodsList) {
        BasicUtils.loadMoreSuccess(mListSrl, goodsList);
        // addData appends after the existing rows, so positions from earlier pages stay the same
        // and events that carry a position still match.
        mShopListAdapter.addData(goodsList);
    }

    @Override
    public void loadMoreGoodsListFail() {
        BasicUtils.loadMoreFail(mListSrl);
    }

    // 商品收藏改变
    @Subscribe(thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("eventShopCollectAndBrowseChanged")
            })
    public void onGoodsCollectChanged(GoodsChangedEvent event) {
        // Checks run in order: a non-null event, a matching type, a position inside the adapter,
        // then the same goods_id at that position. This way a stale position that now holds a
        // different item is left alone.
        if (event == null) {
            return;
        }
        // 判断类型是否是当前类型
        if (event.getTypeId() != mTypeId) {
            return;
        }
        // 判断位置是否有效
        if (!BasicUtils.isPosInAdapterRange(mShopListAdapter, event.getClickedPosition())) {
            return;
        }
        // 更新收藏状态
        GoodsEntity currGoods = mShopListAdapter.getItem(event.getClickedPosition());
        GoodsEntity targetGoods = event.getGoods();
        // 判断当前产品和 event 中的产品 ID 是否相同，如果相同，更新收藏状态
        if ((currGoods != null) && (targetGoods != null)
                && currGoods.getGoods_id().equals(event.getGoods().getGoods_id())) {
            // Only the entity fields at that row are changed; this handler does not tell the
            // adapter to redraw.
            currGoods.setIs_collect(targetGoods.getIs_collect());
            currGoods.setIs_browse(targetGoods.getIs_browse());
        }
    }
}
