/*
 * Defines the goods-list screen: the presenter offers refresh and load-more for a member's goods,
 * and the view is told of success, with the page of goods, or of failure on each path.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.GoodsEntity;

import java.util.List;

public interface OthersBasicInfoMainShopContract {

    interface ViewLayer extends IMvpView {

        void refreshGoodsListSuccess(List<GoodsEntity> goodsList);

        void refreshGoodsListFail();

        void loadMoreGoodsListSuccess(List<GoodsEntity> goodsList);

        void loadMoreGoodsListFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshGoodsList(String memberId, int typeId);

        void loadMoreGoodsList(String memberId, int typeId);

    }

}
