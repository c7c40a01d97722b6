/*
 * Tracks a single selected row in a list adapter whose items carry a selected flag, with -1
 * meaning nothing is selected. Moving the selection clears the old item's flag, stores the new
 * index and sets the new item's flag. Each changed row is notified with its item as the payload,
 * so a subclass can update just the check state.
 */
package com.privovik.imuslim.widgets.linkage;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.imuslim.data.entities.ISelectable;

import java.util.List;

public abstract class BaseSelectableAdapter<T extends ISelectable> extends BaseQuickAdapter<T, BaseViewHolder> {

    // 标记上次选中的位置
    private int mSelectedPosition = -1;

    public BaseSelectableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void resetSelectedPosition() {
        // 此处不需要刷新，即使更新了状态也不刷新，由后续的动作去刷新
        setSelectedPositionState(false, false);
        mSelectedPosition = -1;
    }

    public void changeSelectedState(int position) {
        // Selecting the current position again does nothing, so the row is not redrawn.
        if (mSelectedPosition != position) {
            setSelectedPositionState(false, true);
            mSelectedPosition = position;
            setSelectedPositionState(true, true);
        }
    }

    private void setSelectedPositionState(boolean selected, boolean notify) {
        // At -1 there is no item to update, which makes the first selection and a reset safe to
        // call.
        if (mSelectedPosition != -1) {
            T t = getItem(mSelectedPosition);
            if (t != null) t.setSelected(selected);
            if (notify) notifyItemChanged(mSelectedPosition, t);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Nullable
    public T getSelectedItem() {
        return getItem(mSelectedPosition);
    }
}
