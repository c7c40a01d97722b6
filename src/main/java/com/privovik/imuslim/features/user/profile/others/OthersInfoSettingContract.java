/*
 * Pairs a ViewLayer with a Presenter so that every Presenter request is answered by one Success or
 * Fail callback on the ViewLayer.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.RelationshipEntity;

public interface OthersInfoSettingContract {

    interface ViewLayer extends IMvpView {

        void getRelationshipSuccess(RelationshipEntity relationship);

        void getRelationshipFail();

        void attentionSuccess();

        /**
         * isChecked echoes the switch value passed to the request, so the view can invert it to
         * roll back.
         */
        void attentionFail(boolean isChecked);

        void addToBlackSuccess();

        void addToBlackFail(boolean isChecked);

        void removeFromBlackSuccess();

        void removeFromBlackFail(boolean isChecked);

        void reportSuccess();

        void reportFail();

    }

    /**
     * A Mosby presenter attached to a ViewLayer; memberId identifies the other user in each call.
     */
    interface Presenter extends MvpPresenter<ViewLayer> {

        void getRelationship(String memberId);

        void attention(String memberId, boolean isChecked);

        void addToBlack(String memberId, boolean isChecked);

        void removeFromBlack(String memberId, boolean isChecked);

        void report(String memberId, String reason);
    }

}
