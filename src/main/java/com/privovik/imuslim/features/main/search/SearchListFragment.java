/*
 * Shows friend search results in a two-column pull-to-refresh grid and switches between a default
 * list and a filtered search. It loads the default list on start. Tapping the title opens
 * SearchConditionFragment, whose confirm posts a SearchConditionEntity that onSearchFriend
 * receives over RxBus. Once mConditionEntity is set, refresh and load-more call the friend-search
 * presenter methods instead of the default ones, and the title shows the chosen filter. Presenter
 * callbacks update the refresh layout, replace or append adapter data, and dismiss the loading
 * dialog.
 */
package com.privovik.imuslim.features.main.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.base.BaseMvpFragment;
import com.privovik.core.utils.DrawableHelper;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.SearchConditionEntity;
import com.privovik.imuslim.data.entities.SearchListEntity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.utils.BasicUtils;
import com.privovik.imuslim.widgets.dialog.LoadingDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 搜索好友 列表
 */
public class SearchListFragment extends BaseMvpFragment<SearchListContract.ViewLayer,
        SearchListContract.Presenter> implements SearchListContract.ViewLayer {

    @BindView(R.id.tb_search_list)
    LinearLayout mTitleLayout;
    @BindView(R.id.tv_search_list_back)
    AppCompatTextView mBackTv;
    @BindView(R.id.tv_search_list_title)
    AppCompatTextView mTitleTv;
    @BindView(R.id.srl_search_list)
    SmartRefreshLayout mSearchSrl;
    @BindView(R.id.rv_search_list)
    RecyclerView mSearchRv;

    /**
     * Created in initViews and released in destroyed.
     */
    private LoadingDialog mLoadingDialog;
    private SearchListAdapter mSearchListAdapter;
    /**
     * Null until the first confirmed filter arrives. No code here resets it to null, so every
     * later refresh and load-more stays on the filtered search.
     */
    private SearchConditionEntity mConditionEntity;

    public static SearchListFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    @Override
    protected void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        mLoadingDialog = LoadingDialog.newInstance("加载中...");
        // A rounded 5dp background makes the title look like a search box; after a search, its
        // text is replaced by the filter summary.
        mTitleTv.setBackgroundDrawable(DrawableHelper.createShape(mActivity, R.color.color_bg_gray,
                ConvertUtils.dp2px(5)));
        mTitleTv.setText("点击搜索");

        mSearchRv.setLayoutManager(new GridLayoutManager(mActivity, 2, GridLayoutManager.VERTICAL, false));
        // Two result columns with 10dp spacing between cells.
        mSearchRv.addItemDecoration(new GridSpacingItemDecoration(2, ConvertUtils.dp2px(10), true));
        mSearchListAdapter = new SearchListAdapter();
        mSearchRv.setAdapter(mSearchListAdapter);
    }

    @Override
    protected void initEvents() {
        // Pushes the condition screen inside this fragment's stack; the chosen filter comes back
        // later through onSearchFriend, not as a return value.
        singleClick(mTitleTv, o -> start(SearchConditionFragment.newInstance()));
        singleClick(mBackTv, o -> mActivity.finish());
        mSearchListAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchListEntity entity = mSearchListAdapter.getItem(position);
                // The null check ignores taps whose position has no item.
                if (entity != null) {
                    OthersBasicInfoMainActivity.start(mActivity, entity.getMember_id());
                }
            }
        });
        mSearchSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // BasicUtils.onRefresh runs before the request, and the request then depends on
                // whether a filter has been chosen.
                BasicUtils.onRefresh(mSearchSrl);
                if (mConditionEntity != null) {
                    refreshSearchFriends();
                } else {
                    // No filter has been chosen yet, so the default list is reloaded.
                    getPresenter().refreshSearchList();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mConditionEntity != null) {
                    loadMoreSearchFriends();
                } else {
                    getPresenter().loadMoreSearchList();
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The first load is always the unfiltered list, and the loading dialog stays up until a
        // callback hides it.
        getPresenter().refreshSearchList();
        showLoading();
    }

    @Override
    protected void destroyed() {
        // The null check lets destroyed run twice without failing; clearing the field drops the
        // dialog reference.
        if (mLoadingDialog != null) {
            mLoadingDialog.clearRefOnDestroy();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @NonNull
    @Override
    public SearchListContract.Presenter createPresenter() {
        return new SearchListPresenterImpl();
    }

    @Override
    public void showLoading() {
        // The child fragment manager ties the dialog to this fragment.
        mLoadingDialog.show(getChildFragmentManager());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissDialog(mLoadingDialog);
    }

    @Override
    public void showMessage(String message) {
        toastShort(message);
    }

    @Override
    public void refreshSearchListSuccess(List<SearchListEntity> beanList) {
        // BasicUtils receives the new page before the adapter replaces all items with it.
        BasicUtils.refreshSuccess(mSearchSrl, beanList);
        mSearchListAdapter.setNewData(beanList);

        hideLoading();
    }

    @Override
    public void refreshSearchListFail() {
        BasicUtils.refreshFail(mSearchSrl);

        hideLoading();
    }

    @Override
    public void loadMoreSearchListSuccess(List<SearchListEntity> beanList) {
        // Load-more appends the page to the items already shown.
        BasicUtils.loadMoreSuccess(mSearchSrl, beanList);
        mSearchListAdapter.addData(beanList);

        hideLoading();
    }

    @Override
    public void loadMoreSearchListFail() {
        BasicUtils.loadMoreFail(mSearchSrl);

        hideLoading();
    }

    @Override
    public void refreshSearchFriendSuccess(List<SearchListEntity> beanList) {
        BasicUtils.refreshSuccess(mSearchSrl, beanList);
        mSearchListAdapter.setNewData(beanList);

        hideLoading();
    }

    @Override
    public void refreshSearchFriendFail() {
        BasicUtils.refreshFail(mSearchSrl);

        hideLoading();
    }

    @Override
    public void loadMoreSearchFriendSuccess(List<SearchListEntity> beanList) {
        // Unlike the default-list callbacks, these two do not call hideLoading;
        // loadMoreSearchFriends never shows the dialog in the first place.
        BasicUtils.loadMoreSuccess(mSearchSrl, beanList);
        mSearchListAdapter.addData(beanList);
    }

    @Override
    public void loadMoreSearchFriendFail() {
        BasicUtils.loadMoreFail(mSearchSrl);
    }

    /**
     * Runs on the main thread for each entity posted by the condition screen's confirm. For
     * example, province A, city B, ages 20 and 30 and sex string S give the title "A B 20-30 S".
     * The new filter then triggers a full refresh.
     */
    @Subscribe(tags = {@Tag("eventSearchConditionSuccess")}, thread = EventThread.MAIN_THREAD)
    public void onSearchFriend(SearchConditionEntity conditionEntity) {
        mConditionEntity = conditionEntity;
        mTitleTv.setText(conditionEntity.getProvince() + " " + conditionEntity.getCity() + " "
                + conditionEntity.getMinAge() + "-" + conditionEntity.getMaxAge()
                + " " + conditionEntity.getSexStr());
        refreshSearchFriends();
    }

    /**
     * Shows the loading dialog before the request. With no filter, it reports a refresh failure
     * instead of sending a request.
     */
    private void refreshSearchFriends() {
        if (mConditionEntity != null) {
            showLoading();
            getPresenter().refreshSearchFriend(mConditionEntity);
        } else {
            refreshSearchFriendFail();
        }
    }

    /**
     * Unlike refresh, load-more shows no dialog; with no filter, it reports a load-more failure.
     */
    private void loadMoreSearchFriends() {
        if (mConditionEntity != null) {
            getPresenter().loadMoreSearchFriend(mConditionEntity);
        } else {
            loadMoreSearchFriendFail();
        }
    }
}
