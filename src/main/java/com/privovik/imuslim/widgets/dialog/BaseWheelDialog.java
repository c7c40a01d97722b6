/*
 * Bottom dialog showing one wheel of options of type E, which are read from the fragment
 * arguments. initViews styles the wheel, lets subclasses adjust it through customizedWheelView,
 * and then loads the list. Confirm passes the selected item and position to the listener and
 * dismisses; cancel only dismisses.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.privovik.imuslim.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

/**
 * Description: 滚轮选项对话框
 */
public class BaseWheelDialog<T extends BaseWheelDialog, E> extends BaseBottomDialog<T> {

    /**
     * Arguments key for a Serializable ArrayList of options, which callers put in the bundle
     * before showing.
     */
    protected static final String KEY_OPTIONS_DATA = "KEY_OPTIONS_DATA";

    private AppCompatTextView mCancelTv;
    private AppCompatTextView mConfirmTv;
    private WheelView<E> mStringWheelView;
    private ArrayList<E> mOptionsList;

    private WheelView.OnItemSelectedListener<E> mStringOnItemSelectedListener;

    public BaseWheelDialog() {
        setLayoutRes(R.layout.dialog_options);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast, so the stored list's element type must match E. A missing entry
            // becomes an empty list, but with no arguments at all the list stays null.
            mOptionsList = (ArrayList<E>) getArguments().getSerializable(KEY_OPTIONS_DATA);
            if (mOptionsList == null) {
                mOptionsList = new ArrayList<>(1);
            }
        }
    }

    @Override
    protected void initViews(View view) {
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mConfirmTv = view.findViewById(R.id.tv_confirm);
        mStringWheelView = view.findViewById(R.id.wv_options);
        mStringWheelView.setLineSpacing(15, true);
        mStringWheelView.setTextSize(18, true);
        mStringWheelView.setCurved(true);
        mStringWheelView.setVisibleItems(7);
        mStringWheelView.setNormalItemTextColorRes(R.color.color_text_gray_l1);
        mStringWheelView.setSelectedItemTextColorRes(R.color.color_gray_3);
        // Called after the default styling, so a subclass can override it, and before setData.
        customizedWheelView(mStringWheelView);
        mStringWheelView.setData(mOptionsList);
        mConfirmTv.setOnClickListener(v -> {
            if (mStringOnItemSelectedListener != null) {
                mStringOnItemSelectedListener.onItemSelected(mStringWheelView, mStringWheelView.getSelectedItemData(), mStringWheelView.getSelectedItemPosition());
            }
            // Dismisses whether or not a listener was set.
            dismissAllowingStateLoss();
        });
        mCancelTv.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    protected void customizedWheelView(WheelView<E> wheelView) {

    }

    /**
     * 设置监听器
     *
     * @return this
     */
    public T setOnItemSelectedListener(WheelView.OnItemSelectedListener<E> listener) {
        this.mStringOnItemSelectedListener = listener;
        // Returns self() typed as T, so calls can be chained on the subclass type.
        return self();
    }

    @Override
    public void onDestroyView() {
        // Only the two text views are released here; the wheel view and the listener field are
        // kept.
        mCancelTv.setOnClickListener(null);
        mCancelTv = null;
        mConfirmTv.setOnClickListener(null);
        mConfirmTv = null;
        super.onDestroyView();
    }
}
