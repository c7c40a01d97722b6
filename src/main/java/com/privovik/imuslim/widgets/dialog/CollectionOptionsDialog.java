/*
 * Bottom options sheet for a saved moment. The entity passed to show is kept until destroy and
 * handed to the listener when the view-detail or cancel-collection row is tapped. The cancel card
 * only dismisses; neither option row closes the sheet itself.
 */
package com.privovik.imuslim.widgets.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.MomentEntity;

public class CollectionOptionsDialog extends BaseBottomDialog<CollectionOptionsDialog> {

    private CardView cancel;

    private AppCompatTextView leaveAMessage;
    private AppCompatTextView deleteFriends;

    private OnOptionListener mOnOptionListener;

    /**
     * Must be set before a tap for the option rows to do anything; clearRefOnDestroy drops it.
     */
    public void setOnOptionListener(OnOptionListener listener) {
        mOnOptionListener = listener;
    }

    private MomentEntity mEntity;

    public CollectionOptionsDialog() {
        setLayoutRes(R.layout.dialog_collection_options);
    }

    /**
     * Stores the entity before showing, and the click handlers read it at tap time.
     */
    public void show(FragmentManager fragmentManager, MomentEntity entity) {
        mEntity = entity;
        show(fragmentManager);
    }

    @Override
    protected void initViews(View view) {
        leaveAMessage = view.findViewById(R.id.tv_dialog_view_detail);
        // The handler reads mEntity when tapped, not when wired, so it sees the entity passed to
        // the latest show call.
        leaveAMessage.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.viewDetail(mEntity);
            }
        });

        deleteFriends = view.findViewById(R.id.tv_cancel_collection);
        deleteFriends.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.cancelCollection(mEntity);
            }
        });

        cancel = view.findViewById(R.id.cv_cancel);
        cancel.setOnClickListener(v -> {
            // Dismisses only while isShowing() reports true.
            if (isShowing()) {
                dismiss();
            }
        });
    }

    @Override
    public void clearRefOnDestroy() {
        // Drops the entity, listener and views. A reused instance needs a new listener and a call
        // to show(fragmentManager, entity).
        super.clearRefOnDestroy();
        mEntity = null;
        mOnOptionListener = null;
        leaveAMessage = null;
        cancel = null;
        deleteFriends = null;
    }

    public interface OnOptionListener {
        void cancelCollection(MomentEntity entity);

        void viewDetail(MomentEntity entity);
    }
}
