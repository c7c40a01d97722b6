/*
 * Shows a full-width list of strings at the bottom of the screen with a cancel row, and reports
 * the tapped row's position to an optional DialogInterface.OnClickListener. Callers chain
 * newInstance, setData and setOnClickListener, before or after the views exist: initViews reads
 * the stored fields, and setData pushes straight into the adapter once there is one.
 * clearRefOnDestroy drops every reference, so data and listener must be supplied again if
 * initViews runs anew.
 */
package com.privovik.core.widgets.dialog;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.R;
import com.privovik.core.widgets.nofastclick.SingleOnClickListener;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.zrq.divider.Divider;
import com.zyyoona7.dialog.base.BaseEasyDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 底部普通弹框
 */
public class BottomSheetDialog extends BaseEasyDialog<BottomSheetDialog> {

    /**
     * May stay null; row taps are then ignored. Either way a tap does not close the sheet.
     */
    @Nullable
    private DialogInterface.OnClickListener mOnClickListener;

    private RecyclerView mListRv;
    private BottomSheetAdapter mSheetAdapter;
    /**
     * Kept so that a list given before initViews can be handed to the adapter there.
     */
    private List<String> mDataList;

    /**
     * 初始化 dialog
     *
     * @return BottomSheetDialog
     */
    public static BottomSheetDialog newInstance() {
        return new BottomSheetDialog();
    }

    public BottomSheetDialog() {
        setLayoutRes(R.layout.dialog_bottom_sheet)
                .setAnimationStyle(R.style.SlideBottom)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.tv_bottom_sheet_cancel).setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View v) {
                dismiss();
            }
        });
        mListRv = view.findViewById(R.id.rv_bottom_sheet);
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mListRv.addItemDecoration(Divider.builder()
                .height(ConvertUtils.dp2px(0.5f))
                .color(ContextCompat.getColor(mActivity, R.color.color_gray_divider))
                .build());

        mSheetAdapter = new BottomSheetAdapter();
        mListRv.setAdapter(mSheetAdapter);
        // Applies a list stored by an earlier setData; without this step such data would never
        // reach the adapter.
        mSheetAdapter.setNewData(mDataList);
        mSheetAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnClickListener != null) {
                    // The row position becomes the which argument, e.g. tapping the third row
                    // passes 2. Nothing is dismissed here, so the listener has to do that if
                    // wanted.
                    mOnClickListener.onClick(getDialog(), position);
                }
            }
        });
    }

    public BottomSheetDialog setOnClickListener(@Nullable DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public BottomSheetDialog setData(@NonNull List<String> dataList) {
        this.mDataList = dataList;
        // Before initViews the adapter is still null, so the list is only stored and applied
        // later.
        if (mSheetAdapter != null) {
            mSheetAdapter.setNewData(mDataList);
        }
        return this;
    }

    public BottomSheetDialog setData(@NonNull String... data) {
        // Arrays.asList wraps the array without copying, so the adapter gets a fixed-size view
        // over the caller's array.
        return setData(Arrays.asList(data));
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        this.mOnClickListener = null;
        this.mSheetAdapter = null;
        this.mListRv = null;
        this.mDataList = null;
    }
}
