/*
 * Builds drawables and colour lists in code instead of XML. The createShape overloads make a flat
 * GradientDrawable from a solid colour with an optional corner radius and stroke, taking the
 * colour either as a value or as a resource resolved through ContextCompat. The state helpers turn
 * such shapes, resource drawables or colours into StateListDrawable or ColorStateList objects
 * keyed by pressed, checked, focused or enabled states. The convenience overloads funnel into
 * createTwoStateDrawable, createThreeStateDrawable or a ColorStateList built from parallel state
 * and colour arrays. Sizes are passed straight to GradientDrawable, so they are in pixels.
 */
package com.privovik.core.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 根据 shape 配置动态生成 Drawable
 */
public class DrawableHelper {
    public static final int STATE_NORMAL = -1;
    public static final int STATE_ENABLED = android.R.attr.state_enabled;
    /**
     * A negative attribute id in a state spec matches when that state is off, so STATE_DISABLE
     * matches a disabled view and STATE_UNCHECK an unchecked one.
     */
    public static final int STATE_DISABLE = -android.R.attr.state_enabled;
    public static final int STATE_CHECKED = android.R.attr.state_checked;
    public static final int STATE_UNCHECK = -android.R.attr.state_checked;
    public static final int STATE_PRESSED = android.R.attr.state_pressed;
    public static final int STATE_FOCUSED = android.R.attr.state_focused;

    public static GradientDrawable createShape(@ColorInt final int solidColor) {
        // Radius 0 means square corners and, through the next overload, no stroke.
        return createShape(solidColor, 0);
    }

    public static GradientDrawable createShape(@ColorInt final int solidColor, final int cornerRadius) {
        return createShape(solidColor, cornerRadius, 0, 0);
    }

