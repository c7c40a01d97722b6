package com.privovik.imuslim.features.message;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.privovik.imuslim.data.entities.MsgListEntity;

import java.util.List;

/**
 * Contract between the typed message list screen and its presenter. Every request has a success
 * and a failure callback on the view.
 */
public interface TypeNoticeListContract {
    /**
     * The presenter calls these only while the view is attached, so results that arrive after
     * detach are dropped.
     */
    interface ViewLayer extends MvpView {

        /**
         * 显示toast信息
         *
         * @param msg 待显示的信息
         */
        void showMessage(String msg);

        /**
         * 刷新消息类型列表成功
         *
         * @param msgList 消息列表
         */
        void refreshListSuccess(List<MsgListEntity> msgList);

        /**
         * 刷新消息类型列表失败
         */
        void refreshListFail();

        /**
         * 加载更多消息类型列表成功
         *
         * @param msgList 消息列表
         */
        void loadMoreListSuccess(List<MsgListEntity> msgList);

        /**
         * 加载更多消息类型列表失败
         */
        void loadMoreListFail();

        /**
         * 关注用户成功
         *
         * @param clickedPosition 点击关注是的位置
         */
        void attentionSuccess(int clickedPosition);

        /**
         * 关注用户失败
         */
        void attentionFail();

        /**
         * 设置消息已读成功
         */
        void setReadSuccess();

        /**
         * 设置消息已读失败
         *
         * @param msg 失败信息
         */
        void setReadFail(String msg);

    }

    /**
     * Pass the same type string to refreshList and loadMoreList, because both share one page
     * cursor.
     */
    interface Presenter extends MvpPresenter<ViewLayer> {

        /**
         * 刷新消息类型列表
         *
         * @param type 消息类型
         */
        void refreshList(String type);

        /**
         * 加载更多消息类型列表
         *
         * @param type 消息类型
         */
        void loadMoreList(String type);

        /**
         * 关注用户
         *
         * @param id              关注id
         * @param clickedPosition 点击关注的用户条目位置
         */
        void attention(String id, int clickedPosition);

        /**
         * 设置消息已读
         */
        void setRead(String messageId);
    }
}
