// Stand-in for the zyyoona7 WheelView (com.zyyoona7.wheel), which no registry serves for the
// support library; written from the app's calls. A vertical wheel of texts: drag or fling it and it
// settles on the nearest item, which is the selected one; the listener hears of each new selection
// that a gesture makes. Items show IWheelEntity.getWheelText(), an Integer through the optional
// format, or toString().
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WheelView<T> extends View {

    private List<T> mData = new ArrayList<>();
    private String mIntegerFormat;
    private int mSelectedPosition;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineSpacing;
    private int mVisibleItems = 5;
    private boolean mCurved = true;
    private boolean mCyclic;
    private boolean mShowDivider;
    private int mNormalColor = 0xff999999;
    private int mSelectedColor = 0xff333333;

    // Scroll offset in pixels: item i is centred when it equals i * item height.
    private int mScrollOffset;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(toPx(16, TypedValue.COMPLEX_UNIT_SP));
        mLineSpacing = toPx(8, TypedValue.COMPLEX_UNIT_DIP);
        mDividerPaint.setColor(0xffdddddd);
        mDividerPaint.setStrokeWidth(toPx(1, TypedValue.COMPLEX_UNIT_DIP));
    }

    private float toPx(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /*------------------------------ data ------------------------------*/

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        stopScrolling();
        mSelectedPosition = Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mScrollOffset = mSelectedPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public T getSelectedItemData() {
        return mSelectedPosition >= 0 && mSelectedPosition < mData.size() ? mData.get(mSelectedPosition) : null;
    }

    /** Selects the item without telling the listener. */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        stopScrolling();
        mSelectedPosition = position;
        mScrollOffset = position * getItemHeight();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    /** A String.format pattern for Integer items, e.g. "%dcm". */
    public void setIntegerNeedFormat(String format) {
        mIntegerFormat = format;
        invalidate();
    }

    protected String getItemText(T item) {
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        if (item instanceof Integer && mIntegerFormat != null) {
            return String.format(Locale.getDefault(), mIntegerFormat, item);
        }
        return String.valueOf(item);
    }

    /*------------------------------ look ------------------------------*/

    public void setTextSize(float textSize, boolean isSp) {
        mTextPaint.setTextSize(isSp ? toPx(textSize, TypedValue.COMPLEX_UNIT_SP) : textSize);
        relayout();
    }

    public void setLineSpacing(float lineSpacing, boolean isDp) {
        mLineSpacing = isDp ? toPx(lineSpacing, TypedValue.COMPLEX_UNIT_DIP) : lineSpacing;
        relayout();
    }

    /** An even count is raised by one, so one item sits in the middle. */
    public void setVisibleItems(int visibleItems) {
        mVisibleItems = Math.max(1, visibleItems % 2 == 0 ? visibleItems + 1 : visibleItems);
        relayout();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setNormalItemTextColorRes(@ColorRes int colorRes) {
        mNormalColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(@ColorRes int colorRes) {
        mSelectedColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    /** Lines above and below the selected item. */
    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        invalidate();
    }

    public void setDividerHeight(float height, boolean isDp) {
        mDividerPaint.setStrokeWidth(isDp ? toPx(height, TypedValue.COMPLEX_UNIT_DIP) : height);
        invalidate();
    }

    public void setDividerColorRes(@ColorRes int colorRes) {
        mDividerPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    private void relayout() {
        mScrollOffset = mSelectedPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    private int getItemHeight() {
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        return Math.max(1, (int) (metrics.descent - metrics.ascent + mLineSpacing));
    }

    /*------------------------------ measure and draw ------------------------------*/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : mData) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(getItemText(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + (int) toPx(8, TypedValue.COMPLEX_UNIT_DIP);
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        if (mShowDivider) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mDividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mDividerPaint);
        }
        int size = mData.size();
        if (size == 0) {
            return;
        }
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int center = Math.round(mScrollOffset * 1f / itemHeight);
        int half = mVisibleItems / 2 + 1;
        float halfHeight = itemHeight * (mVisibleItems / 2f + 0.5f);
        for (int i = center - half; i <= center + half; i++) {
            int index = mCyclic ? Math.floorMod(i, size) : i;
            if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeight - mScrollOffset;
            float distance = Math.abs(y - centerY);
            if (distance > halfHeight) {
                continue;
            }
            mTextPaint.setColor(i == center ? mSelectedColor : mNormalColor);
            canvas.save();
            if (mCurved) {
                // Items shrink and fade towards the top and bottom, as on a drum.
                float scale = (float) Math.cos(distance / halfHeight * Math.PI / 2);
                // This stub only squashes each row vertically and fades it by its distance from
                // the centre. The library's curved mode turns rows in 3D with a Camera.
                canvas.scale(1f, Math.max(0.2f, scale), centerX, y);
                mTextPaint.setAlpha((int) (255 * Math.max(0.3f, scale)));
            }
            canvas.drawText(getItemText(mData.get(index)), centerX, y + baselineShift, mTextPaint);
            canvas.restore();
        }
    }

    /*------------------------------ touch ------------------------------*/

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset = clampOffset(mScrollOffset + (int) (mLastY - event.getY()));
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mScrollOffset, 0, -velocity, 0, 0, minOffset(), maxOffset());
                    startScrolling();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // Moves the wheel one frame along a fling or settle scroll, then settles when it ends.
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                mScrollOffset = mScroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    private void stopScrolling() {
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
    }

    private void startScrolling() {
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    private int minOffset() {
        return mCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxOffset() {
        return mCyclic ? Integer.MAX_VALUE / 2 : (mData.size() - 1) * getItemHeight();
    }

    private int clampOffset(int offset) {
        return Math.max(minOffset(), Math.min(maxOffset(), offset));
    }

    /** Scrolls to the nearest item, then reports it when the selection changed. */
    private void settle() {
        int itemHeight = getItemHeight();
        int target = Math.round(mScrollOffset * 1f / itemHeight) * itemHeight;
        if (target != mScrollOffset) {
            mScroller.startScroll(0, mScrollOffset, 0, target - mScrollOffset, 150);
            startScrolling();
            return;
        }
        int position = Math.floorMod(target / itemHeight, mData.size());
        if (mCyclic) {
            mScrollOffset = position * itemHeight;
        }
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
