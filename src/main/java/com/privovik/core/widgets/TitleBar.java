/*
 * Builds a title bar out of three LinearLayout groups and a divider: a left group with a primary
 * and a secondary action, a center group stacking a title and a subtitle (or a caller-supplied
 * custom view), and a right group with two actions mirrored from the left. The constructors create
 * these children first. They then apply XML attributes through initAttr, which forwards each one
 * to the same public setters a caller can use later. The text and drawable setters share one
 * visibility rule: a slot stays visible while it has either text or its compound drawable, and
 * becomes GONE once both are gone. onMeasure falls back to a fixed height when the parent gives no
 * exact one, and it sizes the center group so it is equally inset from both edges. onLayout reuses
 * the width captured there to place the groups side by side, with the divider along the bottom.
 */
package com.privovik.core.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privovik.core.R;

/**
 * Lays out its children by hand rather than through a stock layout: onMeasure and onLayout handle
 * only mLeftLayout, mRightLayout, mCenterLayout and mDividerView, so any other child added through
 * addView is neither measured nor placed by this class.
 */
public class TitleBar extends ViewGroup {
    /**
     * Default text sizes are in sp and pass through sp2px before use; they serve as fallbacks for
     * the size attributes in initAttr.
     */
    public static final int DEFAULT_MAIN_TEXT_SIZE = 18;
    public static final int DEFAULT_SUB_TEXT_SIZE = 12;
    public static final int DEFAULT_ACTION_TEXT_SIZE = 15;
    /**
     * The padding, width and height defaults below are in dp and go through dp2px; with
     * DEFAULT_OUT_PADDING at 0, the group padding fallback is 0 px at any density.
     */
    public static final int DEFAULT_OUT_PADDING = 0;
    public static final int DEFAULT_ACTION_PADDING = 10;
    public static final float DEFAULT_ACTION_MAX_WIDTH = 85;
    public static final float DEFAULT_TITLE_MAX_WIDTH = 145;
    public static final int DEFAULT_TITLE_BAR_HEIGHT = 48;
    /**
     * Half a dp is truncated by the int cast in dp2px: at density 2.0 it gives 1 px, but at
     * density 1.0 it gives 0 px, so the divider starts with zero height there and takes no
     * vertical space.
     */
    public static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
    /**
     * Holds the width from the last width measure spec in onMeasure. onLayout positions the right
     * group and the center bounds from it instead of from its own arguments, so it only has a
     * meaningful value after a measure pass.
     */
    private int mScreenWidth;
    /**
     * The custom view currently placed in mCenterLayout by setCustomTitle, kept so that the next
     * call can remove it before adding a replacement.
     */
    private View mCustomTitleView;
    private AppCompatTextView mLeftTv;
    /**
     * The secondary slots are checkable text views, so a caller can toggle a checked state through
     * the getters; the bar itself never reads or changes that state.
     */
    private AppCompatCheckedTextView mLeftSecondaryTv;
    private AppCompatTextView mRightTv;
    private AppCompatCheckedTextView mRightSecondaryTv;
    private AppCompatTextView mTitleTv;
    private AppCompatTextView mSubTitleTv;
    private View mDividerView;
    /**
     * Containers for the three regions; initView makes the left and right ones horizontal, while
     * the center one gets its orientation from setTitle.
     */
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private LinearLayout mCenterLayout;

