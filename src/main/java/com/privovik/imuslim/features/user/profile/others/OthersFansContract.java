/*
 * MVP contract for a paged list of a member's fans. Refresh and load-more have separate success
 * and failure callbacks, so the view can replace the list for page one or append to it. The cancel
 * call takes the list position and hands it back on success, so the view can remove that row.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.FansListEntity;

import java.util.List;

public interface OthersFansContract {
    interface ViewLayer extends IMvpView {
        void refreshAttentionListSuccess(List<FansListEntity> data);
        void refreshAttentionListFail();
        void loadMoreAttentionListSuccess(List<FansListEntity> data);
        void loadMoreAttentionListFail();
        void cancelAttentionSuccess(int position);
        void cancelAttentionFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void refreshAttentionList(String memberId);
        void loadMoreAttentionList(String memberId);
        void cancelAttention(String memberId, int position);
    }
}
