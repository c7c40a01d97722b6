/*
 * Pairs the message screen with its presenter: the presenter fetches the list or deletes one
 * conversation by id, and reports each outcome through the matching success or fail callback on
 * the view.
 */
package com.privovik.imuslim.features.main.leavemessage;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.TalkEntity;

import java.util.List;

/**
 * 留言板页面
 *
 */
public interface LeaveMessageContract {

    interface ViewLayer extends IMvpView {

        void getMyTalkListSuccess(List<TalkEntity> talkEntities);

        void getMyTalkListFail();

        void deleteMessageSuccess();

        void deleteMessageFail();

    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void getMyTalkList();

        void deleteMessage(String talkId);

    }

}
