/*
 * A ConstraintLayout that keeps its corner radii, border width and border color in a
 * RoundCornerHelper it owns, and calls that helper around its own measure, layout, draw and touch
 * handling. The IRoundCorner setters write into the helper's fields and then call
 * requestShapeUpdate. The background setters do nothing.
 */
package com.privovik.core.widgets.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent

class RcConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IRoundCorner {

    /**
     * Declared above the init block that reads it, so the helper exists before initValue runs.
     */
    private val mRoundCornerHelper: RoundCornerHelper = RoundCornerHelper()

    init {
        mRoundCornerHelper.initValue(this, context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With isSquare set, the width spec also serves as the height spec, so an exact 300px
        // width gives a 300px height whatever layout_height asks.
        if (mRoundCornerHelper.isSquare) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after super, so children are already placed when the helper gets the changed flag.
        mRoundCornerHelper.onLayout(this, changed)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // After super, so whatever the helper draws lands over the children.
        mRoundCornerHelper.dispatchDraw(this, canvas, width, height)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // If the helper returns false for a down, super is skipped, no child sees the event and the
        // view reports it unhandled. Later events of an accepted gesture always reach super.
        val accepted = mRoundCornerHelper.dispatchTouchEvent(ev)
        // The helper sees every event, though its answer only matters for ACTION_DOWN.
        return (accepted || ev.actionMasked != MotionEvent.ACTION_DOWN) && super.dispatchTouchEvent(ev)
    }

    /**
     * These three setters drop their argument, so no background can be set through them.
     */
    override fun setBackground(background: Drawable?) {}

    override fun setBackgroundResource(resid: Int) {}

    override fun setBackgroundColor(color: Int) {}

    override fun requestShapeUpdate() {
        mRoundCornerHelper.requestShapeUpdate(this)
    }

    /**
     * All four radii are written before a single requestShapeUpdate call.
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
        // The stored width is double the argument: 3f stores 6f.
        mRoundCornerHelper.mBorderWidth = borderWidth * 2
        requestShapeUpdate()
    }

    override fun setBorderColor(borderColor: Int) {
        mRoundCornerHelper.mBorderColor = borderColor
        requestShapeUpdate()
    }

    override fun setBorderColorRes(borderColorRes: Int) {
        // ContextCompat resolves the id to an ARGB int and throws Resources.NotFoundException for
        // an unknown id.
        mRoundCornerHelper.mBorderColor = ContextCompat.getColor(context, borderColorRes)
        requestShapeUpdate()
    }
}
