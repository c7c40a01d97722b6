/*
 * Declares both sides of the system message screen: the presenter's request methods and the view
 * callbacks that report whether each request succeeded. refreshNoticeList and loadMoreNoticeList
 * reply through the matching list callbacks.
 */
package com.privovik.imuslim.features.message;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.NoticeEntity;

import java.util.List;

public interface SystemMessageContract {

    interface ViewLayer extends IMvpView {

        void refreshNoticeListSuccess(List<NoticeEntity> noticeEntities);

        void refreshNoticeListFail();

        void loadMoreNoticeListSuccess(List<NoticeEntity> noticeEntities);

        void loadMoreNoticeListFail();

        void setNoticeReadSuccess(int position);

        void setNoticeReadFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * position is not interpreted here; it is returned unchanged in setNoticeReadSuccess.
         */
        void setNoticeRead(String messageId, int position);

        void refreshNoticeList();

        void loadMoreNoticeList();
    }
}
