// Stand-in for the zyyoona7 OptionsPickerView (com.zyyoona7.picker), which no registry serves for
// the support library; written from the app's calls. Two or three linked wheels: choosing an
// option reloads the options of the levels below it from the linkage data.
package com.zyyoona7.picker;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends LinearLayout {

    private final WheelView<T> mOpt1Wv;
    private final WheelView<T> mOpt2Wv;
    private final WheelView<T> mOpt3Wv;
    private final List<WheelView<T>> mWheels = new ArrayList<>();

    private List<List<T>> mOpt2Data;
    private List<List<List<T>>> mOpt3Data;

    public OptionsPickerView(Context context) {
        this(context, null);
    }

    public OptionsPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mOpt1Wv = addWheel(context);
        mOpt2Wv = addWheel(context);
        mOpt3Wv = addWheel(context);
        mOpt1Wv.setOnItemSelectedListener((wheelView, data, position) -> reloadOpt2());
        mOpt2Wv.setOnItemSelectedListener((wheelView, data, position) -> reloadOpt3());
    }

    private WheelView<T> addWheel(Context context) {
        WheelView<T> wheel = new WheelView<>(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mWheels.add(wheel);
        return wheel;
    }

    public void setLinkageData(List<T> opt1Data, List<List<T>> opt2Data) {
        setLinkageData(opt1Data, opt2Data, null);
    }

    /** opt2Data.get(i) lists the options under option i; opt3Data.get(i).get(j) those under (i, j). */
    public void setLinkageData(List<T> opt1Data, List<List<T>> opt2Data, List<List<List<T>>> opt3Data) {
        mOpt2Data = opt2Data;
        mOpt3Data = opt3Data;
        mOpt3Wv.setVisibility(opt3Data == null ? GONE : VISIBLE);
        mOpt1Wv.setData(opt1Data);
        mOpt1Wv.setSelectedItemPosition(0);
        reloadOpt2();
    }

    private void reloadOpt2() {
        int i = mOpt1Wv.getSelectedItemPosition();
        mOpt2Wv.setData(mOpt2Data != null && i < mOpt2Data.size() ? mOpt2Data.get(i) : null);
        mOpt2Wv.setSelectedItemPosition(0);
        reloadOpt3();
    }

    private void reloadOpt3() {
        if (mOpt3Data == null) {
            return;
        }
        int i = mOpt1Wv.getSelectedItemPosition();
        int j = mOpt2Wv.getSelectedItemPosition();
        List<List<T>> group = i < mOpt3Data.size() ? mOpt3Data.get(i) : null;
        mOpt3Wv.setData(group != null && j < group.size() ? group.get(j) : null);
        mOpt3Wv.setSelectedItemPosition(0);
    }

    public int getOpt1SelectedPosition() {
        return mOpt1Wv.getSelectedItemPosition();
    }

    public T getOpt1SelectedData() {
        return mOpt1Wv.getSelectedItemData();
    }

    public int getOpt2SelectedPosition() {
        return mOpt2Wv.getSelectedItemPosition();
    }

    public T getOpt2SelectedData() {
        return mOpt2Wv.getSelectedItemData();
    }

    public int getOpt3SelectedPosition() {
        return mOpt3Wv.getSelectedItemPosition();
    }

    public T getOpt3SelectedData() {
        return mOpt3Data == null ? null : mOpt3Wv.getSelectedItemData();
    }

    public void setTextSize(float textSize, boolean isSp) {
        for (WheelView<T> wheel : mWheels) {
            wheel.setTextSize(textSize, isSp);
        }
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        for (WheelView<T> wheel : mWheels) {
            wheel.setLineSpacing(lineSpacing, isDp);
        }
    }

    public void setCurved(boolean curved) {
        for (WheelView<T> wheel : mWheels) {
            wheel.setCurved(curved);
        }
    }

    public void setVisibleItems(int visibleItems) {
        for (WheelView<T> wheel : mWheels) {
            wheel.setVisibleItems(visibleItems);
        }
    }

    public void setNormalItemTextColorRes(@ColorRes int colorRes) {
        for (WheelView<T> wheel : mWheels) {
            wheel.setNormalItemTextColorRes(colorRes);
        }
    }

    /** Colour of the lines that frame the selected row. */
    public void setSelectedRectColorRes(@ColorRes int colorRes) {
        // Unlike the library, where the selected-rect colour fills a rectangle behind the selected
        // row, this stub turns on the divider lines of every wheel and colours them instead.
        for (WheelView<T> wheel : mWheels) {
            wheel.setShowDivider(true);
            wheel.setDividerColorRes(colorRes);
        }
    }

    public interface OnOptionsSelectedListener<T> {
        void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
    }
}
