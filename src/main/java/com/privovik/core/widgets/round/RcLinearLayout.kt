/*
 * A LinearLayout that stores its corner radii, border width and border color in a
 * RoundCornerHelper it owns, and hands that helper the view at measure, layout, draw and touch
 * time. The IRoundCorner setters assign helper fields and then call requestShapeUpdate. Calls that
 * set a background are ignored.
 */
package com.privovik.core.widgets.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * 圆角加边框LinearLayout
 */
class RcLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IRoundCorner {

    /**
     * Has to stay above the init block that uses it; each instance gets its own helper.
     */
    private val mRoundCornerHelper: RoundCornerHelper = RoundCornerHelper()

    init {
        mRoundCornerHelper.initValue(this, context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // In square mode the height spec is replaced by the width spec, so a 120px width yields a
        // 120px height.
        if (mRoundCornerHelper.isSquare) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // super places the children first, then the helper gets the changed flag.
        mRoundCornerHelper.onLayout(this, changed)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Drawing happens after the children, so the helper paints over them.
        mRoundCornerHelper.dispatchDraw(this, canvas, width, height)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Null events bypass the helper.
        if (ev == null) return super.dispatchTouchEvent(ev)
        // A down runs super only when the helper returns true. Otherwise it is dropped and false
        // is returned. Later events of an accepted gesture always reach super.
        val accepted = mRoundCornerHelper.dispatchTouchEvent(ev)
        // The helper is consulted for every action, even though only a down can be dropped by its
        // answer.
        return (accepted || ev.actionMasked != MotionEvent.ACTION_DOWN) && super.dispatchTouchEvent(ev)
    }

    /**
     * Background calls are swallowed, so no drawable, resource or color is applied.
     */
    override fun setBackground(background: Drawable?) {}

    override fun setBackgroundResource(resid: Int) {}

    override fun setBackgroundColor(color: Int) {}

    override fun requestShapeUpdate() {
        mRoundCornerHelper.requestShapeUpdate(this)
    }

    /**
     * All four corners take the same value, then a single requestShapeUpdate call follows.
     */
    override fun setCornerRadius(cornerRadius: Float) {
        mRoundCornerHelper.mLeftTopRadius = cornerRadius
        mRoundCornerHelper.mRightTopRadius = cornerRadius
        mRoundCornerHelper.mLeftBottomRadius = cornerRadius
        mRoundCornerHelper.mRightBottomRadius = cornerRadius
        requestShapeUpdate()
    }

    override fun setLeftTopRadius(leftTopRadius: Float) {
        mRoundCornerHelper.mLeftTopRadius = leftTopRadius
        requestShapeUpdate()
    }

    override fun setRightTopRadius(rightTopRadius: Float) {
        mRoundCornerHelper.mRightTopRadius = rightTopRadius
        requestShapeUpdate()
    }

    override fun setLeftBottomRadius(leftBottomRadius: Float) {
        mRoundCornerHelper.mLeftBottomRadius = leftBottomRadius
        requestShapeUpdate()
    }

    override fun setRightBottomRadius(rightBottomRadius: Float) {
        mRoundCornerHelper.mRightBottomRadius = rightBottomRadius
        requestShapeUpdate()
    }

    override fun setBorderWidth(borderWidth: Float) {
        // The argument is doubled: 1.5f is stored as 3f.
        mRoundCornerHelper.mBorderWidth = borderWidth * 2
        requestShapeUpdate()
    }

    override fun setBorderColor(borderColor: Int) {
        mRoundCornerHelper.mBorderColor = borderColor
        requestShapeUpdate()
    }

    override fun setBorderColorRes(borderColorRes: Int) {
        // ContextCompat.getColor turns the id into an ARGB int and throws
        // Resources.NotFoundException if the id does not exist.
        mRoundCornerHelper.mBorderColor = ContextCompat.getColor(context, borderColorRes)
        requestShapeUpdate()
    }
}