    public TitleBar(Context context) {
        super(context);
        init(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The views must exist before attributes are read, because every branch of initAttr writes to
     * one of the children created by initView.
     */
    private void init(Context context, AttributeSet attrs) {
        initView(context);
        initAttrs(context, attrs);
    }

    /**
     * Creates the containers, fills them, then adds them to this group in the order left, center,
     * right, divider. That order is the child drawing order, so the divider is drawn after the
     * others and sits on top where it overlaps them at the bottom edge.
     */
    private void initView(Context context) {
        mLeftLayout = new LinearLayout(context);
        mCenterLayout = new LinearLayout(context);
        mRightLayout = new LinearLayout(context);
        mDividerView = new View(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        // These are the inherited ViewGroup.LayoutParams; the MATCH_PARENT height lets
        // measureChild give each side group the full, exact bar height that onMeasure sets up.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addTitleActions(context);
        addLeftActions(context);
        addRightActions(context);
        addView(mLeftLayout, layoutParams);
        // Added without explicit params, but onMeasure measures the center group with its own
        // computed spec, so its layout params are not consulted for sizing.
        addView(mCenterLayout);
        addView(mRightLayout, layoutParams);
        // The divider spans the full width and starts at DEFAULT_DIVIDER_HEIGHT converted to px;
        // setDividerHeight later edits this same params object in place.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(DEFAULT_DIVIDER_HEIGHT)));
    }

    /**
     * Both title and subtitle start GONE, so a bar with no title shows an empty center until
     * setTitle, setSubTitle or a drawable setter makes one visible.
     */
    private void addTitleActions(Context context) {
        mTitleTv = new AppCompatTextView(context);
        mSubTitleTv = new AppCompatTextView(context);
        mCenterLayout.addView(mTitleTv);
        mCenterLayout.addView(mSubTitleTv);
        mCenterLayout.setGravity(Gravity.CENTER);
        // One line with an end ellipsis keeps a long title from wrapping; together with
        // setTitleMaxWidth this caps how far the title can grow.
        mTitleTv.setLines(1);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        mSubTitleTv.setLines(1);
        mSubTitleTv.setGravity(Gravity.CENTER);
        mSubTitleTv.setEllipsize(TextUtils.TruncateAt.END);
        setTitleVisible(false);
        setSubTitleVisible(false);
    }

    /**
     * Builds the two left actions with WRAP_CONTENT width and MATCH_PARENT height, so each fills
     * the bar height and centers its text vertically. The primary is added first, so it sits at
     * the outer left edge with the secondary action to its right.
     */
    private void addLeftActions(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLeftTv = new AppCompatTextView(context);
        mLeftSecondaryTv = new AppCompatCheckedTextView(context);
        mLeftTv.setLines(1);
        mLeftTv.setGravity(Gravity.CENTER);
        mLeftTv.setEllipsize(TextUtils.TruncateAt.END);
        mLeftSecondaryTv.setLines(1);
        mLeftSecondaryTv.setGravity(Gravity.CENTER);
        mLeftSecondaryTv.setEllipsize(TextUtils.TruncateAt.END);
        mLeftLayout.addView(mLeftTv, layoutParams);
        mLeftLayout.addView(mLeftSecondaryTv, layoutParams);
        // Hidden until text or a drawable is set, so an unused action takes no width and does not
        // widen the left group.
        setLeftVisible(false);
        setLeftSecondaryVisible(false);
    }

    private void addRightActions(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightTv = new AppCompatTextView(context);
        mRightSecondaryTv = new AppCompatCheckedTextView(context);
        mRightTv.setLines(1);
        mRightTv.setGravity(Gravity.CENTER);
        mRightTv.setEllipsize(TextUtils.TruncateAt.END);
        mRightSecondaryTv.setLines(1);
        mRightSecondaryTv.setGravity(Gravity.CENTER);
        mRightSecondaryTv.setEllipsize(TextUtils.TruncateAt.END);
        // The order mirrors the left side: the secondary action is added first, so the primary one
        // ends up at the outer right edge.
        mRightLayout.addView(mRightSecondaryTv, layoutParams);
        mRightLayout.addView(mRightTv, layoutParams);
        setRightVisible(false);
        setRightSecondaryVisible(false);
    }

    /**
     * Only attributes that resolve to a value are visited, in the order the TypedArray reports
     * them. Anything not declared keeps what initView already set on the views.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            initAttr(typedArray.getIndex(i), typedArray);
        }
        // recycle hands the array back to the framework, so it must not be read after this point.
        typedArray.recycle();
    }

    /**
     * Maps one resolved attribute index of the TitleBar styleable to the matching setter or view
     * call. It is protected, so a subclass can override it, handle extra indices and call super
     * for the rest. Any index with no matching branch is ignored.
     */
    protected void initAttr(int attr, TypedArray typedArray) {
        if (attr == R.styleable.TitleBar_tb_leftTextColor) {
            setLeftTextColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryTextColor) {
            setLeftSecondaryTextColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightTextColor) {
            setRightTextColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryTextColor) {
            setRightSecondaryTextColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_titleTextColor) {
            setTitleColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_subTitleTextColor) {
            setSubTitleColor(typedArray.getColorStateList(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftTextSize) {
            // getDimensionPixelSize already returns px, so the size is applied with
            // COMPLEX_UNIT_PX to avoid scaling it a second time; for example, 15sp at a scaled
            // density of 3.0 becomes 45 px and is set as 45 px.
            setLeftTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_ACTION_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryTextSize) {
            setLeftSecondaryTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_ACTION_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_rightTextSize) {
            setRightTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_ACTION_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryTextSize) {
            setRightSecondaryTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_ACTION_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_titleTextSize) {
            setTitleSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_MAIN_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_subTitleTextSize) {
            setSubTitleSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, sp2px(DEFAULT_SUB_TEXT_SIZE)));
        } else if (attr == R.styleable.TitleBar_tb_leftPaddingLeft) {
            int paddingLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mLeftTv.setPadding(paddingLeft, 0, mLeftTv.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_leftPaddingRight) {
            int paddingRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mLeftTv.setPadding(mLeftTv.getPaddingLeft(), 0, paddingRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryPaddingLeft) {
            int paddingLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mLeftSecondaryTv.setPadding(paddingLeft, 0, mLeftSecondaryTv.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryPaddingRight) {
            int paddingRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mLeftSecondaryTv.setPadding(mLeftSecondaryTv.getPaddingLeft(), 0, paddingRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_rightPaddingLeft) {
            int paddingLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mRightTv.setPadding(paddingLeft, 0, mRightTv.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_rightPaddingRight) {
            int paddingRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mRightTv.setPadding(mRightTv.getPaddingLeft(), 0, paddingRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryPaddingLeft) {
            int paddingLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mRightSecondaryTv.setPadding(paddingLeft, 0, mRightSecondaryTv.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryPaddingRight) {
            int paddingRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_PADDING));
            mRightSecondaryTv.setPadding(mRightSecondaryTv.getPaddingLeft(), 0, paddingRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_leftMarginLeft) {
            int marginLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_OUT_PADDING));
            mLeftLayout.setPadding(marginLeft, 0, mLeftLayout.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_leftMarginRight) {
            int marginRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_OUT_PADDING));
            mLeftLayout.setPadding(mLeftLayout.getPaddingLeft(), 0, marginRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_rightMarginLeft) {
            int marginLeft = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_OUT_PADDING));
            mRightLayout.setPadding(marginLeft, 0, mRightLayout.getPaddingRight(), 0);
        } else if (attr == R.styleable.TitleBar_tb_rightMarginRight) {
            int marginRight = typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_OUT_PADDING));
            mRightLayout.setPadding(mRightLayout.getPaddingLeft(), 0, marginRight, 0);
        } else if (attr == R.styleable.TitleBar_tb_dividerHeight) {
            setDividerHeight(typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_DIVIDER_HEIGHT)));
        } else if (attr == R.styleable.TitleBar_tb_dividerBackgroundColor) {
            setDividerColor(typedArray.getColor(attr, Color.BLACK));
        } else if (attr == R.styleable.TitleBar_tb_dividerBackground) {
            setDivider(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftText) {
            setLeftText(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryText) {
            setLeftSecondaryText(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightText) {
            setRightText(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryText) {
            setRightSecondaryText(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_titleText) {
            // This goes through setTitle(CharSequence), which also makes the center group
            // vertical, so a title set in XML stacks the subtitle below it.
            setTitle(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_subTitleText) {
            setSubTitle(typedArray.getText(attr));
        } else if (attr == R.styleable.TitleBar_tb_titleDrawable) {
            setTitleDrawable(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftDrawable) {
            setLeftDrawable(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryDrawable) {
            setLeftSecondaryDrawable(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightDrawable) {
            setRightDrawable(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryDrawable) {
            setRightSecondaryDrawable(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftDrawablePadding) {
            // Sets the gap between the compound drawable and the text; the 3 dp fallback is 9 px
            // at density 3.0.
            int drawablePadding = typedArray.getDimensionPixelSize(attr, dp2px(3));
            mLeftTv.setCompoundDrawablePadding(drawablePadding);
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryDrawablePadding) {
            int drawablePadding = typedArray.getDimensionPixelSize(attr, dp2px(3));
            mLeftSecondaryTv.setCompoundDrawablePadding(drawablePadding);
        } else if (attr == R.styleable.TitleBar_tb_rightDrawablePadding) {
            int drawablePadding = typedArray.getDimensionPixelSize(attr, dp2px(3));
            mRightTv.setCompoundDrawablePadding(drawablePadding);
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryDrawablePadding) {
            int drawablePadding = typedArray.getDimensionPixelSize(attr, dp2px(3));
            mRightSecondaryTv.setCompoundDrawablePadding(drawablePadding);
        } else if (attr == R.styleable.TitleBar_tb_leftBackgroundColor) {
            // A background color replaces any background drawable set earlier on the same view,
            // and a later drawable attribute replaces the color in turn.
            setLeftBackgroundColor(typedArray.getColor(attr, 0));
        } else if (attr == R.styleable.TitleBar_tb_leftBackground) {
            setLeftBackground(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryBackgroundColor) {
            setLeftSecondaryBackgroundColor(typedArray.getColor(attr, 0));
        } else if (attr == R.styleable.TitleBar_tb_leftSecondaryBackground) {
            setLeftSecondaryBackground(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightBackgroundColor) {
            setRightBackgroundColor(typedArray.getColor(attr, 0));
        } else if (attr == R.styleable.TitleBar_tb_rightBackground) {
            setRightBackground(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryBackgroundColor) {
            setRightSecondaryBackgroundColor(typedArray.getColor(attr, 0));
        } else if (attr == R.styleable.TitleBar_tb_rightSecondaryBackground) {
            setRightSecondaryBackground(typedArray.getDrawable(attr));
        } else if (attr == R.styleable.TitleBar_tb_leftMaxWidth) {
            setLeftMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_MAX_WIDTH)));
        } else if (attr == R.styleable.TitleBar_tb_rightMaxWidth) {
            setRightMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_ACTION_MAX_WIDTH)));
        } else if (attr == R.styleable.TitleBar_tb_titleMaxWidth) {
            setTitleMaxWidth(typedArray.getDimensionPixelSize(attr, dp2px(DEFAULT_TITLE_MAX_WIDTH)));
        }
    }

    /**
     * Resolves the resource id through Resources and delegates, so the visibility rule lives in
     * the Drawable overload alone.
     */
    public void setLeftDrawable(@DrawableRes int drawable) {
        setLeftDrawable(getResources().getDrawable(drawable));
    }

    /**
     * Places the icon at the start of the compound drawables (index 0), the slot setLeftText
     * checks. Clearing the icon hides the action only when its text is also empty.
     */
    public void setLeftDrawable(Drawable drawable) {
        if (drawable == null) {
            mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mLeftTv.getText())) {
                setLeftVisible(false);
            }
        } else {
            mLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setLeftVisible(true);
        }
    }

    public void setLeftBackgroundColor(@ColorInt int color) {
        mLeftTv.setBackgroundColor(color);
    }

    public void setLeftBackgroundResource(@DrawableRes int background) {
        setLeftBackground(getResources().getDrawable(background));
    }

    /**
     * Replaces the whole background, including any color set earlier by setLeftBackgroundColor.
     */
    public void setLeftBackground(Drawable drawable) {
        mLeftTv.setBackgroundDrawable(drawable);
    }

    /**
     * The listener goes on the text view itself, so taps register only within that action's bounds
     * and only while it is VISIBLE, not anywhere in the left group.
     */
    public void setOnLeftClickListener(OnClickListener onClickListener) {
        mLeftTv.setOnClickListener(onClickListener);
    }

    /**
     * Empty or null text clears the label, but the action is hidden only when no start drawable
     * remains: an icon with no text stays visible. Non-empty text always makes the action visible.
     */
    public void setLeftText(CharSequence caption) {
        if (TextUtils.isEmpty(caption)) {
            mLeftTv.setText("");
            if (mLeftTv.getCompoundDrawables()[0] == null) {
                setLeftVisible(false);
            }
        } else {
            mLeftTv.setText(caption);
            setLeftVisible(true);
        }
    }

    public void setLeftText(@StringRes int captionId) {
        setLeftText(getResources().getString(captionId));
    }

    /**
     * Uses TextView's default unit, scaled pixels; use the two-argument form for px or dp.
     */
    public void setLeftTextSize(float size) {
        mLeftTv.setTextSize(size);
    }

    /**
     * The size is an int here, so fractional sizes need the float overload with its sp unit.
     */
    public void setLeftTextSize(int unit, int size) {
        mLeftTv.setTextSize(unit, size);
    }

    /**
     * Caps only the primary text view; the left group's width, and with it the center inset, grows
     * with the text up to this cap.
     */
    public void setLeftMaxWidth(int width) {
        mLeftTv.setMaxWidth(width);
    }

    public void setLeftTextColor(@ColorInt int color) {
        mLeftTv.setTextColor(color);
    }

    public void setLeftTextColor(ColorStateList colors) {
        mLeftTv.setTextColor(colors);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden action gives up its width in the group and the
     * center group can widen.
     */
    public void setLeftVisible(boolean visible) {
        mLeftTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftSecondaryDrawable(@DrawableRes int drawable) {
        setLeftSecondaryDrawable(getResources().getDrawable(drawable));
    }

    /**
     * Same rule as setLeftDrawable for the secondary left action; its icon also sits at index 0,
     * the slot setLeftSecondaryText checks.
     */
    public void setLeftSecondaryDrawable(Drawable drawable) {
        if (drawable == null) {
            mLeftSecondaryTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mLeftSecondaryTv.getText())) {
                setLeftSecondaryVisible(false);
            }
        } else {
            mLeftSecondaryTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            setLeftSecondaryVisible(true);
        }
    }

    public void setLeftSecondaryBackgroundColor(@ColorInt int color) {
        mLeftSecondaryTv.setBackgroundColor(color);
    }

    public void setLeftSecondaryBackgroundResource(@DrawableRes int background) {
        setLeftSecondaryBackground(getResources().getDrawable(background));
    }

    public void setLeftSecondaryBackground(Drawable drawable) {
        mLeftSecondaryTv.setBackgroundDrawable(drawable);
    }

    public void setOnLeftSecondaryClickListener(OnClickListener onClickListener) {
        mLeftSecondaryTv.setOnClickListener(onClickListener);
    }

    public void setLeftSecondaryText(CharSequence caption) {
        if (TextUtils.isEmpty(caption)) {
            mLeftSecondaryTv.setText("");
            if (mLeftSecondaryTv.getCompoundDrawables()[0] == null) {
                setLeftSecondaryVisible(false);
            }
        } else {
            mLeftSecondaryTv.setText(caption);
            setLeftSecondaryVisible(true);
        }
    }

    public void setLeftSecondaryText(@StringRes int captionId) {
        setLeftSecondaryText(getResources().getString(captionId));
    }

    public void setLeftSecondaryTextSize(float size) {
        mLeftSecondaryTv.setTextSize(size);
    }

    public void setLeftSecondaryTextSize(int unit, int size) {
        mLeftSecondaryTv.setTextSize(unit, size);
    }

    public void setLeftSecondaryMaxWidth(int width) {
        mLeftSecondaryTv.setMaxWidth(width);
    }

    public void setLeftSecondaryTextColor(@ColorInt int color) {
        mLeftSecondaryTv.setTextColor(color);
    }

    public void setLeftSecondaryTextColor(ColorStateList colors) {
        mLeftSecondaryTv.setTextColor(colors);
    }

    public void setLeftSecondaryVisible(boolean visible) {
        mLeftSecondaryTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightDrawable(@DrawableRes int drawable) {
        setRightDrawable(getResources().getDrawable(drawable));
    }

    /**
     * Right-side icons sit at the end slot (index 2), after the text, which is why setRightText
     * checks index 2 rather than 0.
     */
    public void setRightDrawable(Drawable drawable) {
        if (drawable == null) {
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mRightTv.getText())) {
                setRightVisible(false);
            }
        } else {
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            setRightVisible(true);
        }
    }

    public void setRightBackgroundColor(@ColorInt int color) {
        mRightTv.setBackgroundColor(color);
    }

    public void setRightBackgroundResource(@DrawableRes int background) {
        setRightBackground(getResources().getDrawable(background));
    }

    public void setRightBackground(Drawable drawable) {
        mRightTv.setBackgroundDrawable(drawable);
    }

    public void setOnRightClickListener(OnClickListener onClickListener) {
        mRightTv.setOnClickListener(onClickListener);
    }

    public void setRightText(CharSequence caption) {
        if (TextUtils.isEmpty(caption)) {
            mRightTv.setText("");
            // Index 2 matches where setRightDrawable puts the icon; checking a different slot
            // would hide an action that shows only an icon.
            if (mRightTv.getCompoundDrawables()[2] == null) {
                setRightVisible(false);
            }
        } else {
            mRightTv.setText(caption);
            setRightVisible(true);
        }
    }

    public void setRightText(@StringRes int captionId) {
        setRightText(getResources().getString(captionId));
    }

    public void setRightTextSize(float size) {
        mRightTv.setTextSize(size);
    }

    public void setRightTextSize(int unit, int size) {
        mRightTv.setTextSize(unit, size);
    }

    public void setRightMaxWidth(int width) {
        mRightTv.setMaxWidth(width);
    }

    public void setRightTextColor(@ColorInt int color) {
        mRightTv.setTextColor(color);
    }

    public void setRightTextColor(ColorStateList colors) {
        mRightTv.setTextColor(colors);
    }

    public void setRightVisible(boolean visible) {
        mRightTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightSecondaryDrawable(@DrawableRes int drawable) {
        setRightSecondaryDrawable(getResources().getDrawable(drawable));
    }

    /**
     * Like setRightDrawable, this puts the icon in the end slot, index 2, which
     * setRightSecondaryText checks before hiding.
     */
    public void setRightSecondaryDrawable(Drawable drawable) {
        if (drawable == null) {
            mRightSecondaryTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mRightSecondaryTv.getText())) {
                setRightSecondaryVisible(false);
            }
        } else {
            mRightSecondaryTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            setRightSecondaryVisible(true);
        }
    }

    public void setRightSecondaryBackgroundColor(@ColorInt int color) {
        mRightSecondaryTv.setBackgroundColor(color);
    }

    public void setRightSecondaryBackgroundResource(@DrawableRes int background) {
        setRightSecondaryBackground(getResources().getDrawable(background));
    }

    public void setRightSecondaryBackground(Drawable drawable) {
        mRightSecondaryTv.setBackgroundDrawable(drawable);
    }

    public void setOnRightSecondaryClickListener(OnClickListener onClickListener) {
        mRightSecondaryTv.setOnClickListener(onClickListener);
    }

    public void setRightSecondaryText(CharSequence caption) {
        if (TextUtils.isEmpty(caption)) {
            mRightSecondaryTv.setText("");
            if (mRightSecondaryTv.getCompoundDrawables()[2] == null) {
                setRightSecondaryVisible(false);
            }
        } else {
            mRightSecondaryTv.setText(caption);
            setRightSecondaryVisible(true);
        }
    }

    public void setRightSecondaryText(@StringRes int captionId) {
        setRightSecondaryText(getResources().getString(captionId));
    }

    public void setRightSecondaryTextSize(float size) {
        mRightSecondaryTv.setTextSize(size);
    }

    public void setRightSecondaryTextSize(int unit, int size) {
        mRightSecondaryTv.setTextSize(unit, size);
    }

    public void setRightSecondaryMaxWidth(int width) {
        mRightSecondaryTv.setMaxWidth(width);
    }

    public void setRightSecondaryTextColor(@ColorInt int color) {
        mRightSecondaryTv.setTextColor(color);
    }

    public void setRightSecondaryTextColor(ColorStateList colors) {
        mRightSecondaryTv.setTextColor(colors);
    }

    public void setRightSecondaryVisible(boolean visible) {
        mRightSecondaryTv.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Defaults to vertical, which stacks the subtitle under the title; this also resets any
     * orientation passed earlier to the two-argument form.
     */
    public void setTitle(CharSequence caption) {
        setTitle(caption, LinearLayout.VERTICAL);
    }

    /**
     * The orientation applies to the whole center group, so HORIZONTAL puts the subtitle beside
     * the title and also places any custom title view in that same row.
     */
    public void setTitle(CharSequence caption, int orientation) {
        mCenterLayout.setOrientation(orientation);
        if (TextUtils.isEmpty(caption)) {
            mTitleTv.setText("");
            // The title's icon sits in the end slot (index 2), as setTitleDrawable places it.
            if (mTitleTv.getCompoundDrawables()[2] == null) {
                setTitleVisible(false);
            }
        } else {
            mTitleTv.setText(caption);
            setTitleVisible(true);
        }
    }

    /**
     * Covers the whole center group, but a listener set on the title or subtitle view takes taps
     * first within that view's own bounds.
     */
    public void setOnCenterClickListener(OnClickListener onClickListener) {
        mCenterLayout.setOnClickListener(onClickListener);
    }

    public void setOnTitleClickListener(OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
    }

    public void setOnSubTitleClickListener(OnClickListener onClickListener) {
        mSubTitleTv.setOnClickListener(onClickListener);
    }

    public void setTitle(@StringRes int captionId) {
        setTitle(getResources().getString(captionId));
    }

    public void setTitleDrawable(@DrawableRes int drawable) {
        setTitleDrawable(getResources().getDrawable(drawable));
    }

    /**
     * Puts the icon after the title text; clearing the icon hides the title only when its text is
     * empty too.
     */
    public void setTitleDrawable(Drawable drawable) {
        if (drawable == null) {
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mTitleTv.getText())) {
                setTitleVisible(false);
            }
        } else {
            mTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            setTitleVisible(true);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleTv.setTextColor(color);
    }

    public void setTitleColor(ColorStateList colors) {
        mTitleTv.setTextColor(colors);
    }

    public void setTitleSize(float size) {
        mTitleTv.setTextSize(size);
    }

    public void setTitleSize(int unit, int size) {
        mTitleTv.setTextSize(unit, size);
    }

    public void setTitleMaxWidth(int width) {
        mTitleTv.setMaxWidth(width);
    }

    /**
     * Unlike the side actions, the title background is set only from a resource id, applied
     * directly to the view.
     */
    public void setTitleBackground(@DrawableRes int background) {
        mTitleTv.setBackgroundResource(background);
    }

    public void setTitleVisible(boolean visible) {
        mTitleTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubTitleDrawable(@DrawableRes int drawable) {
        setSubTitleDrawable(getResources().getDrawable(drawable));
    }

    /**
     * The subtitle icon also goes in the end slot, which setSubTitle checks before hiding.
     */
    public void setSubTitleDrawable(Drawable drawable) {
        if (drawable == null) {
            mSubTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (TextUtils.isEmpty(mSubTitleTv.getText())) {
                setSubTitleVisible(false);
            }
        } else {
            mSubTitleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            setSubTitleVisible(true);
        }
    }

    /**
     * Unlike setTitle, this leaves the center group's orientation as it is.
     */
    public void setSubTitle(CharSequence caption) {
        if (TextUtils.isEmpty(caption)) {
            mSubTitleTv.setText("");
            if (mSubTitleTv.getCompoundDrawables()[2] == null) {
                setSubTitleVisible(false);
            }
        } else {
            mSubTitleTv.setText(caption);
            setSubTitleVisible(true);
        }
    }

    public void setSubTitleColor(@ColorInt int color) {
        mSubTitleTv.setTextColor(color);
    }

    public void setSubTitleColor(ColorStateList colors) {
        mSubTitleTv.setTextColor(colors);
    }

    public void setSubTitleSize(float size) {
        mSubTitleTv.setTextSize(size);
    }

    public void setSubTitleSize(int unit, int size) {
        mSubTitleTv.setTextSize(unit, size);
    }

    public void setSubTitleVisible(boolean visible) {
        mSubTitleTv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubTitleMaxWidth(int width) {
        mSubTitleTv.setMaxWidth(width);
    }

    /**
     * Swaps a caller's view into the center group and hides the built-in title, leaving the
     * subtitle as it is. Passing null shows the title view again and removes the current custom
     * view from the group.
     */
    public void setCustomTitle(View customTitleView) {
        if (customTitleView == null) {
            // The title is made VISIBLE whatever its text or drawable, so an empty title view can
            // reappear here.
            mTitleTv.setVisibility(VISIBLE);
            if (mCustomTitleView != null) {
                mCenterLayout.removeView(mCustomTitleView);
            }
        } else {
            // Removing the previous view first keeps at most one custom view in the group at a
            // time.
            if (mCustomTitleView != null) {
                mCenterLayout.removeView(mCustomTitleView);
            }
            // Uses MATCH_PARENT both ways; LinearLayout converts these plain ViewGroup params to
            // its own type when the view is added. Because the view is added last, it comes after
            // the subtitle in the center group's order.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mCustomTitleView = customTitleView;
            mCenterLayout.addView(mCustomTitleView, layoutParams);
            mTitleTv.setVisibility(GONE);
        }
    }

    /**
     * Sets the drawable as the divider's whole background; a later setDividerColor replaces it.
     */
    public void setDivider(Drawable drawable) {
        mDividerView.setBackground(drawable);
    }

    public void setDivider(@DrawableRes int backgroundResource) {
        setDivider(getResources().getDrawable(backgroundResource));
    }

    public void setDividerColor(@ColorInt int backgroundColor) {
        mDividerView.setBackgroundColor(backgroundColor);
    }

    public void setDividerVisible(boolean isVisible) {
        mDividerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive height resizes the divider in place and shows it. Zero or a negative value only
     * hides it and leaves the stored height unchanged, so a later setDividerVisible(true) shows it
     * at its old height.
     */
    public void setDividerHeight(int height) {
        if (height > 0) {
            mDividerView.getLayoutParams().height = height;
            // requestLayout is needed because changing the params field alone does not start a new
            // measure pass.
            mDividerView.requestLayout();
            setDividerVisible(true);
        } else {
            setDividerVisible(false);
        }
    }

    /**
     * The getters hand out the live child views, so changes made through them bypass the setters'
     * visibility rule; for example, calling setText on getLeftTv does not show a hidden action.
     */
    public AppCompatTextView getLeftTv() {
        return mLeftTv;
    }

    public AppCompatCheckedTextView getLeftSecondaryTv() {
        return mLeftSecondaryTv;
    }

    public AppCompatTextView getRightTv() {
        return mRightTv;
    }

    public AppCompatCheckedTextView getRightSecondaryTv() {
        return mRightSecondaryTv;
    }

    public AppCompatTextView getTitleTv() {
        return mTitleTv;
    }

    public AppCompatTextView getSubTitleTv() {
        return mSubTitleTv;
    }

    /**
     * The groups returned here are the ones onMeasure and onLayout position, so changing their
     * padding or content changes the center inset.
     */
    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }

    public LinearLayout getCenterLayout() {
        return mCenterLayout;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    /**
     * Measures the two side groups first, then gives the center group an exact width of the total
     * width minus twice the wider side group, which keeps it on the bar's midline; the divider is
     * measured last.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite its name, this first holds the height mode, then is reused for the final height
        // in px.
        int parentHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (parentHeight != MeasureSpec.EXACTLY) {
            // Without an exact parent height, the bar uses its vertical padding plus 48 dp, e.g. 0
            // + 144 + 0 = 144 px at density 3.0, and forces that value as an exact spec for the
            // children.
            int dpValue = getPaddingTop() + dp2px(DEFAULT_TITLE_BAR_HEIGHT) + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dpValue, MeasureSpec.EXACTLY);
            parentHeight = dpValue;
        } else {
            parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        // The spec size is used whatever its mode, and it becomes both the measured width and the
        // mScreenWidth that onLayout reads.
        mScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Measure left layout
        measureChild(mLeftLayout, widthMeasureSpec, heightMeasureSpec);
        // Measure right layout
        measureChild(mRightLayout, widthMeasureSpec, heightMeasureSpec);
        // Measure center layout
        if (mLeftLayout.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
            // Example: with a width of 1080 px, a left group of 200 px and a right group of 150
            // px, the center gets 1080 - 2*200 = 680 px, which onLayout places from 200 to 880 so
            // it stays centered.
            mCenterLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth - (2 * mLeftLayout.getMeasuredWidth()), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            // Ties land here; if both side groups are 0 px wide, for instance, the center gets the
            // full width.
            mCenterLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth - (2 * mRightLayout.getMeasuredWidth()), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        // Measure divider
        measureChild(mDividerView, widthMeasureSpec, heightMeasureSpec);
        // Reports the spec width and the resolved height; the bar's own horizontal padding is not
        // subtracted at any step.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), parentHeight);
    }

    /**
     * Ignores its bounds arguments and places children from measured sizes and mScreenWidth. The
     * left group starts at x 0 and the right group ends at mScreenWidth, both below the top
     * padding. The center fills the gap between equal insets down to the bar's bottom, and the
     * divider takes the last rows of the bar.
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Layout Left layout
        mLeftLayout.layout(0, getPaddingTop(), mLeftLayout.getMeasuredWidth(), getPaddingTop() + mLeftLayout.getMeasuredHeight());
        // Layout Right layout
        mRightLayout.layout(mScreenWidth - mRightLayout.getMeasuredWidth(), getPaddingTop(), mScreenWidth, getPaddingTop() + mRightLayout.getMeasuredHeight());
        // Layout Center layout
        if (mLeftLayout.getMeasuredWidth() > mRightLayout.getMeasuredWidth()) {
            // Uses the wider side group's width as the inset on both sides, matching onMeasure;
            // next to the narrower group this leaves a gap, e.g. the center ends at 880 while a
            // 150 px right group starts at 930.
            mCenterLayout.layout(mLeftLayout.getMeasuredWidth(), getPaddingTop(), mScreenWidth - mLeftLayout.getMeasuredWidth(), getMeasuredHeight());
        } else {
            mCenterLayout.layout(mRightLayout.getMeasuredWidth(), getPaddingTop(), mScreenWidth - mRightLayout.getMeasuredWidth(), getMeasuredHeight());
        }
        // Layout Divider view
        mDividerView.layout(0, getMeasuredHeight() - mDividerView.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Truncates toward zero rather than rounding: 0.5 dp at density 1.5 is 0.75 px and becomes 0,
     * so small dp values can vanish on low-density screens.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Scales by the display's scaled density, which includes the user's font-size setting, then
     * truncates the same way as dp2px.
     */
    public int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getContext().getResources().getDisplayMetrics());
    }
}
