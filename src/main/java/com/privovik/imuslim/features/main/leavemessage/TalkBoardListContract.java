/*
 * Declares the view and presenter sides of the message board screen. Both the conversation-ID
 * source and the member-ID source have a refresh and a load-more request. Each request kind
 * reports back through its own success and failure callback on the view, so the view always knows
 * whether to replace or extend its list.
 */
package com.privovik.imuslim.features.main.leavemessage;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.TalkBoardEntity;

import java.util.List;

public interface TalkBoardListContract {

    interface ViewLayer extends IMvpView {

        /**
         * Refresh callbacks carry page 1 and replace the list, while load-more callbacks carry a
         * further page to add.
         */
        void refreshTalkBoardListFromTalkSuccess(List<TalkBoardEntity> talkBoardList);

        void refreshTalkBoardListFromTalkFail();

        void loadMoreTalkBoardListFromTalkSuccess(List<TalkBoardEntity> talkBoardList);

        void loadMoreTalkBoardListFromTalkFail();

        void refreshTalkBoardListFromOtherSuccess(List<TalkBoardEntity> talkBoardList);

        void refreshTalkBoardListFromOtherFail();

        void loadMoreTalkBoardListFromOtherSuccess(List<TalkBoardEntity> talkBoardList);

        void loadMoreTalkBoardListFromOtherFail();

        void sendMessageSuccess(TalkBoardEntity repliedComment);

        void sendMessageFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {

        void refreshTalkBoardListFromTalk(String talkId);

        void loadMoreTalkBoardListFromTalk(String talkId);

        void refreshTalkBoardListFromOther(String memberId);

        void loadMoreTalkBoardListFromOther(String memberId);

        /**
         * location is a preformatted string supplied by the caller and sent along with the
         * comment.
         */
        void sendMessage(String memberId, String comment, String location);
    }
}
