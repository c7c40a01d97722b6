/*
 * Pairs the view and presenter of the followed-members screen. Each presenter request has a
 * success and a failure callback on ViewLayer, and refresh and load-more report separately so the
 * view can replace or append rows.
 */
package com.privovik.imuslim.features.main.find.attention;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.AttentionEntity;

import java.util.List;

public interface AttentionContract {

    interface ViewLayer extends IMvpView {

        void refreshAttentionListSuccess(List<AttentionEntity> data);

        void refreshAttentionListFail();

        void loadMoreAttentionListSuccess(List<AttentionEntity> data);

        void loadMoreAttentionListFail();

        void cancelAttentionSuccess(int position);

        void cancelAttentionFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshAttentionList();

        void loadMoreAttentionList();

        /**
         * position is not used for the request; it is handed back unchanged to
         * cancelAttentionSuccess.
         */
        void cancelAttention(String memberId, int position);
    }
}
