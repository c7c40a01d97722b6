/*
 * Gives a view rounded corners by erasing its corner pixels, and can also draw a rounded border
 * and limit touches to the rounded shape. The host view calls initValue once with its attributes
 * and forwards onLayout, dispatchDraw and dispatchTouchEvent. It also calls requestShapeUpdate
 * after changing radii, offsets or border width. computeLayout rebuilds the shared paths, border
 * path and touch region on the next draw, but only while the update flag is set. On API 27 and
 * below the rounded path is drawn with DST_IN; on newer levels the rectangle minus the rounded
 * path is drawn with DST_OUT.
 */
package com.privovik.core.widgets.round

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.privovik.core.R
import kotlin.math.min

class RoundCornerHelper {

    /**
     * 扩展说明：
     *
     * 通过镂空的方式实现任意view的圆角效果。
     *
     * 当 [View] 的背景为图片或是动画时，镂空区域显示的是底层的颜色，故建议使用该类时，
     * 要保证 [View] 的父布局为纯色background的布局。
     */
    // 镂空画笔
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 边线画笔
    private val mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // 镂空模式 Porter-Duff
    private val mPdMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    // 裁切区域Path
    private val mClipPath: Path = Path()
    // 整个View所占区域Path
    private val mRectPath: Path = Path()
    // 整个View所占区域Rect
    private val mRectF: RectF = RectF()
    // 整个View所占边框区域
    private val mBorderRectF: RectF = RectF()

    /** ----------------------    对外公开属性     ---------------------------------- **/

    // 左上
    var mLeftTopRadius = 0f
    // 右上
    var mRightTopRadius = 0f
    // 左下
    var mLeftBottomRadius = 0f
    // 右下
    var mRightBottomRadius = 0f
    // border color
    var mBorderColor = Color.parseColor("#FF0000")
    // border width
    var mBorderWidth = 0f
    // border path
    private val mBorderPath = Path()
    // 是否是正方形View
    var isSquare = false
    // left offset, 像素单位
    var leftOffset = 0f
    // top offset, 像素单位
    var topOffset = 0f
    // right offset, 像素单位
    var rightOffset = 0f
    // bottom offset, 像素单位
    var bottomOffset = 0f
    // 是否剪裁触摸事件
    var isClipTouchEvent: Boolean = false
    /**
     * Holds the rounded shape intersected with the view's padding box, rebuilt in computeLayout;
     * dispatchTouchEvent tests touch points against it when touch clipping is on.
     */
    var mAreaRegion: Region = Region()

    /** ---------------------- 内部变量 ---------------------------------- **/

    private var mIsShapeUpdate = true

