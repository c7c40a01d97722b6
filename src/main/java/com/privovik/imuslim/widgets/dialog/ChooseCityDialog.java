/*
 * Bottom dialog for picking a place from linked CityEntity columns, with two or three levels
 * chosen by a boolean argument. initViews styles the picker and wires cancel and confirm. It then
 * fills the lists through PickerHelper and passes them to the picker as linkage data. Confirm
 * reports each column's selected position and item to the listener and then dismisses; in
 * two-level mode the third column is reported as 0 and null.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.CityEntity;
import com.privovik.imuslim.utils.PickerHelper;
import com.zyyoona7.picker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择城区对话框
 */
public class ChooseCityDialog extends BaseBottomDialog<ChooseCityDialog> {

    private static final String KEY_IS_THREE_LINKAGE = "KEY_IS_THREE_LINKAGE";

    private AppCompatTextView mCancelTv;
    private AppCompatTextView mOkTv;
    private OptionsPickerView<CityEntity> mOptionsPickerView;

    private OptionsPickerView.OnOptionsSelectedListener<CityEntity> mListener;

    /**
     * Defaults to two levels and stays false when there are no arguments or the flag is absent.
     */
    private boolean mIsThreeLinkage = false;

    public ChooseCityDialog() {
        setLayoutRes(R.layout.dialog_choose_city);
    }

    /**
     * Empty arguments give the two-level picker.
     */
    public static ChooseCityDialog newInstance() {
        Bundle bundle = new Bundle();

        ChooseCityDialog dialog = new ChooseCityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 是否是3级联动
     *
     * @param isThreeLinkage true,地方三级联动选择，false市级二级联动选择
     * @return 对象
     */
    public static ChooseCityDialog newInstance(boolean isThreeLinkage) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_THREE_LINKAGE, isThreeLinkage);

        ChooseCityDialog dialog = new ChooseCityDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsThreeLinkage = getArguments().getBoolean(KEY_IS_THREE_LINKAGE, false);
        }
    }

    @Override
    protected void initViews(View view) {
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mOkTv = view.findViewById(R.id.tv_confirm);
        mOptionsPickerView = view.findViewById(R.id.opv_choose_city);
        mOptionsPickerView = view.findViewById(R.id.opv_choose_city);
        mOptionsPickerView.setCurved(true);
        mOptionsPickerView.setVisibleItems(7);
        mOptionsPickerView.setNormalItemTextColorRes(R.color.color_text_gray_l1);
        mOptionsPickerView.setSelectedRectColorRes(R.color.color_gray_3);
        mOptionsPickerView.setLineSpacing(15, true);
        mOptionsPickerView.setTextSize(18, true);
        mCancelTv.setOnClickListener(v -> dismissAllowingStateLoss());
        mOkTv.setOnClickListener(v -> {
            if (mListener != null) {
                // The mode read in onCreate decides whether real third-column values are reported.
                if (mIsThreeLinkage) {
                    mListener.onOptionsSelected(mOptionsPickerView.getOpt1SelectedPosition(), mOptionsPickerView.getOpt1SelectedData(),
                            mOptionsPickerView.getOpt2SelectedPosition(), mOptionsPickerView.getOpt2SelectedData(),
                            mOptionsPickerView.getOpt3SelectedPosition(), mOptionsPickerView.getOpt3SelectedData());
                } else {
                    // In two-level mode the third slot is always 0 and null, so listeners must not
                    // treat it as a real choice.
                    mListener.onOptionsSelected(mOptionsPickerView.getOpt1SelectedPosition(), mOptionsPickerView.getOpt1SelectedData(),
                            mOptionsPickerView.getOpt2SelectedPosition(), mOptionsPickerView.getOpt2SelectedData(), 0, null);
                }
            }
            dismissAllowingStateLoss();
        });

        if (mIsThreeLinkage) {
            // The lists start empty and PickerHelper fills them in place; the capacity of 1 only
            // sizes the backing array.
            ArrayList<CityEntity> options1List = new ArrayList<>(1);
            ArrayList<List<CityEntity>> options2List = new ArrayList<>(1);
            ArrayList<List<List<CityEntity>>> options3List = new ArrayList<>(1);
            PickerHelper.initThreeLevelCityList(getContext(), options1List, options2List, options3List);
            // The nested list types give one inner list per item of the level above: options2List
            // has one list per options1List entry, and options3List nests one level deeper.
            mOptionsPickerView.setLinkageData(options1List, options2List, options3List);
        } else {
            ArrayList<CityEntity> options1List = new ArrayList<>(1);
            ArrayList<List<CityEntity>> options2List = new ArrayList<>(1);
            PickerHelper.initTwoLevelCityList(getContext(), options1List, options2List);
            mOptionsPickerView.setLinkageData(options1List, options2List);
        }
    }

    /**
     * 设置选项选择监听器
     */
    public ChooseCityDialog setOnCitySelectedListener(OptionsPickerView.OnOptionsSelectedListener<CityEntity> listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // Clearing mListener means setOnCitySelectedListener must be called again before the
        // dialog is shown later.
        super.onDestroyView();
        mCancelTv.setOnClickListener(null);
        mCancelTv = null;
        mListener = null;
        mOkTv.setOnClickListener(null);
        mOkTv = null;
        mOptionsPickerView = null;
    }
}
