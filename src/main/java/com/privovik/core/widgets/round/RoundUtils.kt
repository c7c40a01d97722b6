/*
 * Extension helpers for the rounded widgets. They convert dp or sp to pixels and build a closed
 * rounded-rectangle path with four independent corner radii. They also attach a
 * RoundShadowDrawable to a view as its background and grow the view's padding to make room for the
 * shadow.
 */
@file:JvmName("RoundUtils")

package com.privovik.core.widgets.round

import android.content.res.Resources
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.TypedValue
import android.view.View
import kotlin.math.min

/**
 * Converts dp, or sp when isDp is false, using the system display metrics rather than a context's;
 * e.g. 16f.toPx() on a density-2 screen gives 32.
 */
fun Float.toPx(isDp: Boolean = true): Float {

    val value = if (isDp) TypedValue.COMPLEX_UNIT_DIP else TypedValue.COMPLEX_UNIT_SP
    return TypedValue.applyDimension(value, this, Resources.getSystem().displayMetrics)
}

fun Int.toPx(isDp: Boolean = true): Float =
    toFloat().toPx(isDp)

fun Path.roundCorner(
    rect: Rect,
    leftTopRadius: Float,
    rightTopRadius: Float,
    leftBottomRadius: Float,
    rightBottomRadius: Float
) {
    roundCorner(
        rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(),
        leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius
    )
}

fun Path.roundCorner(
    rectF: RectF,
    leftTopRadius: Float,
    rightTopRadius: Float,
    leftBottomRadius: Float,
    rightBottomRadius: Float
) {
    roundCorner(
        rectF.left, rectF.top, rectF.right, rectF.bottom,
        leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius
    )
}

fun Path.roundCorner(
    left: Float, top: Float, right: Float, bottom: Float,
    leftTopRadius: Float, rightTopRadius: Float, leftBottomRadius: Float, rightBottomRadius: Float
) {
    // The path is reset first so it holds only this shape, and negative radii are treated as 0.
    reset()
    val lt = if (leftTopRadius < 0) 0f else leftTopRadius
    val rt = if (rightTopRadius < 0) 0f else rightTopRadius
    val lb = if (leftBottomRadius < 0) 0f else leftBottomRadius
    val rb = if (rightBottomRadius < 0) 0f else rightBottomRadius

    // Each radius is capped at half the shorter side so opposite arcs never overlap; e.g. a 100x60
    // rect with radius 50 uses 30, which gives a pill shape.
    val maxIntervalSize = min((right - left) / 2, (bottom - top) / 2)
    val leftTop = if (lt > maxIntervalSize) maxIntervalSize else lt
    val rightTop = if (rt > maxIntervalSize) maxIntervalSize else rt
    val leftBottom = if (lb > maxIntervalSize) maxIntervalSize else lb
    val rightBottom = if (rb > maxIntervalSize) maxIntervalSize else rb

    // top
    moveTo(left + leftTop, top)
    lineTo(right - rightTop, top)
    // Each corner arc sits in a square of twice the radius at that corner and sweeps 90 degrees
    // clockwise, joined to the straight edge before it; start angles -90, 0, 90 and 180 cover
    // top-right, bottom-right, bottom-left and top-left.
    arcTo(RectF(right - 2 * rightTop, top, right, top + 2 * rightTop), -90f, 90f)

    // right
    lineTo(right, bottom - rightBottom)
    arcTo(
        RectF(
            right - 2 * rightBottom,
            bottom - 2 * rightBottom,
            right,
            bottom
        ), 0f, 90f
    )

    // bottom
    lineTo(left + leftBottom, bottom)
    arcTo(RectF(left, bottom - 2 * leftBottom, left + 2 * leftBottom, bottom), 90f, 90f)

    // left
    lineTo(left, top + leftTop)
    arcTo(RectF(left, top, left + 2 * leftTop, top + 2 * leftTop), 180f, 90f)

    close()
}

fun RoundShadowDrawable.bind(view: View) {
    // Puts the view in a software layer so the shadow set on the drawable's paint is rendered in
    // software, then installs the drawable as the background.
    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    view.background = this
}

/**
 * @param isFitRadius:
 *  false->padding = 原padding + shadowRadius ± shadowDx(or shadowDy)
 *  true->padding = 原padding + shadowRadius ± shadowDx(or shadowDy) + shadowRadius / 2
 */
fun RoundShadowDrawable.fitViewPadding(view: View, isFitRadius: Boolean) {
    // Adds to the view's current padding, so each further call grows it again; e.g. shadowRadius
    // 10, dx 4 and isFitRadius true add 11 on the left, 19 on the right and 15 at top and bottom.
    val radioOffset = if (isFitRadius) this.shadowRadius.toInt() / 2 else 0
    val left = view.paddingLeft + paddingLeft().toInt() + radioOffset
    val top = view.paddingTop + paddingTop().toInt() + radioOffset
    val right = view.paddingRight + paddingRight().toInt() + radioOffset
    val bottom = view.paddingBottom + paddingBottom().toInt() + radioOffset
    view.setPadding(left, top, right, bottom)
}

/**
 * Binds first, then fits the padding, and returns the receiver so calls can be chained.
 */
fun RoundShadowDrawable.bindAndFitPadding(view: View, isFitRadius: Boolean): RoundShadowDrawable {
    bind(view)
    fitViewPadding(view, isFitRadius)
    return this
}
