/*
 * Shows a bottom, full-width list of strings under a title line, with a cancel row, in its own
 * layout. Title and data are stored in fields, so they can be set before or after the views exist.
 * initViews applies the stored values, and later setTitle or setData calls update the views
 * directly. A row tap passes its position to the optional listener as which and does not close the
 * sheet. clearRefOnDestroy clears every field, the stored title text included.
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
public class BottomSheetTitleBackDialog extends BaseEasyDialog<BottomSheetTitleBackDialog> {

    /**
     * May stay null; row taps then do nothing.
     */
    @Nullable
    private DialogInterface.OnClickListener mOnClickListener;

    private TextView mTitle;
    /**
     * Survives until clearRefOnDestroy, so a title set before the view exists is not lost.
     */
    private String mTitleText;
    private RecyclerView mListRv;
    private BottomSheetAdapter mSheetAdapter;
    /**
     * Held so a list given before initViews reaches the adapter once it is created.
     */
    private List<String> mDataList;

    /**
     * 初始化 dialog
     *
     * @return BottomSheetTitleBackDialog
     */
    public static BottomSheetTitleBackDialog newInstance() {
        return new BottomSheetTitleBackDialog();
    }

    public BottomSheetTitleBackDialog() {
        setLayoutRes(R.layout.dialog_bottom_sheet_title_back)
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
        // mTitle is only looked up here; a title stored by an earlier setTitle is applied now.
        mTitle = view.findViewById(R.id.rv_bottom_title);
        // With no stored title the text view keeps whatever the layout gives it.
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
        // Hands over data set before the adapter existed; skipping this would leave the list empty
        // until the next setData.
        mSheetAdapter.setNewData(mDataList);
        mSheetAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnClickListener != null) {
                    // The position is passed as which, e.g. the first row gives 0; any dismissal
                    // is up to the listener.
                    mOnClickListener.onClick(getDialog(), position);
                }
            }
        });
    }

    public BottomSheetTitleBackDialog setOnClickListener(@Nullable DialogInterface.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Keeps the title and, once the view exists, sets it straight on the view.
     */
    public BottomSheetTitleBackDialog setTitle(String title) {
        this.mTitleText = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    public BottomSheetTitleBackDialog setData(@NonNull List<String> dataList) {
        this.mDataList = dataList;
        // Before initViews the adapter is null, so the list is only kept for initViews to apply.
        if (mSheetAdapter != null) {
            mSheetAdapter.setNewData(mDataList);
        }
        return this;
    }

    public BottomSheetTitleBackDialog setData(@NonNull String... data) {
        // Arrays.asList wraps the array without copying, giving the adapter a fixed-size view of
        // it.
        return setData(Arrays.asList(data));
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        this.mOnClickListener = null;
        this.mSheetAdapter = null;
        this.mListRv = null;
        this.mDataList = null;
        this.mTitle = null;
        // The title text is cleared as well, so a title must be set again before initViews runs on
        // this instance.
        this.mTitleText = null;
    }
}
