/*
 * Builds an AnimatorSet over one or more views through a fluent chain. Each property call creates
 * one ObjectAnimator per view and stores it under a key made of the property name and view index,
 * while timing, repeat, interpolator, listener and action settings are kept in fields. get()
 * gathers the stored animators into a new AnimatorSet and applies those settings, and start()
 * builds and starts one in a single call. The instance registers itself as a listener on each
 * built set, so the start, end and cancel actions run from that set's callbacks. Everything must
 * be configured before get() or start() is called.
 */
package com.privovik.imuslim.widgets.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewAnimatorSet implements Animator.AnimatorListener {

    /**
     * Play modes set by together() and sequentially(); get() reads them to choose between
     * playTogether and playSequentially.
     */
    private static final int MODE_TOGETHER = 1;
    private static final int MODE_SEQUENTIALLY = 2;

    /**
     * The position of each view in this array becomes the suffix of its animator keys.
     */
    private final View[] mViews;
    /**
     * Holds one animator per property and view, keyed as property_index, e.g. "alpha_0" for the
     * first view's alpha; calling the same property again replaces the entry.
     */
    private final ArrayMap<String, ObjectAnimator> mAnimatorArrayMap = new ArrayMap<>(1);
    /**
     * -1 means unset, and get() then skips the matching setter. The setters turn any negative
     * input into -1.
     */
    private long mDuration = -1;
    private long mStartDelay = -1;
    private int mRepeatCount = -1;
    /**
     * Applied to every animator in get(), even when no repeat count was given.
     */
    @RepeatMode
    private int mRepeatMode = ValueAnimator.RESTART;
    private Interpolator mInterpolator;

    /**
     * Both lists are copied onto every set that get() builds.
     */
    private List<Animator.AnimatorListener> mListeners = new ArrayList<>();
    private List<Animator.AnimatorPauseListener> mPauseListeners = new ArrayList<>();

    /**
     * One action per kind, run from this object's listener callbacks; a later with...Action call
     * replaces the earlier one, and null means nothing runs.
     */
    private Runnable mStartRunnable;
    private Runnable mEndRunnable;
    private Runnable mCancelRunnable;
    private Runnable mRepeatRunnable;
    private int mPlayMode = MODE_TOGETHER;

    /**
     * Views are stored exactly as passed; animate((View[]) null) leaves mViews null.
     */
    private ViewAnimatorSet(View... views) {
        mViews = views;
    }

    public static ViewAnimatorSet animate(View... views) {
        return new ViewAnimatorSet(views);
    }

    /**
     * For each view, drops any earlier animator for this property and puts a new float
     * ObjectAnimator. Calling alpha twice therefore keeps only the second set of values. The
     * ObjectAnimator sets the named property on the view, e.g. "alpha" through setAlpha.
     */
    public ViewAnimatorSet animateProperty(String property, float... values) {
        final View[] views = mViews;
        for (int i = 0; i < views.length; i++) {  // @property_index
            final String key = property + "_" + i;
            mAnimatorArrayMap.remove(key);
            mAnimatorArrayMap.put(key, ObjectAnimator.ofFloat(views[i], property, values));
        }
        return this;
    }

    /**
     * Int counterpart of the float version, used by backgroundColor.
     */
    public ViewAnimatorSet animateProperty(String property, int... values) {
        final View[] views = mViews;
        for (int i = 0; i < views.length; i++) {
            final String key = property + "_" + i;
            mAnimatorArrayMap.remove(key);
            mAnimatorArrayMap.put(key, ObjectAnimator.ofInt(views[i], property, values));
        }
        return this;
    }

    // =====================================transformation animation============================================
    public ViewAnimatorSet alpha(float... values) {
        return animateProperty("alpha", values);
    }

    public ViewAnimatorSet scaleX(float... values) {
        return animateProperty("scaleX", values);
    }

    public ViewAnimatorSet scaleY(float... values) {
        return animateProperty("scaleY", values);
    }

    /**
     * Applies the same values to both axes, so each view gets two animators.
     */
    public ViewAnimatorSet scale(float... values) {
        return scaleX(values).scaleY(values);
    }

    public ViewAnimatorSet translationX(float... values) {
        return animateProperty("translationX", values);
    }

    public ViewAnimatorSet translationY(float... values) {
        return animateProperty("translationY", values);
    }

    public ViewAnimatorSet translationZ(float... values) {
        return animateProperty("translationZ", values);
    }

    public ViewAnimatorSet rotation(float... values) {
        return animateProperty("rotation", values);
    }

    public ViewAnimatorSet rotationX(float... values) {
        return animateProperty("rotationX", values);
    }

    public ViewAnimatorSet rotationY(float... values) {
        return animateProperty("rotationY", values);
    }

    public ViewAnimatorSet x(float... values) {
        return animateProperty("x", values);
    }

    public ViewAnimatorSet y(float... values) {
        return animateProperty("y", values);
    }

    public ViewAnimatorSet z(float... values) {
        return animateProperty("z", values);
    }

    /**
     * Animates the colour as a plain int, then gives each view's animator an ArgbEvaluator so the
     * colour blends channel by channel. Without it the raw int would be interpolated and pass
     * through unrelated colours. It looks up the same keys that animateProperty has just written.
     */
    public ViewAnimatorSet backgroundColor(int... values) {
        final ViewAnimatorSet animatorSet = animateProperty("backgroundColor", values);
        for (int i = 0; i < mViews.length; i++) {
            final String key = "backgroundColor" + "_" + i;
            final ObjectAnimator animator = mAnimatorArrayMap.get(key);
            if (animator != null) {
                animator.setEvaluator(new ArgbEvaluator());
            }
        }
        return animatorSet;
    }
    // ===========================================================================

    // =====================================attention seekers========================================
    public ViewAnimatorSet bounce() {
        // Seven keyframes spread evenly over the duration: rise 30 px, land, rise 15 px, land,
        // then rest.
        return translationY(0, 0, -30, 0, -15, 0, 0);
    }

    public ViewAnimatorSet bounceIn() {
        // Four keyframes: alpha reaches 1 after the first third, while scale goes from 30% past
        // 105% down to 90% and ends at full size.
        return alpha(0, 1, 1, 1).scale(.3f, 1.05f, 0.9f, 1);
    }

    public ViewAnimatorSet bounceOut() {
        return scale(1, .9f, 1.05f, .3f).alpha(1, 1, 1, 0);
    }

    public ViewAnimatorSet fadeIn() {
        return alpha(0, .25f, .5f, .75f, 1);
    }

    public ViewAnimatorSet fadeOut() {
        return alpha(1, .75f, .5f, .25f, 0);
    }

    public ViewAnimatorSet flash() {
        // Two blinks, each change taking a quarter of the duration.
        return alpha(1, 0, 1, 0, 1);
    }

    public ViewAnimatorSet shake() {
        // Also replaces any interpolator set earlier, because mInterpolator is one field shared by
        // every animator in the built set.
        return translationX(0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .interpolator(new CycleInterpolator(5));
    }

    public ViewAnimatorSet tada() {
        // Both properties have ten keyframes so their steps line up: shrink to 90%, then grow to
        // 110% while tilting ±3 degrees, then return to rest.
        return scale(1, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1)
                .rotation(0, -3, -3, 3, -3, 3, -3, 3, -3, 0);
    }
    // ===========================================================================

    public ViewAnimatorSet startDelay(long mills) {
        if (mills < 0) {
            mStartDelay = -1;
        } else {
            mStartDelay = mills;
        }
        return this;
    }

    public ViewAnimatorSet duration(long mills) {
        // AnimatorSet.setDuration overrides the duration of every child animator. In sequential
        // mode the total time grows with the number of animators, e.g. 3 animators at 300 ms run
        // for 900 ms.
        if (mills < 0) {
            mDuration = -1;
        } else {
            mDuration = mills;
        }
        return this;
    }

    /**
     * Applied to each ObjectAnimator, not to the set. Any negative value, ValueAnimator.INFINITE
     * included, leaves each animator's existing count unchanged.
     */
    public ViewAnimatorSet repeatCount(int repeatCount) {
        if (repeatCount < 0) {
            mRepeatCount = -1;
        } else {
            mRepeatCount = repeatCount;
        }
        return this;
    }

    /**
     * Only has an effect on animators that repeat.
     */
    public ViewAnimatorSet repeatMode(@RepeatMode int repeatMode) {
        mRepeatMode = repeatMode;
        return this;
    }

    public ViewAnimatorSet interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    public ViewAnimatorSet addListener(Animator.AnimatorListener listener) {
        // Duplicates are allowed, so a listener added twice is registered twice on each built set.
        mListeners.add(listener);
        return this;
    }

    public ViewAnimatorSet removeListener(Animator.AnimatorListener listener) {
        mListeners.remove(listener);
        return this;
    }

    /**
     * Also removes this object if an earlier get() registered it; the next get() adds it back.
     */
    public ViewAnimatorSet removeAllListeners() {
        mListeners.clear();
        return this;
    }

    public ViewAnimatorSet addPauseListener(Animator.AnimatorPauseListener listener) {
        // Below API 19 the listener is silently dropped, because AnimatorPauseListener support
        // begins at that level.
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.add(listener);
        }
        return this;
    }

    public ViewAnimatorSet removePauseListener(Animator.AnimatorPauseListener listener) {
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.remove(listener);
        }
        return this;
    }

    public ViewAnimatorSet removeAllPauseListeners() {
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.clear();
        }
        return this;
    }

    public ViewAnimatorSet withStartAction(Runnable startRunnable) {
        mStartRunnable = startRunnable;
        return this;
    }

    public ViewAnimatorSet removeStartRunnable() {
        mStartRunnable = null;
        return this;
    }

    public ViewAnimatorSet withEndAction(Runnable endRunnable) {
        mEndRunnable = endRunnable;
        return this;
    }

    public ViewAnimatorSet removeEndRunnable() {
        mEndRunnable = null;
        return this;
    }

    public ViewAnimatorSet withCancelAction(Runnable cancelRunnable) {
        mCancelRunnable = cancelRunnable;
        return this;
    }

    public ViewAnimatorSet removeCancelRunnable() {
        mCancelRunnable = null;
        return this;
    }

    public ViewAnimatorSet withRepeatAction(Runnable repeatRunnable) {
        mRepeatRunnable = repeatRunnable;
        return this;
    }

    public ViewAnimatorSet removeRepeatRunnable() {
        mRepeatRunnable = null;
        return this;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (mStartRunnable != null) {
            mStartRunnable.run();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mEndRunnable != null) {
            mEndRunnable.run();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (mCancelRunnable != null) {
            mCancelRunnable.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (mRepeatRunnable != null) {
            mRepeatRunnable.run();
        }
    }

    public ViewAnimatorSet together() {
        mPlayMode = MODE_TOGETHER;
        return this;
    }

    /**
     * Animators play in the order that the map's values() returns them.
     */
    public ViewAnimatorSet sequentially() {
        mPlayMode = MODE_SEQUENTIALLY;
        return this;
    }

    public AnimatorSet get() {
        // Returns an empty set without applying any settings or registering listeners.
        if (mViews == null) {
            return new AnimatorSet();
        }
        final Collection<ObjectAnimator> animators = mAnimatorArrayMap.values();
        final AnimatorSet animatorSet = new AnimatorSet();
        // register this only once so repeated get()/start() calls don't run the actions multiple times
        if (!mListeners.contains(this)) {
            addListener(this);
        }

        if (mStartDelay != -1) {
            animatorSet.setStartDelay(mStartDelay);
        }
        if (mDuration != -1) {
            animatorSet.setDuration(mDuration);
        }
        // Repeat settings are written onto the ObjectAnimators held in the map. Those same objects
        // go into every set built later, so the settings carry over.
        for (int i = 0; i < mAnimatorArrayMap.size(); i++) {
            final String key = mAnimatorArrayMap.keyAt(i);
            final ObjectAnimator animator = mAnimatorArrayMap.get(key);
            if (animator == null) continue;
            if (mRepeatCount != -1) {
                animator.setRepeatCount(mRepeatCount);
            }
            animator.setRepeatMode(mRepeatMode);
        }

        // AnimatorSet passes this interpolator to each child animator.
        if (mInterpolator != null) {
            animatorSet.setInterpolator(mInterpolator);
        }
        for (Animator.AnimatorListener listener : mListeners) {
            animatorSet.addListener(listener);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            for (Animator.AnimatorPauseListener listener : mPauseListeners) {
                animatorSet.addPauseListener(listener);
            }
        }
        // Example: alpha and scale on two views give 3 properties × 2 views = 6 animators.
        if (mPlayMode == MODE_TOGETHER) {
            animatorSet.playTogether(animators.toArray(new ObjectAnimator[0]));
        } else {
            animatorSet.playSequentially(animators.toArray(new ObjectAnimator[0]));
        }
        return animatorSet;
    }

    /**
     * Each call builds a new AnimatorSet that is not kept, so it cannot be cancelled or paused
     * through this object.
     */
    public void start() {
        get().start();
    }
}
