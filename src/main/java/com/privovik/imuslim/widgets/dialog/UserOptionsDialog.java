/*
 * Bottom-sheet action menu for one FriendsListEntity, with rows to modify remarks, leave a message
 * and delete the friend, plus a cancel card. show(manager, entity) stores the entity and then
 * shows the dialog, and each option row passes that entity to the OnOptionListener. Option rows
 * leave the dialog open, so the host decides whether to close it; only cancel dismisses it here.
 */
package com.privovik.imuslim.widgets.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsListEntity;

public class UserOptionsDialog extends BaseBottomDialog<UserOptionsDialog> {
    private AppCompatTextView updateRemarks;
    private AppCompatTextView leaveAMessage;
    private AppCompatTextView deleteFriends;
    private CardView cancel;
    /**
     * Set only by show(manager, entity); if the plain show is used instead, the listeners receive
     * whatever was stored before, which is null on a fresh dialog.
     */
    private FriendsListEntity mEntity;
    private OnOptionListener mOnOptionListener;

    public void setOnOptionListener(OnOptionListener mOnOptionListener) {
        this.mOnOptionListener = mOnOptionListener;
    }

    public UserOptionsDialog() {
        setLayoutRes(R.layout.dialog_user_options);
    }

    /**
     * Stores the entity before showing, so it is already in place when initViews sets up the
     * option rows.
     */
    public void show(FragmentManager manager, FriendsListEntity entity) {
        mEntity = entity;
        show(manager);
    }

    @Override
    protected void initViews(View view) {
        updateRemarks = view.findViewById(R.id.tv_update_remarks);
        updateRemarks.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.modifyRemarks(mEntity);
            }
        });
        leaveAMessage = view.findViewById(R.id.tv_leaving_a_message);
        leaveAMessage.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.leaveAMessage(mEntity);
            }
        });
        deleteFriends = view.findViewById(R.id.tv_delete_friends);
        deleteFriends.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.deleteFriends(mEntity);
            }
        });
        cancel = view.findViewById(R.id.cv_cancel);
        // Closes the dialog only while it is currently shown, so a tap that arrives after the
        // dialog has closed does nothing.
        cancel.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        mEntity = null;
        mOnOptionListener = null;
        updateRemarks = null;
        leaveAMessage = null;
        cancel = null;
        deleteFriends = null;
    }

    /**
     * Implemented by the host, which receives the entity stored by show for each of the three
     * options.
     */
    public interface OnOptionListener {
        void modifyRemarks(FriendsListEntity entity);

        void leaveAMessage(FriendsListEntity entity);

        void deleteFriends(FriendsListEntity entity);
    }
}