    /**
     * Corner radius and stroke are applied only when positive, so zero or a negative value leaves
     * square corners or no border. For example, (color, 8, 2, grey) gives 8 px corners with a 2 px
     * grey outline.
     */
    public static GradientDrawable createShape(@ColorInt final int solidColor, final int cornerRadius,
                                               final int strokeWidth, @ColorInt final int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        if (cornerRadius > 0) {
            shape.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }

    public static GradientDrawable createShape(@NonNull final Context context, @ColorRes final int solidColorId) {
        return createShape(context, solidColorId, 0);
    }

    public static GradientDrawable createShape(@NonNull final Context context, @ColorRes final int solidColorId, final int cornerRadius) {
        return createShape(context, solidColorId, cornerRadius, 0, 0);
    }

    /**
     * Resolves the fill colour, then repeats the ColorInt overload's steps rather than calling it,
     * so the two must be changed together to stay alike. strokeColor here is a colour value, not a
     * resource id.
     */
    public static GradientDrawable createShape(@NonNull final Context context, @ColorRes final int solidColorId,
                                               final int cornerRadius, final int strokeWidth, @ColorInt final int strokeColor) {
        final int solidColor = ContextCompat.getColor(context, solidColorId);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        if (cornerRadius > 0) {
            shape.setCornerRadius(cornerRadius);
        }
        if (strokeWidth > 0) {
            shape.setStroke(strokeWidth, strokeColor);
        }
        return shape;
    }

    @NonNull
    public static ColorStateList createCheckedColor(@ColorInt final int checked, @ColorInt final int normal) {
        // The checked colour applies while state_checked is set, and normal applies otherwise.
        return createTwoStateColor(android.R.attr.state_checked, checked, normal);
    }

    /**
     * A ColorStateList returns the colour of the first spec that matches the current state, so
     * state1 wins when both states hold. The empty spec at the end matches everything and supplies
     * defaultColor. For example, with (pressed, red, enabled, blue, grey), a pressed enabled view
     * is red, an enabled one is blue and a disabled one is grey.
     */
    @NonNull
    public static ColorStateList createThreeStateColor(@DrawableState final int state1, @ColorInt final int color1,
                                                       @DrawableState final int state2, @ColorInt final int color2,
                                                       @ColorInt final int defaultColor) {
        final int[] colors = new int[]{color1, color2, defaultColor};
        final int[][] states = new int[3][];
        states[0] = new int[]{state1};
        states[1] = new int[]{state2};
        states[2] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Same first-match rule with a single state: stateColor while it holds, defaultColor
     * otherwise.
     */
    @NonNull
    public static ColorStateList createTwoStateColor(@DrawableState final int state, @ColorInt final int stateColor,
                                                     @ColorInt final int defaultColor) {
        final int[] colors = new int[]{stateColor, defaultColor};
        final int[][] states = new int[][]{{state}, {}};
        return new ColorStateList(states, colors);
    }

    /**
     * Arguments arrive as normal, checked, pressed, focused, disable but are stored in match
     * order, and the first matching spec wins. The first three specs also require enabled, so a
     * disabled view falls through to the fourth and gets disable. For an enabled view: checked and
     * pressed gives checked; pressed alone gives pressed; focused alone gives focused; none of
     * these gives normal.
     */
    @NonNull
    public static ColorStateList createSelectorColor(@ColorInt final int normal,
                                                     @ColorInt final int checked,
                                                     @ColorInt final int pressed,
                                                     @ColorInt final int focused,
                                                     @ColorInt final int disable) {
        final int[] colors = new int[]{checked, pressed, focused, disable, normal};
        final int[][] states = new int[5][];
        states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[3] = new int[]{-android.R.attr.state_enabled};
        states[4] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Resolves both colour resources, builds square shapes without a stroke and hands them to the
     * GradientDrawable overload.
     */
    public static StateListDrawable createPressedDrawable(@NonNull final Context context,
                                                          @ColorRes final int normalColorId,
                                                          @ColorRes final int pressedColorId) {
        final int normalColor = ContextCompat.getColor(context, normalColorId);
        final int pressedColor = ContextCompat.getColor(context, pressedColorId);
        return createPressedDrawable(createShape(normalColor), createShape(pressedColor));
    }

    /**
     * A Context plus three ints selects this radius overload, not a three-colour one; that form is
     * named createPressedDrawableWithDisable.
     */
    public static StateListDrawable createPressedDrawable(@NonNull final Context context,
                                                          @ColorRes final int normalColorId,
                                                          @ColorRes final int pressedColorId,
                                                          final int cornerRadius) {
        final int normalColor = ContextCompat.getColor(context, normalColorId);
        final int pressedColor = ContextCompat.getColor(context, pressedColorId);
        return createPressedDrawable(createShape(normalColor, cornerRadius), createShape(pressedColor, cornerRadius));
    }

    public static StateListDrawable createPressedDrawable(@ColorInt final int normalColor,
                                                          @ColorInt final int pressedColor) {
        return createPressedDrawable(createShape(normalColor), createShape(pressedColor));
    }

    /**
     * Likewise, three plain ints reach this overload with the third read as the corner radius. The
     * three-colour variant is createPressedDrawableWithDisable, and the four-int overload adds a
     * radius to it.
     */
    public static StateListDrawable createPressedDrawable(@ColorInt final int normalColor,
                                                          @ColorInt final int pressedColor,
                                                          final int cornerRadius) {
        return createPressedDrawable(createShape(normalColor, cornerRadius), createShape(pressedColor, cornerRadius));
    }

    public static StateListDrawable createPressedDrawable(final GradientDrawable normalDrawable, final GradientDrawable pressedDrawable) {
        return createTwoStateDrawable(android.R.attr.state_pressed, normalDrawable, pressedDrawable);
    }

    /**
     * Disabled is listed before pressed, so a disabled view shows the disable shape even while
     * pressed; any other state shows the normal shape.
     */
    public static StateListDrawable createPressedDrawableWithDisable(@NonNull final Context context,
                                                                     @ColorRes final int disableColorId,
                                                                     @ColorRes final int pressedColorId,
                                                                     @ColorRes final int normalColorId) {
        final int disableColor = ContextCompat.getColor(context, disableColorId);
        final int pressedColor = ContextCompat.getColor(context, pressedColorId);
        final int normalColor = ContextCompat.getColor(context, normalColorId);
        return createThreeStateDrawable(-android.R.attr.state_enabled, createShape(disableColor),
                android.R.attr.state_pressed, createShape(pressedColor),
                createShape(normalColor));
    }

    /**
     * Same three-state order as createPressedDrawableWithDisable, with cornerRadius applied to all
     * three shapes.
     */
    public static StateListDrawable createPressedDrawable(@NonNull final Context context,
                                                          @ColorRes final int disableColorId,
                                                          @ColorRes final int pressedColorId,
                                                          @ColorRes final int normalColorId,
                                                          final int cornerRadius) {
        final int disableColor = ContextCompat.getColor(context, disableColorId);
        final int pressedColor = ContextCompat.getColor(context, pressedColorId);
        final int normalColor = ContextCompat.getColor(context, normalColorId);
        return createThreeStateDrawable(-android.R.attr.state_enabled, createShape(disableColor, cornerRadius),
                android.R.attr.state_pressed, createShape(pressedColor, cornerRadius),
                createShape(normalColor, cornerRadius));
    }

    public static StateListDrawable createPressedDrawableWithDisable(@ColorInt final int disableColor,
                                                                     @ColorInt final int pressedColor,
                                                                     @ColorInt final int normalColor) {
        return createThreeStateDrawable(-android.R.attr.state_enabled, createShape(disableColor),
                android.R.attr.state_pressed, createShape(pressedColor),
                createShape(normalColor));
    }

    public static StateListDrawable createPressedDrawable(@ColorInt final int disableColor,
                                                          @ColorInt final int pressedColor,
                                                          @ColorInt final int normalColor,
                                                          final int cornerRadius) {
        return createThreeStateDrawable(-android.R.attr.state_enabled, createShape(disableColor, cornerRadius),
                android.R.attr.state_pressed, createShape(pressedColor, cornerRadius),
                createShape(normalColor, cornerRadius));
    }

    /**
     * Takes prebuilt shapes, so callers can supply strokes or radii that differ per state.
     */
    public static StateListDrawable createPressedDrawable(final GradientDrawable disableDrawable,
                                                          final GradientDrawable pressedDrawable,
                                                          final GradientDrawable normalDrawable) {
        return createThreeStateDrawable(-android.R.attr.state_enabled, disableDrawable,
                android.R.attr.state_pressed, pressedDrawable, normalDrawable);
    }

    /**
     * Loads both drawables by resource id and shows checkedDrawable while state_checked is set,
     * normalDrawable otherwise.
     */
    public static StateListDrawable createCheckedDrawable(@NonNull final Context context,
                                                          @DrawableRes final int checkedDrawable,
                                                          @DrawableRes final int normalDrawable) {
        return createTwoStateDrawable(android.R.attr.state_checked,
                ContextCompat.getDrawable(context, checkedDrawable),
                ContextCompat.getDrawable(context, normalDrawable));
    }

    /**
     * StateListDrawable picks the first added spec that matches, so the state spec must come
     * before the empty wildcard. Adding the wildcard first would make defaultDrawable show in
     * every state.
     */
    public static StateListDrawable createTwoStateDrawable(@DrawableState final int state1, final Drawable stateDrawable, final Drawable defaultDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{state1}, stateDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }

    /**
     * state1 is tried before state2, so it wins when both hold, and the empty spec added last is
     * the fallback.
     */
    public static StateListDrawable createThreeStateDrawable(@DrawableState final int state1, final Drawable state1Drawable,
                                                             @DrawableState final int state2, final Drawable state2Drawable,
                                                             final Drawable defaultDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{state1}, state1Drawable);
        stateListDrawable.addState(new int[]{state2}, state2Drawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }

    /**
     * Source-only marker documenting that an int is a state attribute, possibly negated. It lists
     * no allowed values, so it does not restrict what compiles, and it is package-private.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DrawableState {
    }
}
