/*
 * Maps animation progress to a decaying sine wave that overshoots 1 and settles on it, for
 * spring-like motion.
 */
package com.privovik.imuslim.widgets.animator;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {

    /**
     * Length of one oscillation in input units; smaller values wobble faster.
     */
    private float mFactor = 0.4f;

    public SpringInterpolator() {

    }

    public SpringInterpolator(float factor) {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 this gives sin(-π/2)+1 = 0; at input 1 the decay term is 2^-10, so the result
        // is almost exactly 1.
        return (float) (Math.pow(2f, -10f * input)
                * Math.sin((input - mFactor / 4) * Math.PI * 2 / mFactor) + 1);
    }
}
