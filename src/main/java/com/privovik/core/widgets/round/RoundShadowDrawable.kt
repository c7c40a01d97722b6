/*
 * Fills a rounded rectangle with a solid color and an optional paint shadow, and insets the shape
 * from its bounds so the blurred shadow has room to show. The insets come from paddingLeft through
 * paddingBottom, which are derived from the shadow radius and offsets. Setters that change
 * geometry mark the path stale through requestShapeUpdate, while the color setters only refresh
 * the paint and invalidate. draw turns the inset bounds and the four corner radii into mPath.
 */
package com.privovik.core.widgets.round

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

open class RoundShadowDrawable @JvmOverloads constructor(
        backgroundColor: Int = Color.WHITE,
        /**
         * 默认圆角为0，即90度角
         */
        cornerRadius: Float = 0f,
        /** [shadowRadius] 阴影半径，大于0时绘制阴影。
         */
        shadowRadius: Float = 0f
) : Drawable() {

    /**
     * 左上
     */
    var leftTopRadius = 0f

    /**
     * 右上
     */
    var rightTopRadius = 0f

    /**
     * 左下
     */
    var leftBottomRadius = 0f

    /**
     * 右下
     */
    var rightBottomRadius = 0f

    /**
     * @property shadowDx:阴影在x轴上的偏移量，控制阴影在圆角矩形的左右位置
     */
    var shadowDx = 0f
        set(value) {
            // Changing an offset moves the insets, so both the paint shadow and the path are
            // refreshed.
            field = value
            updatePaint()
            requestShapeUpdate()
        }

    /**
     * @property shadowDy:阴影在y轴上的偏移量，控制阴影在圆角矩形的上下位置
     */
    var shadowDy = 0f
        set(value) {
            field = value
            updatePaint()
            requestShapeUpdate()
        }

    /**
     * @property shadowRadius:阴影的模糊半径
     */
    var shadowRadius = 0f
        set(value) {
            field = value
            updatePaint()
            requestShapeUpdate()
        }

    var cornerRadius = 0f
        set(value) {
            // Overwrites all four per-corner radii; setCornerRadius sets them one by one and
            // leaves this field unchanged.
            field = value
            leftTopRadius = value
            rightTopRadius = value
            leftBottomRadius = value
            rightBottomRadius = value
            requestShapeUpdate()
        }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mPath = Path()
    private val mRect = Rect()

    var backgroundColor = backgroundColor
        /**
         * 设定canvas画布的背景颜色
         */
        set(value) {
            field = value
            updatePaint()
            invalidateSelf()
        }

    var shadowColor = Color.BLACK
        set(value) {
            field = value
            updatePaint()
            invalidateSelf()
        }

    private var mIsShapeUpdate = true

    init {
        // Assigning through the setters runs updatePaint and copies the radius into all four
        // corners; the shadow offsets are still 0 at this point.
        this.backgroundColor = backgroundColor
        this.shadowRadius = shadowRadius
        this.cornerRadius = cornerRadius
        mPaint.color = this.backgroundColor
        mPaint.style = Paint.Style.FILL
        if (shadowRadius > 0) {
            mPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }
    }

    override fun draw(canvas: Canvas) {
        // The path is rebuilt only after requestShapeUpdate or a bounds change and otherwise reused.
        if (mIsShapeUpdate) {
            // Each edge is inset by the shadow space on that side; e.g. bounds 0 to 200 wide with
            // shadowRadius 10 and shadowDx 4 give left 6 and right 186. Fractions are truncated.
            mRect.set(
                    bounds.left + paddingLeft().toInt(),
                    bounds.top + paddingTop().toInt(),
                    bounds.right - paddingRight().toInt(),
                    bounds.bottom - paddingBottom().toInt()
            )
            mPath.roundCorner(mRect, leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius)
            mIsShapeUpdate = false
        }
        canvas.drawPath(mPath, mPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // New bounds move the inset rectangle, so the next draw rebuilds the path.
        mIsShapeUpdate = true
    }

    override fun setAlpha(alpha: Int) {
        mPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        mPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the corners and the shadow area are not fully covered.
        return PixelFormat.TRANSLUCENT
    }

    private fun updatePaint() {
        mPaint.color = backgroundColor
        mPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
    }

    fun setCornerRadius(
            leftTopRadius: Float,
            rightTopRadius: Float,
            leftBottomRadius: Float,
            rightBottomRadius: Float
    ) {
        this.leftTopRadius = leftTopRadius
        this.rightTopRadius = rightTopRadius
        this.leftBottomRadius = leftBottomRadius
        this.rightBottomRadius = rightBottomRadius
        requestShapeUpdate()
    }

    fun requestShapeUpdate() {
        mIsShapeUpdate = true
        invalidateSelf()
    }

    /**
     * The shadow space on each side is the radius minus the offset toward that side, floored at 0;
     * e.g. radius 5 and dx 8 give left 0 and right 13.
     */
    fun paddingLeft(): Float = if (shadowRadius - shadowDx < 0) 0f else shadowRadius - shadowDx

    fun paddingTop(): Float = if (shadowRadius - shadowDy < 0) 0f else shadowRadius - shadowDy

    fun paddingRight(): Float = if (shadowRadius + shadowDx < 0) 0f else shadowRadius + shadowDx

    fun paddingBottom(): Float = if (shadowRadius + shadowDy < 0) 0f else shadowRadius + shadowDy
}
