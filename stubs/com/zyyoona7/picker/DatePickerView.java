// Stand-in for the zyyoona7 DatePickerView (com.zyyoona7.picker), which no registry serves for the
// support library; written from the app's calls. Year, month and day wheels, each with its label;
// the day wheel always holds the days of the selected year and month.
package com.zyyoona7.picker;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerView extends LinearLayout {

    private final WheelView<Integer> mYearWv;
    private final WheelView<Integer> mMonthWv;
    private final WheelView<Integer> mDayWv;
    private final List<TextView> mLabels = new ArrayList<>();
    private final List<WheelView<Integer>> mWheels = new ArrayList<>();

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mYearWv = addWheel(context, "年");
        mMonthWv = addWheel(context, "月");
        mDayWv = addWheel(context, "日");
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        setYearRange(thisYear - 100, thisYear);
        mMonthWv.setData(range(1, 12));
        updateDays();
        mYearWv.setOnItemSelectedListener((wheelView, data, position) -> updateDays());
        mMonthWv.setOnItemSelectedListener((wheelView, data, position) -> updateDays());
    }

    private WheelView<Integer> addWheel(Context context, String label) {
        WheelView<Integer> wheel = new WheelView<>(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView labelView = new TextView(context);
        labelView.setText(label);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mWheels.add(wheel);
        mLabels.add(labelView);
        return wheel;
    }

    private static List<Integer> range(int start, int end) {
        List<Integer> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        return list;
    }

    /** Keeps the day wheel to the days of the selected month, and the day within them. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(Math.max(getSelectedDay(), 1), days);
        mDayWv.setData(range(1, days));
        mDayWv.setSelectedItemPosition(day - 1);
    }

    public void setYearRange(int startYear, int endYear) {
        int year = getSelectedYear();
        mYearWv.setData(range(startYear, endYear));
        setSelectedYear(year);
    }

    /** A year outside the range leaves the selection as it is. */
    public void setSelectedYear(int year) {
        List<Integer> years = mYearWv.getData();
        if (!years.isEmpty() && year >= years.get(0) && year <= years.get(years.size() - 1)) {
            mYearWv.setSelectedItemPosition(year - years.get(0));
            updateDays();
        }
    }

    /** @param month 1..12 */
    public void setSelectedMonth(int month) {
        mMonthWv.setSelectedItemPosition(month - 1);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDayWv.setSelectedItemPosition(day - 1);
    }

    public int getSelectedYear() {
        Integer year = mYearWv.getSelectedItemData();
        return year == null ? Calendar.getInstance().get(Calendar.YEAR) : year;
    }

    /** @return 1..12 */
    public int getSelectedMonth() {
        Integer month = mMonthWv.getSelectedItemData();
        return month == null ? 1 : month;
    }

    public int getSelectedDay() {
        Integer day = mDayWv.getSelectedItemData();
        return day == null ? 1 : day;
    }

    public void setTextSize(float textSize, boolean isSp) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setTextSize(textSize, isSp);
        }
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setLineSpacing(lineSpacing, isDp);
        }
    }

    public void setCurved(boolean curved) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setCurved(curved);
        }
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setVisibleItems(visibleItems);
        }
    }

    public void setNormalItemTextColorRes(@ColorRes int colorRes) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setNormalItemTextColorRes(colorRes);
        }
    }

    public void setSelectedItemTextColorRes(@ColorRes int colorRes) {
        for (WheelView<Integer> wheel : mWheels) {
            wheel.setSelectedItemTextColorRes(colorRes);
        }
    }

    /** In sp. */
    public void setLabelTextSize(float textSize) {
        for (TextView label : mLabels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    public void setLabelTextColorRes(@ColorRes int colorRes) {
        for (TextView label : mLabels) {
            label.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * No code in this stub ever calls onDateSelected, unlike the library's DatePickerView, which
     * calls it when the selected date changes.
     */
    public interface OnDateSelectedListener {
        /** @param month 1..12 */
        void onDateSelected(DatePickerView datePickerView, int year, int month, int day, @Nullable Date date);
    }
}
