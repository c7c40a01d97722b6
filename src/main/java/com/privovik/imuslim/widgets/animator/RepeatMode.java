/*
 * Source-retained int annotation limiting a value to ValueAnimator's RESTART or REVERSE repeat
 * modes, checked by Android lint.
 */
package com.privovik.imuslim.widgets.animator;

import android.animation.ValueAnimator;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({ValueAnimator.RESTART, ValueAnimator.REVERSE})
public @interface RepeatMode {

}
