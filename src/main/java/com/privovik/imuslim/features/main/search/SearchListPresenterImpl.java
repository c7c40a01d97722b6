/*
 * Loads two separately paged lists for the search screen: a plain search list from
 * HomeRepository.getSearchList and a friend search filtered by a SearchConditionEntity. Each list
 * keeps its own page counter, which refresh resets to 1 and load-more advances before the request.
 * Results and failures go back to the view, and the isLoadMore flag chooses the refresh or
 * load-more callback. A failed load-more steps its counter back by one.
 */
package com.privovik.imuslim.features.main.search;

import com.privovik.core.base.BasePresenter;
import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.entities.SearchConditionEntity;
import com.privovik.imuslim.data.entities.SearchListEntity;
import com.privovik.imuslim.data.observer.DataObserver;
import com.privovik.imuslim.data.repositories.HomeRepository;

import java.util.List;

public class SearchListPresenterImpl extends BasePresenter<SearchListContract.ViewLayer> implements SearchListContract.Presenter {

    /**
     * Page of the plain search list last requested. It starts at 1 and is separate from the friend
     * search counter.
     */
    int mCurrentPage = 1;
    private int mSearchCurrentPage = 1;

    private HomeRepository mHomeRepository;

    public SearchListPresenterImpl() {
        mHomeRepository = HomeRepository.create();
    }

    @Override
    public void refreshSearchList() {
        mCurrentPage = 1;
        requestData(mCurrentPage, false);
    }

    @Override
    public void loadMoreSearchList() {
        // Incrementing before the request means the counter already names the page in flight. For
        // example, after page 1 this asks for page 2, and onFailure turns the counter back to 1,
        // so the next load-more asks for page 2 again.
        mCurrentPage++;
        requestData(mCurrentPage, true);
    }

    @Override
    public void refreshSearchFriend(SearchConditionEntity conditionEntity) {
        mSearchCurrentPage = 1;
        // conditionEntity must be non-null because its getters are read here. Max age is passed
        // before min age to match searchFriend's parameter order.
        searchFriend(mSearchCurrentPage, false, conditionEntity.getCityCode(),
                conditionEntity.getProvinceCode(), conditionEntity.getMaxAge(), conditionEntity.getMinAge(), conditionEntity.getSex());
    }

    @Override
    public void loadMoreSearchFriend(SearchConditionEntity conditionEntity) {
        mSearchCurrentPage++;
        searchFriend(mSearchCurrentPage, true, conditionEntity.getCityCode(),
                conditionEntity.getProvinceCode(), conditionEntity.getMaxAge(), conditionEntity.getMinAge(), conditionEntity.getSex());
    }

    private void requestData(int page, final boolean isLoadMore) {
        // The subscription is handed to addDisposable. The observer captures isLoadMore so that
        // the reply reaches the matching view callback.
        addDisposable(mHomeRepository.getSearchList(page).compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<SearchListEntity>>() {
                    @Override
                    public void onSuccess(final List<SearchListEntity> searchListEntities) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreSearchListSuccess(searchListEntities);
                            } else {
                                layer.refreshSearchListSuccess(searchListEntities);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String msg, final Throwable throwable) {
                        ifViewAttached(layer -> {
                            layer.showMessage(msg);
                            if (isLoadMore) {
                                // Only load-more rolls the page back; a failed refresh leaves the
                                // counter at 1.
                                mCurrentPage--;
                                layer.loadMoreSearchListFail();
                            } else {
                                layer.refreshSearchListFail();
                            }
                        });
                    }
                }));
    }

    private void searchFriend(int page, final boolean isLoadMore, String city, String comprovince, int maxAge, int minAge, int sex) {
        addDisposable(mHomeRepository.searchFriends(page, city, comprovince, maxAge, minAge, sex).compose(RxHelper.ioMain())
                .subscribeWith(new DataObserver<List<SearchListEntity>>() {
                    @Override
                    public void onSuccess(final List<SearchListEntity> searchListEntities) {
                        ifViewAttached(layer -> {
                            if (isLoadMore) {
                                layer.loadMoreSearchFriendSuccess(searchListEntities);
                            } else {
                                layer.refreshSearchFriendSuccess(searchListEntities);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final String msg, final Throwable throwable) {
                        ifViewAttached(layer -> {
                            layer.showMessage(msg);
                            if (isLoadMore) {
                                // Same rollback as the plain list, applied to the friend search
                                // counter so that a retry requests the same page again.
                                mSearchCurrentPage--;
                                layer.loadMoreSearchFriendFail();
                            } else {
                                layer.refreshSearchFriendFail();
                            }
                        });
                    }
                }));
    }
}