    /**
     * Must run before the first draw: it turns on the view's own drawing, sets the erase paint and
     * layer type for the API level, then reads the radius, border, square and touch-clip
     * attributes.
     */
    fun initValue(
            view: View,
            context: Context,
            attrs: AttributeSet?
    ) {
        // Without this the view may skip its own drawing pass, so the erase step would never run.
        view.setWillNotDraw(false)
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 1f

        mBorderPaint.style = Paint.Style.STROKE

        // 实现镂空的操作
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint)
        } else {
            mPaint.xfermode = mPdMode
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        initAttrs(context, attrs)
    }

    private fun initAttrs(
            context: Context,
            attrs: AttributeSet?
    ) {
        context.obtainStyledAttributes(attrs, R.styleable.RcAttrs).apply {
            mLeftTopRadius = getDimension(R.styleable.RcAttrs_rc_leftTopCornerRadius, 0f)
            mRightTopRadius = getDimension(R.styleable.RcAttrs_rc_rightTopCornerRadius, 0f)
            mLeftBottomRadius = getDimension(R.styleable.RcAttrs_rc_leftBottomCornerRadius, 0f)
            mRightBottomRadius = getDimension(R.styleable.RcAttrs_rc_rightBottomCornerRadius, 0f)

            // A positive rc_cornerRadius overrides all four per-corner values; e.g.
            // rc_cornerRadius 8dp together with rc_leftTopCornerRadius 20dp gives 8dp on every
            // corner.
            val radius = getDimension(R.styleable.RcAttrs_rc_cornerRadius, 0f)
            if (radius > 0) {
                mLeftTopRadius = radius
                mRightTopRadius = radius
                mLeftBottomRadius = radius
                mRightBottomRadius = radius
            }

            // A missing color attribute gives 0, which replaces the field's initial value; a
            // missing width gives 0, which turns off border drawing.
            mBorderColor = getColor(R.styleable.RcAttrs_rc_borderColor, 0)
            mBorderWidth = getDimension(R.styleable.RcAttrs_rc_borderWidth, 0f)

            isSquare = getBoolean(R.styleable.RcAttrs_rc_isSquare, false)

            isClipTouchEvent = getBoolean(R.styleable.RcAttrs_rc_isClipTouchEvent, false)
        }.recycle()
    }

    /**
     * layout发生变化的处理方法
     */
    fun onLayout(
            view: View,
            changed: Boolean
    ) {
        if (changed) requestShapeUpdate(view)
    }

    fun dispatchDraw(
            view: View,
            canvas: Canvas?,
            width: Int,
            height: Int
    ) {
        // 在手动调用画圆角或分发绘制时，刷新圆角作用的路径Path
        if (mIsShapeUpdate) {
            // Paths are rebuilt only after requestShapeUpdate or a changed layout, then reused on
            // later frames.
            computeLayout(view, width, height)
            mIsShapeUpdate = false
        }

        // The border is drawn before the erase pass, so on newer levels any part of the stroke
        // that falls in the cut corners is cleared with them.
        canvas?.let { c ->
            drawBorder(c)

            // 执行镂空
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                c.drawPath(mClipPath, mPaint)
            } else {
                // After computeLayout's difference, mRectPath holds only the four corner pieces,
                // so DST_OUT clears exactly those.
                c.drawPath(mRectPath, mPaint)
            }
        }

        // 设置 layerType 为 LAYER_TYPE_HARDWARE
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    /**
     * 绘制边线
     */
    private fun drawBorder(canvas: Canvas?) {
        if (mBorderWidth > 0) {
            mBorderPaint.color = mBorderColor
            mBorderPaint.strokeWidth = mBorderWidth
            canvas?.drawPath(mBorderPath, mBorderPaint)
        }
    }

    /**
     * 控件尺寸或圆角半径发生刷新时会触发重绘，通过该方法对圆角区域做一次计算
     */
    private fun computeLayout(
            view: View,
            width: Int,
            height: Int
    ) {
        // mRectPath记录View所占矩形
        mRectPath.reset()
        // Offsets pull the shape inward from each edge; e.g. width 100 with leftOffset 4 and
        // rightOffset 6 gives x from 4 to 94.
        mRectPath.addRect(
                leftOffset, topOffset, width * 1F - rightOffset, height * 1F - bottomOffset,
                Path.Direction.CW
        )

        // mClipPath记录切除的圆角区域
        mRectF.set(leftOffset, topOffset, width * 1F - rightOffset, height * 1F - bottomOffset)
        mClipPath.roundCorner(
                mRectF, mLeftTopRadius, mRightTopRadius,
                mLeftBottomRadius, mRightBottomRadius
        )
        // 根据View大小实时更新Region区域
        val rect = Rect().apply {
            left = view.paddingLeft
            top = view.paddingTop
            right = width - view.paddingRight
            bottom = height - view.paddingBottom
        }
        // The region is the rounded path clipped to the padding box, so touches in the padding or
        // in a cut corner fall outside it.
        mAreaRegion.setPath(mClipPath, Region(rect))

        // border
        if (mBorderWidth > 0) {
            // 边框宽度范围不能超出控件自身范围
            mBorderWidth = min(mBorderWidth, min(width * 1F, height * 1F))
            // The width was just capped at the smaller view side, and the capped value is stored,
            // e.g. 300 on a 200x100 view stays 100 afterwards; the stroke follows the same rounded
            // outline as the clip path.
            mBorderRectF.set(leftOffset, topOffset, width * 1F - rightOffset, height * 1F - bottomOffset)
            mBorderPath.roundCorner(
                    mBorderRectF, mLeftTopRadius, mRightTopRadius,
                    mLeftBottomRadius, mRightBottomRadius
            )
        }

        // 矩形区域与圆角裁剪区域取差集，得到需要镂空的四角
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // Only newer levels need the separate corner pieces; older ones draw mClipPath
            // directly with DST_IN.
            mRectPath.op(mClipPath, Path.Op.DIFFERENCE)
        }
    }

    /**
     * 在修改圆角半径、偏移等属性之后，或者是宽高变化之后调用，以重新计算圆角区域。
     */
    fun requestShapeUpdate(view: View) {
        // This only marks the shape as stale; the paths are recomputed in the next dispatchDraw,
        // which postInvalidate schedules and which can be called off the UI thread.
        mIsShapeUpdate = true
        view.postInvalidate()
    }

    fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // A point is truncated to whole pixels before the test; e.g. with radius 20 on a 100x100
        // view and no padding, a touch at (2, 2) lies outside the arc and returns false.
        return if (isClipTouchEvent) {
            // 限定点击事件的响应区域
            mAreaRegion.contains(ev.x.toInt(), ev.y.toInt())
        } else true
    }
}
