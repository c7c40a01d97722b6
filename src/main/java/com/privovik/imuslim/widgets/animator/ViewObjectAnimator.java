/*
 * Builds an ObjectAnimator for a single view from chained calls, each of which records one setting
 * and returns the same builder. Nothing moves until get() or start() is called. Each property call
 * stores one PropertyValuesHolder under the property's name. The preset effects such as bounce,
 * shake or tada are fixed value lists fed through those same calls. get() combines the stored
 * holders, timing, interpolator, evaluator and listeners into a new animator, and registers the
 * builder itself as a listener so the start, end, cancel and repeat runnables run.
 */
package com.privovik.imuslim.widgets.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public final class ViewObjectAnimator implements Animator.AnimatorListener {
    // Held weakly so a builder that is kept around does not keep the view alive; get() and the
    // layer listener check hasView() before touching it.
    private final WeakReference<View> mView;
    // -1 means "not set" for duration and delay; get() applies them only when they differ from -1,
    // so the ObjectAnimator defaults stay otherwise.
    private long mDuration = -1L;
    private long mStartDelay = -1L;
    // 0 means "leave the animator's default"; repeatCount(0) leaves the current value unchanged.
    private int mRepeatCount = 0;
    private int mRepeatMode = ValueAnimator.RESTART;
    private Interpolator mInterpolator;
    private TypeEvaluator mTypeEvaluator;
    private boolean mWithLayer = false;
    // After the first get() this list also holds the builder itself.
    private List<Animator.AnimatorListener> mListeners = new ArrayList<>();
    private List<ValueAnimator.AnimatorUpdateListener> mUpdateListeners = new ArrayList<>();
    private List<Animator.AnimatorPauseListener> mPauseListeners = new ArrayList<>();
    // Keyed by property name, so each property has at most one holder.
    private ArrayMap<String, PropertyValuesHolder> mPropertyHoldersMap = new ArrayMap<>();
    private Runnable mStartRunnable;
    private Runnable mEndRunnable;
    private Runnable mCancelRunnable;
    private Runnable mRepeatRunnable;

    private ViewObjectAnimator(View view) {
        mView = new WeakReference<>(view);
    }

    public static ViewObjectAnimator animate(View view) {
        return new ViewObjectAnimator(view);
    }

    // The earlier holder for the same name is dropped, so the last call per property wins; for
    // example, alpha(0f, 1f) followed by fadeOut() keeps only fadeOut's five values.
    public ViewObjectAnimator animateProperty(String property, int... values) {
        mPropertyHoldersMap.remove(property);
        mPropertyHoldersMap.put(property,
                PropertyValuesHolder.ofInt(property, values));
        return this;
    }

    public ViewObjectAnimator animateProperty(String property, float... values) {
        mPropertyHoldersMap.remove(property);
        mPropertyHoldersMap.put(property,
                PropertyValuesHolder.ofFloat(property, values));
        return this;
    }

    // Keyframes let the caller set the time fraction of each value instead of spacing them evenly.
    public ViewObjectAnimator animateProperty(String property, Keyframe... values) {
        mPropertyHoldersMap.remove(property);
        mPropertyHoldersMap.put(property,
                PropertyValuesHolder.ofKeyframe(property, values));
        return this;
    }

    public ViewObjectAnimator alpha(float... values) {
        return animateProperty("alpha", values);
    }

    public ViewObjectAnimator scaleX(float... values) {
        return animateProperty("scaleX", values);
    }

    public ViewObjectAnimator scaleY(float... values) {
        return animateProperty("scaleY", values);
    }

    // scale(1f, 2f) --> scale from 1 to 2
    // scale(0f, 1f) --> scale from 0 to 1
    public ViewObjectAnimator scale(float... values) {
        // The same array builds two holders, so both axes follow identical values at identical
        // times.
        return scaleX(values).scaleY(values);
    }

    public ViewObjectAnimator translationX(float... values) {
        return animateProperty("translationX", values);
    }

    public ViewObjectAnimator translationY(float... values) {
        return animateProperty("translationY", values);
    }

    public ViewObjectAnimator translationZ(float... values) {
        return animateProperty("translationZ", values);
    }

    public ViewObjectAnimator rotation(float... values) {
        return animateProperty("rotation", values);
    }

    public ViewObjectAnimator rotationX(float... values) {
        return animateProperty("rotationX", values);
    }

    public ViewObjectAnimator rotationY(float... values) {
        return animateProperty("rotationY", values);
    }

    public ViewObjectAnimator x(float... values) {
        return animateProperty("x", values);
    }

    public ViewObjectAnimator y(float... values) {
        return animateProperty("y", values);
    }

    public ViewObjectAnimator z(float... values) {
        return animateProperty("z", values);
    }

    // Uses int holders; evaluator() replaces the interpolation for every holder on the animator,
    // not just this one.
    public ViewObjectAnimator backgroundColor(int... values) {
        return animateProperty("backgroundColor", values);
    }

    // Seven values give six equal intervals; the leading and trailing zeros hold the view at rest,
    // with lifts of 30 and then 15 pixels upward in between.
    public ViewObjectAnimator bounce() {
        return translationY(0, 0, -30, 0, -15, 0, 0);
    }

    public ViewObjectAnimator bounceIn() {
        // Four values give three intervals, so alpha is fully opaque after the first third while
        // the scale overshoots to 1.05 and then settles at 1.
        return alpha(0f, 1f, 1f, 1f).
                scale(0.3f, 1.05f, 0.9f, 1f);
    }

    public ViewObjectAnimator bounceOut() {
        // Mirror of bounceIn: alpha stays at 1 until the last third, while the scale dips,
        // overshoots and shrinks to 0.3.
        return scale(1f, 0.9f, 1.05f, 0.3f).
                alpha(1f, 1f, 1f, 0f);
    }

    public ViewObjectAnimator fadeIn() {
        return alpha(0f, 0.25f, 0.5f, 0.75f, 1f);
    }

    public ViewObjectAnimator fadeOut() {
        return alpha(1f, 0.75f, 0.5f, 0.25f, 0f);
    }

    public ViewObjectAnimator flash() {
        // Five values give two full blinks, each off and on again within half the duration.
        return alpha(1f, 0f, 1f, 0f, 1f);
    }

    public ViewObjectAnimator shake() {
        // The interpolator is stored for the whole animator, so it also reshapes any other
        // property added to this builder; it overrides any interpolator set earlier.
        return translationX(0, 25, -25, 25, -25, 15, -15, 6, -6, 0).
                interpolator(new CycleInterpolator(5));
    }

    public ViewObjectAnimator tada() {
        // Ten values give nine intervals; scale and rotation share that timing, so the wobble
        // happens while the view is enlarged to 1.1.
        return scale(1f, .9f, .9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f).
                rotation(0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f);
    }

    // get() then adds a listener that switches the view to a hardware layer for the run and
    // restores the previous layer type at the end.
    public ViewObjectAnimator withLayer() {
        mWithLayer = true;
        return this;
    }

    public ViewObjectAnimator startDelay(long delay) {
        // Any negative delay maps back to the "not set" marker, and the animator default is used.
        if (delay < 0)
            mStartDelay = -1L;
        else
            mStartDelay = delay;

        return this;
    }

    public ViewObjectAnimator duration(long duration) {
        // Negative input maps back to -1, so the animator keeps its default duration.
        if (duration < 0)
            mDuration = -1L;
        else
            mDuration = duration;
        return this;
    }

    public ViewObjectAnimator repeatCount(int repeatCount) {
        if (repeatCount != 0)
            mRepeatCount = repeatCount;

        return this;
    }

    public ViewObjectAnimator repeatMode(int repeatMode) {
        mRepeatMode = repeatMode;

        return this;
    }

    public ViewObjectAnimator interpolator(Interpolator interpolator) {
        mInterpolator = interpolator;

        return this;
    }

    public ViewObjectAnimator evaluator(TypeEvaluator evaluator) {
        mTypeEvaluator = evaluator;

        return this;
    }

    public ViewObjectAnimator addListener(Animator.AnimatorListener listener) {
        mListeners.add(listener);
        return this;
    }

    public ViewObjectAnimator removeListener(Animator.AnimatorListener listener) {
        mListeners.remove(listener);
        return this;
    }

    public ViewObjectAnimator removeAllListeners() {
        mListeners.clear();
        return this;
    }

    public ViewObjectAnimator addUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        mUpdateListeners.add(updateListener);
        return this;
    }

    public ViewObjectAnimator removeUpdateListener(ValueAnimator.AnimatorUpdateListener updateListener) {
        mUpdateListeners.remove(updateListener);
        return this;
    }

    public ViewObjectAnimator removeAllUpdateListeners() {
        mUpdateListeners.clear();
        return this;
    }

    public ViewObjectAnimator addPauseListener(Animator.AnimatorPauseListener pauseListener) {
        // Pause listeners are stored only on API 19 and above, and get() attaches them only there;
        // on older versions these calls do nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.add(pauseListener);
        }
        return this;
    }

    public ViewObjectAnimator removePauseListener(Animator.AnimatorPauseListener pauseListener) {
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.remove(pauseListener);
        }
        return this;
    }

    public ViewObjectAnimator removeAllPauseListeners() {
        if (Build.VERSION.SDK_INT >= 19) {
            mPauseListeners.clear();
        }
        return this;
    }

    // Only one runnable per event is kept; a second call replaces the first.
    public ViewObjectAnimator withStartAction(Runnable runnable) {
        mStartRunnable = runnable;

        return this;
    }

    public ViewObjectAnimator removeStartRunnable() {
        mStartRunnable = null;
        return this;
    }

    public ViewObjectAnimator withEndAction(Runnable runnable) {
        mEndRunnable = runnable;

        return this;
    }

    public ViewObjectAnimator removeEndRunnable() {
        mEndRunnable = null;
        return this;
    }

    public ViewObjectAnimator withCancelAction(Runnable runnable) {
        mCancelRunnable = runnable;

        return this;
    }

    public ViewObjectAnimator removeCancelRunnable() {
        mCancelRunnable = null;
        return this;
    }

    public ViewObjectAnimator withRepeatAction(Runnable runnable) {
        mRepeatRunnable = runnable;

        return this;
    }

    public ViewObjectAnimator removeRepeatRunnable() {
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

    // Each call builds a new animator and attaches every listener again, so separate get() results
    // do not share state beyond the listener objects.
    public ObjectAnimator get() {
        if (hasView()) {
            Collection<PropertyValuesHolder> valuesHolders = mPropertyHoldersMap.values();
            // The holders are passed in the map's iteration order.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mView.get(),
                    valuesHolders.toArray(new PropertyValuesHolder[0]));

            // The check keeps the builder from being added to the list twice across repeated get()
            // calls; it is added here so the loop below attaches it.
            if (!mListeners.contains(this)) {
                addListener(this);
            }

            if (mWithLayer) {
                animator.addListener(new AnimatorListenerAdapter() {
                    // Saves the layer type at start so the end callback can put it back; the
                    // framework also calls onAnimationEnd after a cancel.
                    int mCurrentLayerType;

                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (hasView()) {
                            View view = mView.get();
                            mCurrentLayerType = view.getLayerType();
                            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                            // buildLayer() throws if the view is not attached to a window, so the
                            // layer is built ahead of time only when that is allowed.
                            if (ViewCompat.isAttachedToWindow(view)) {
                                view.buildLayer();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (hasView()) {
                            mView.get().setLayerType(mCurrentLayerType, null);
                        }
                    }
                });
            }

            if (mStartDelay != -1L) {
                animator.setStartDelay(mStartDelay);
            }

            if (mDuration != -1L) {
                animator.setDuration(mDuration);
            }

            if (mRepeatCount != 0) {
                animator.setRepeatCount(mRepeatCount);
            }

            // Always applied, but it only has an effect when a repeat count has been set.
            animator.setRepeatMode(mRepeatMode);

            if (mInterpolator != null) {
                animator.setInterpolator(mInterpolator);
            }

            // setEvaluator applies to every holder on the animator.
            if (mTypeEvaluator != null) {
                animator.setEvaluator(mTypeEvaluator);
            }

            for (Animator.AnimatorListener listener : mListeners) {
                animator.addListener(listener);
            }

            for (ValueAnimator.AnimatorUpdateListener listener : mUpdateListeners) {
                animator.addUpdateListener(listener);
            }

            if (Build.VERSION.SDK_INT >= 19) {
                for (Animator.AnimatorPauseListener listener : mPauseListeners) {
                    animator.addPauseListener(listener);
                }
            }

            return animator;
        } else {
            // The view is gone; hand back an animator that changes nothing.
            return ObjectAnimator.ofFloat(null, "alpha", 1f, 1f);
        }
    }

    // True while the view has not been garbage collected.
    private boolean hasView() {
        return mView.get() != null;
    }

    // Builds a fresh animator and starts it immediately. The animator is not returned, so only
    // get() gives a handle for cancel or pause.
    public void start() {
        get().start();
    }

    // Removes every listener and runnable, including the builder's own entry, which get() re-adds.
    // Properties, timing, interpolator, evaluator and the layer flag are kept.
    public void clear() {
        removeAllListeners()
                .removeAllUpdateListeners()
                .removeAllPauseListeners()
                .removeStartRunnable()
                .removeEndRunnable()
                .removeCancelRunnable()
                .removeRepeatRunnable();
    }

}
