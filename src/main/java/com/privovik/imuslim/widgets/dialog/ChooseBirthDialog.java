/*
 * Bottom dialog with a date picker for choosing a birth date. An optional year range comes from
 * the arguments set by newInstance. initViews applies that range when it is valid and otherwise
 * selects 1990, then presets month and day to today's. Confirm passes the picked year, month and
 * day to the listener and dismisses; cancel only dismisses.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.privovik.imuslim.R;
import com.zyyoona7.picker.DatePickerView;

import java.util.Calendar;

/**
 * Description: 选择生日对话框
 */
public class ChooseBirthDialog extends BaseBottomDialog<ChooseBirthDialog> {

    private static final String KEY_START_YEAR = "KEY_START_YEAR";
    private static final String KEY_END_YEAR = "KEY_END_YEAR";

    private AppCompatTextView mCancelTv;
    private AppCompatTextView mConfirmTv;
    private DatePickerView mDatePickerView;
    private DatePickerView.OnDateSelectedListener mListener;

    /**
     * Both years stay 0 when no range is passed, and initViews treats that as "no range".
     */
    private int mStartYear;
    private int mEndYear;

    public static ChooseBirthDialog newInstance() {
        Bundle bundle = new Bundle();
        ChooseBirthDialog dialog = new ChooseBirthDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * @param startYear 开始的年
     * @param endYear   结束的年
     * @return 对话框
     */
    public static ChooseBirthDialog newInstance(int startYear, int endYear) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_START_YEAR, startYear);
        bundle.putInt(KEY_END_YEAR, endYear);
        ChooseBirthDialog dialog = new ChooseBirthDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public ChooseBirthDialog() {
        setLayoutRes(R.layout.dialog_choose_birth);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so newInstance() with an empty bundle leaves
            // both years at 0.
            mStartYear = getArguments().getInt(KEY_START_YEAR);
            mEndYear = getArguments().getInt(KEY_END_YEAR);
        }
    }

    @Override
    protected void initViews(View view) {
        mCancelTv = view.findViewById(R.id.tv_cancel);
        mConfirmTv = view.findViewById(R.id.tv_confirm);
        mDatePickerView = view.findViewById(R.id.dpv_choose_birth);
        mDatePickerView.setTextSize(18, true);
        mDatePickerView.setCurved(true);
        mDatePickerView.setVisibleItems(7);
        mDatePickerView.setNormalItemTextColorRes(R.color.color_text_gray_l1);
        mDatePickerView.setSelectedItemTextColorRes(R.color.color_gray_3);
        mDatePickerView.setLineSpacing(15, true);
        mDatePickerView.setLabelTextSize(20);
        mDatePickerView.setLabelTextColorRes(R.color.color_gray_3);

        // The range is used only when both years are positive and end is after start. For example,
        // (1950, 2020) passes, while (2020, 2020) or (0, 2020) falls back to the 1990 default.
        if (mStartYear > 0 && mEndYear > 0 && mEndYear > mStartYear) {
            mDatePickerView.setYearRange(mStartYear, mEndYear);
            // The current-year selection is overwritten on the next line, so the end year is the
            // one shown selected.
            mDatePickerView.setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
            mDatePickerView.setSelectedYear(mEndYear);
        } else {
            mDatePickerView.setSelectedYear(1990);
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; for example, March gives 2 + 1
        // = 3.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Posted to the picker's queue, so month and day are set on a later pass, after the year
        // setters above have run.
        mDatePickerView.post(() -> {
            mDatePickerView.setSelectedMonth(month);
            mDatePickerView.setSelectedDay(day);
        });

        mCancelTv.setOnClickListener(v -> dismissAllowingStateLoss());
        mConfirmTv.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onDateSelected(mDatePickerView,
                        mDatePickerView.getSelectedYear(),
                        mDatePickerView.getSelectedMonth(),
                        mDatePickerView.getSelectedDay(), null);
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * 设置监听
     */
    public ChooseBirthDialog setOnDataSelectedListener(DatePickerView.OnDateSelectedListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // mListener is cleared too, so a dialog shown again after its view is destroyed needs
        // setOnDataSelectedListener called again.
        super.onDestroyView();
        mCancelTv.setOnClickListener(null);
        mCancelTv = null;
        mListener = null;
        mConfirmTv.setOnClickListener(null);
        mConfirmTv = null;
        mDatePickerView = null;
    }
}
