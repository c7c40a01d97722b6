/*
 * Defines the two sides of the fan-list MVP pair: the presenter takes refresh, load-more and
 * cancel requests, and the view gets one success or fail callback for each. The position given to
 * cancelAttention comes back unchanged in cancelAttentionSuccess, so the view knows which row to
 * remove.
 */
package com.privovik.imuslim.features.main.find.fans;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FansListEntity;

import java.util.List;

public interface FansContract {

    interface Presenter extends MvpPresenter<ViewLayer> {
        void refreshAttentionList();

        void loadMoreAttentionList();

        void cancelAttention(String memberId, int position);
    }

    interface ViewLayer extends IMvpView {
        void refreshAttentionListSuccess(List<FansListEntity> data);

        void refreshAttentionListFail();

        void loadMoreAttentionListSuccess(List<FansListEntity> data);

        void loadMoreAttentionListFail();

        void cancelAttentionSuccess(int clickPosition);

        void cancelAttentionFail();
    }

}
