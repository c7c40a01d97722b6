/*
 * Shows two integer wheels with a short dash between them for choosing a from-to range.
 * setLeftAndRightRange fills both wheels with the same ascending run of numbers. It then adds
 * selection listeners that keep the left position no greater than the right. Because both wheels
 * hold the same list, that position order is also value order. The dash is a plain black view of
 * fixed size, centred vertically between the wheels.
 */
package com.privovik.imuslim.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.privovik.imuslim.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 可设置两级的 WheelPicker
 */
public class RangeWheelPicker extends LinearLayout {

    /**
     * Left wheel picks the lower bound of the range.
     */
    private WheelView<Integer> mLeftWv;
    /**
     * Right wheel picks the upper bound; listeners keep it at or after the left position.
     */
    private WheelView<Integer> mRightWv;

    public RangeWheelPicker(Context context) {
        this(context, null);
    }

    public RangeWheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        mLeftWv = new WheelView<>(context);
        mRightWv = new WheelView<>(context);

        // One params object with width 0 and weight 1 lets the two wheels share the width left
        // beside the dash.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        // The dash is 10dp wide and 1dp tall, with 15dp of margin on each side.
        View v = new View(context);
        v.setBackgroundColor(ContextCompat.getColor(context, R.color.color_black));
        LayoutParams lineParams = new LayoutParams(ConvertUtils.dp2px(10), ConvertUtils.dp2px(1));
        lineParams.rightMargin = lineParams.leftMargin = ConvertUtils.dp2px(15);
        lineParams.gravity = Gravity.CENTER_VERTICAL;

        addView(mLeftWv, params);
        addView(v, lineParams);
        addView(mRightWv, params);

        // Both wheels get identical styling so they line up row for row.
        setWheelViewCommon(context, mLeftWv);
        setWheelViewCommon(context, mRightWv);
    }

    /**
     * 设置公共样式
     *
     * @param context 上下文
     * @param wv      WheelView
     */
    private void setWheelViewCommon(Context context, WheelView<Integer> wv) {
        wv.setShowDivider(true);
        wv.setCurved(false);
        wv.setCyclic(false);
        // The divider height and line spacing are passed with true as the second argument, as is
        // the text size.
        wv.setDividerHeight(0.5f, true);
        wv.setDividerColorRes(R.color.color_text_gray_1);
        wv.setLineSpacing(15, true);
        wv.setSelectedItemTextColorRes(R.color.color_black);
        wv.setNormalItemTextColorRes(R.color.color_text_gray);
        wv.setTextSize(16, true);
        // Three rows show at once, with no wrap-around because cyclic is off.
        wv.setVisibleItems(3);
    }


    /**
     * 设置两个级的范围
     *
     * @param start 开始值
     * @param end   结束值
     */
    public void setLeftAndRightRange(int start, int end) {
        // Data is set on both wheels before the listeners are attached. The listeners compare
        // positions, and those positions match values only while both wheels hold the same list.
        setLeftRange(start, end);
        setRightRange(start, end);
        initEvent();
    }

    /**
     * 设置左侧范围
     *
     * @param start 开始值
     * @param end   结束值
     */
    protected void setLeftRange(int start, int end) {
        // Changes the left wheel's data alone; values on the two sides then no longer line up by
        // position.
        setWheelViewRange(mLeftWv, start, end);
    }

    /**
     * 设置右侧范围
     *
     * @param start 开始值
     * @param end   结束值
     */
    protected void setRightRange(int start, int end) {
        setWheelViewRange(mRightWv, start, end);
    }

    /**
     * 设置指定 WheelView 选择范围
     *
     * @param wv    WheelView
     * @param start 开始值
     * @param end   结束值
     */
    protected void setWheelViewRange(WheelView<Integer> wv, int start, int end) {
        // A null wheel is skipped quietly.
        if (wv == null) {
            return;
        }
        // Initial capacity 1 is only a start; the list grows as values are added.
        List<Integer> list = new ArrayList<>(1);
        // The range includes both ends: start 1, end 5 gives 1 to 5, and start above end gives an
        // empty list.
        while (start <= end) {
            list.add(start++);
        }
        wv.setData(list);
    }

    /**
     * 初始化回调事件
     */
    private void initEvent() {
        // When the left wheel moves past the right, the right jumps to the same position. For
        // example, left at 4 with right at 2 sets right to 4.
        mLeftWv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> view, Integer data, int position) {
                if (mRightWv.getSelectedItemPosition() < position) {
                    mRightWv.setSelectedItemPosition(position);
                }
            }
        });
        // Mirror rule: when the right wheel drops below the left, the left is pulled down to the
        // same position.
        mRightWv.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
            @Override
            public void onItemSelected(WheelView<Integer> view, Integer data, int position) {
                if (mLeftWv.getSelectedItemPosition() > position) {
                    mLeftWv.setSelectedItemPosition(position);
                }
            }
        });
    }

    /**
     * Returns the selected number itself. With a range starting at 18, position 2 gives 20.
     */
    public int getLeftCurrentValue() {
        return mLeftWv.getSelectedItemData();
    }

    public int getRightCurrentValue() {
        return mRightWv.getSelectedItemData();
    }

    /**
     * Positions are zero-based indexes into the list, not the values.
     */
    public int getLeftCurrentPosition() {
        return mLeftWv.getSelectedItemPosition();
    }

    public int getRightCurrentPosition() {
        return mRightWv.getSelectedItemPosition();
    }
}
