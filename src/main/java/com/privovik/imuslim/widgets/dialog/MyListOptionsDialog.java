/*
 * Bottom-sheet action menu for one FriendsDynamicEntity, with a view-detail row, a delete row and
 * a cancel card. Tapping an option passes the entity to the OnOptionListener but leaves the dialog
 * open; only cancel closes it. setEntity must run before the views are built, because initViews
 * reads the entity's type to decide whether the detail row appears.
 */
package com.privovik.imuslim.widgets.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;

public class MyListOptionsDialog extends BaseBottomDialog<MyListOptionsDialog> {
    private LinearLayout viewDetail;
    private CardView cancel;
    private AppCompatTextView deleteDynamic;
    /**
     * Read in initViews and handed unchanged to every listener call; a null entity at that point
     * throws when getType is read.
     */
    private FriendsDynamicEntity mEntity;
    private OnOptionListener mOnOptionListener;

    public void setOnOptionListener(OnOptionListener mOnOptionListener) {
        this.mOnOptionListener = mOnOptionListener;
    }

    public MyListOptionsDialog() {
        setLayoutRes(R.layout.dialog_my_list_options);
    }

    public void setEntity(FriendsDynamicEntity entity) {
        this.mEntity = entity;
    }

    @Override
    protected void initViews(View view) {
        viewDetail = view.findViewById(R.id.ll_view_detail_layout);
        viewDetail.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.viewDynamic(mEntity);
            }
        });
        deleteDynamic = view.findViewById(R.id.tv_delete_dynamic);
        deleteDynamic.setOnClickListener(v -> {
            if (mOnOptionListener != null) {
                mOnOptionListener.deleteDynamic(mEntity);
            }
        });
        // Cancel is the only control here that closes the dialog; the isShowing check skips
        // dismiss when the dialog is not currently shown.
        cancel = view.findViewById(R.id.cv_cancel);
        cancel.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });
        // Compares the type as a string, so the detail row shows only for types "5", "6", "7" or
        // "8"; any other type, for example "3", hides it with GONE so it takes no space.
        if (mEntity.getType().equals(String.valueOf(6))
                || mEntity.getType().equals(String.valueOf(5))
                || mEntity.getType().equals(String.valueOf(7))
                || mEntity.getType().equals(String.valueOf(8))) {
            viewDetail.setVisibility(View.VISIBLE);
        } else {
            viewDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        mEntity = null;
        mOnOptionListener = null;
        viewDetail = null;
        cancel = null;
        deleteDynamic = null;
    }

    /**
     * Implemented by the host to act on the chosen entity; deciding whether to dismiss the dialog
     * after an option is left to the host.
     */
    public interface OnOptionListener {
        void viewDynamic(FriendsDynamicEntity entity);

        void deleteDynamic(FriendsDynamicEntity entity);
    }
}
