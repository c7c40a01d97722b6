/*
 * Defines both sides of an MVP pair for a user-profile screen. The Presenter, attached to a
 * ViewLayer through Mosby's MvpPresenter, takes requests, most of them keyed by a user id. Each of
 * the nine requests has a matching success and failure callback on ViewLayer, so adding a request
 * means adding both callbacks to every implementing view.
 */
package com.privovik.imuslim.features.user.profile.others;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.privovik.core.base.IMvpView;
import com.privovik.imuslim.data.entities.BasicInfoEntity;
import com.privovik.imuslim.data.entities.OthersBasicInfoEntity;
import com.privovik.imuslim.data.entities.RelationshipEntity;

public interface OthersBasicInfoContract {
    interface ViewLayer extends IMvpView {

        void getBasicInfoSuccess(BasicInfoEntity basicInfoEntity);

        void getBasicInfoFail();

        void getOthersBasicInfoSuccess(OthersBasicInfoEntity othersBasicInfoEntity);

        void getOthersBasicInfoFail();

        void attentionSuccess();

        /**
         * This failure callback and the two blacklist ones carry a boolean, like the presenter
         * methods paired with them.
         */
        void attentionFail(boolean status);

        void reportSuccess();

        void reportFail();

        void addToBlackSuccess();

        void addToBlackFail(boolean status);

        void removeFromBlackSuccess();

        void removeFromBlackFail(boolean status);

        void updateUserNameSuccess(String name);

        void updateUserNameFail();

        void updatOtherNameSuccess(String name);

        void updateOtherNameFail();

        void getRelationshipSuccess(RelationshipEntity entity);

        void getRelationshipFail();
    }

    interface Presenter extends MvpPresenter<ViewLayer> {
        void getBasicInfo(String userId);

        void getOthersBasicInfo(String userId);

        void attention(String userId, boolean isFollow);

        void report(String userId, String reason);

        void addToBlack(String userId, boolean isBlacklist);

        void removeFromBlack(String userId, boolean isBlacklist);

        void updateUserName(String username);

        void updateOtherName(String userId, String alias);

        void getRelationship(String userId);
    }
}
