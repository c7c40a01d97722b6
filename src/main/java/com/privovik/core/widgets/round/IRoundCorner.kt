package com.privovik.core.widgets.round

import android.support.annotation.ColorInt
import android.support.annotation.ColorRes

/**
 * Implemented by the Rc layouts below. Each forwards these calls to its own RoundCornerHelper, and
 * every setter stores its value before calling requestShapeUpdate.
 */
interface IRoundCorner {

    /**
     * 请求更新形状
     */
    fun requestShapeUpdate()

    /**
     * Sets four corner radius
     */
    fun setCornerRadius(cornerRadius: Float)

    /**
     * Sets left top radius
     */
    fun setLeftTopRadius(leftTopRadius: Float)

    /**
     * Sets right top radius
     */
    fun setRightTopRadius(rightTopRadius: Float)

    /**
     * Sets left bottom radius
     */
    fun setLeftBottomRadius(leftBottomRadius: Float)

    /**
     * Sets right bottom radius
     */
    fun setRightBottomRadius(rightBottomRadius: Float)

    /**
     * Sets border width
     */
    fun setBorderWidth(borderWidth: Float)

    /**
     * Sets border color
     */
    fun setBorderColor(@ColorInt borderColor: Int)

    /**
     * Sets border color res
     */
    fun setBorderColorRes(@ColorRes borderColorRes: Int)
}
