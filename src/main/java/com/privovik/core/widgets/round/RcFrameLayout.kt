/*
 * A FrameLayout that keeps its corner radii, border width and border color in a RoundCornerHelper
 * it owns, and calls that helper around its own measure, layout, draw and touch handling. Each
 * IRoundCorner setter writes one or more helper fields and then calls requestShapeUpdate. The
 * background setters are empty, so those calls have no effect.
 */
package com.privovik.core.widgets.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class RcFrameLayout : FrameLayout, IRoundCorner {
    /**
     * This initializer runs right after the super constructor and before any constructor body, so
     * the helper exists when initValue is called.
     */
    private val mRoundCornerHelper: RoundCornerHelper = RoundCornerHelper()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The one- and two-argument constructors delegate here, so initValue runs exactly once per
     * instance.
     */
    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mRoundCornerHelper.initValue(this, context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square mode measures with the width spec twice: an exact 200px width yields a 200px-high
        // view.
        if (mRoundCornerHelper.isSquare) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The helper is called after children are laid out and gets the changed flag.
        mRoundCornerHelper.onLayout(this, changed)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Children draw first, so the helper's output sits on top.
        mRoundCornerHelper.dispatchDraw(this, canvas, width, height)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips the helper.
        if (ev == null) return super.dispatchTouchEvent(ev)
        // For a down event, a false from the helper means super is never called and children get
        // nothing; later events of a started gesture always reach super.
        val inArea = mRoundCornerHelper.dispatchTouchEvent(ev)
        // The helper has already run by this point, so it sees moves and ups too, not only downs.
        if (ev.actionMasked != MotionEvent.ACTION_DOWN) return super.dispatchTouchEvent(ev)
        return inArea && super.dispatchTouchEvent(ev)
    }

    /**
     * Background drawables, resources and colors passed here are all ignored.
     */
    override fun setBackground(background: Drawable?) {}

    override fun setBackgroundResource(resid: Int) {}

    override fun setBackgroundColor(color: Int) {}

    override fun requestShapeUpdate() {
        mRoundCornerHelper.requestShapeUpdate(this)
    }

    /**
     * One requestShapeUpdate call follows all four corner writes.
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
        // Stores twice the given width, so 2f becomes 4f.
        mRoundCornerHelper.mBorderWidth = borderWidth * 2
        requestShapeUpdate()
    }

    override fun setBorderColor(borderColor: Int) {
        mRoundCornerHelper.mBorderColor = borderColor
        requestShapeUpdate()
    }

    override fun setBorderColorRes(borderColorRes: Int) {
        // The resource is turned into a color int here, and an unknown id makes ContextCompat
        // throw Resources.NotFoundException.
        mRoundCornerHelper.mBorderColor = ContextCompat.getColor(context, borderColorRes)
        requestShapeUpdate()
    }
}
