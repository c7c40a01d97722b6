/*
 * Shows a bottom, full-width list of strings under a title in its own layout, with a cancel row
 * that dismisses it. Title and list are held in fields, so setTitle and setData may come before or
 * after the views exist. initViews applies whatever is stored, and later calls write to the views
 * directly. A row tap hands its position to the optional listener without closing the sheet.
 * clearRefOnDestroy releases views, adapter, data and listener but keeps the title text.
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
import android.widget.TextView;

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
 * 底部带标题弹框
 */
public class BottomSheetTitleDialog extends BaseEasyDialog<BottomSheetTitleDialog> {

    /**
     * Optional; when null, row taps are ignored.
     */
    @Nullable
    private DialogInterface.OnClickListener mOnClickListener;

    private TextView mTitle;
    private String mTitleText;
    private RecyclerView mListRv;
    private BottomSheetAdapter mSheetAdapter;
    /**
     * Stored so that a list set before initViews can be given to the adapter there.
     */
    private List<String> mDataList;

    /**
     * 初始化 dialog
     *
     * @return BottomSheetTitleDialog
     */
    public static BottomSheetTitleDialog newInstance() {
        return new BottomSheetTitleDialog();
    }

    public BottomSheetTitleDialog() {
        setLayoutRes(R.layout.dialog_bottom_sheet_title)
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
        // The title view exists only from here on. Text from earlier setTitle calls is applied now.
        mTitle = view.findViewById(R.id.rv_bottom_title);
        // When no title was set, the text view keeps what the layout defines.
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
        }
        mListRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mListRv.addItemDecoration(Divider.builder()
                .height(ConvertUtils.dp2px(0.5f))
                .color(ContextCompat.getColor(mActivity, R.color.color_gray_divider))
                .build());

        mSheetAdapter = new BottomSheetAdapter();
        mListRv.setAdapter(mSheetAdapter);
        // Applies data stored before the adapter existed; without it the list would stay empty
        // until the next setData.
        mSheetAdapter.setNewData(mDataList);
        mSheetAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnClickListener != null) {
                    // The tapped position goes out as which, e.g. the second row gives 1; closing
                    // the sheet is left to the listener.
                    mOnClickListener.onClick(getDialog(), position);
                }
            }
        });
    }

    public BottomSheetTitleDialog setOnClickListener(@Nullable DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Always stores the title. The view is updated only while mTitle is set, i.e. between
     * initViews and clearRefOnDestroy; otherwise initViews applies it.
     */
    public BottomSheetTitleDialog setTitle(String title) {
        this.mTitleText = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    public BottomSheetTitleDialog setData(@NonNull List<String> dataList) {
        this.mDataList = dataList;
        // With no adapter yet, the list is only stored and initViews applies it.
        if (mSheetAdapter != null) {
            mSheetAdapter.setNewData(mDataList);
        }
        return this;
    }

    public BottomSheetTitleDialog setData(@NonNull String... data) {
        // Arrays.asList wraps the array without copying, so the adapter sees a fixed-size view
        // over it.
        return setData(Arrays.asList(data));
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        this.mOnClickListener = null;
        this.mSheetAdapter = null;
        this.mListRv = null;
        this.mDataList = null;
        // mTitleText is not cleared here, so if initViews runs again on this instance the stored
        // title is shown again.
        this.mTitle = null;
    }
}
