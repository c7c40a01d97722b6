/*
 * Collects a title, a message and up to three button labels, each as text or as a string resource
 * id, plus the button listeners. initDialog copies them into an AlertDialog.Builder. The setters
 * only store values and return this for chaining, so values matter only when set before initDialog
 * runs. For each part a non-empty text wins over a resource id, and a part with neither is left
 * off. The defaultConfirm overloads preset the message, a positive label and a negative button
 * that dismisses, leaving the positive listener to the caller.
 */
package com.privovik.core.widgets.dialog;

import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.privovik.core.R;
import com.zyyoona7.dialog.base.BaseNormalDialog;

/**
 * 默认的提示确认框
 */
public class ConfirmDialog extends BaseNormalDialog<ConfirmDialog> {

    /**
     * Resource ids default to 0, which initDialog treats as not set; Android never gives a real
     * resource the id 0.
     */
    @StringRes
    private int mTitleRes;
    @StringRes
    private int mMessageRes;
    @StringRes
    private int mPositiveRes;
    @StringRes
    private int mNegativeRes;
    @StringRes
    private int mNeutralRes;

    /**
     * When non-empty, these texts take priority over the resource ids above; TextUtils.isEmpty
     * counts both null and an empty text as unset.
     */
    private CharSequence mMessageStr;
    private CharSequence mTitleStr;
    private CharSequence mPositiveStr;
    private CharSequence mNegativeStr;
    private CharSequence mNeutralStr;

    /**
     * Any of these may stay null; the matching button is still added as long as it has a label.
     */
    private DialogInterface.OnClickListener mPositiveClickListener;
    private DialogInterface.OnClickListener mNegativeClickListener;
    private DialogInterface.OnClickListener mNeutralClickListener;

    /**
     * 初始化 dialog
     *
     * @return ConfirmDialog
     */
    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    @Override
    protected void initDialog(AlertDialog.Builder builder) {
        // Example: with both setMessage("Delete?") and a message resource stored, "Delete?" is
        // shown; after setMessage("") the resource is used instead; with neither, no message is
        // set.
        if (!TextUtils.isEmpty(mMessageStr)) {
            builder.setMessage(mMessageStr);
        } else if (mMessageRes != 0) {
            builder.setMessage(mMessageRes);
        }
        if (!TextUtils.isEmpty(mTitleStr)) {
            builder.setTitle(mTitleStr);
        } else if (mTitleRes != 0) {
            builder.setTitle(mTitleRes);
        }
        // A button is added only when it has a label, so a listener stored for a button with no
        // text or resource is never attached.
        if (!TextUtils.isEmpty(mPositiveStr)) {
            builder.setPositiveButton(mPositiveStr, mPositiveClickListener);
        } else if (mPositiveRes != 0) {
            builder.setPositiveButton(mPositiveRes, mPositiveClickListener);
        }
        if (!TextUtils.isEmpty(mNegativeStr)) {
            builder.setNegativeButton(mNegativeStr, mNegativeClickListener);
        } else if (mNegativeRes != 0) {
            builder.setNegativeButton(mNegativeRes, mNegativeClickListener);
        }
        if (!TextUtils.isEmpty(mNeutralStr)) {
            // The neutral button follows the same rule: text first, then resource, otherwise no
            // button.
            builder.setNeutralButton(mNeutralStr, mNeutralClickListener);
        } else if (mNeutralRes != 0) {
            builder.setNeutralButton(mNeutralRes, mNeutralClickListener);
        }
    }

    public ConfirmDialog setMessage(CharSequence messageStr) {
        this.mMessageStr = messageStr;
        return this;
    }

    public ConfirmDialog setMessage(@StringRes int messageRes) {
        this.mMessageRes = messageRes;
        return this;
    }

    public ConfirmDialog setTitle(CharSequence titleStr) {
        this.mTitleStr = titleStr;
        return this;
    }

    public ConfirmDialog setTitle(@StringRes int titleRes) {
        this.mTitleRes = titleRes;
        return this;
    }

    public ConfirmDialog setPositiveText(CharSequence positiveStr) {
        this.mPositiveStr = positiveStr;
        return this;
    }

    public ConfirmDialog setPositiveText(@StringRes int positiveRes) {
        this.mPositiveRes = positiveRes;
        return this;
    }

    public ConfirmDialog setPositiveListener(DialogInterface.OnClickListener mPositiveClickListener) {
        this.mPositiveClickListener = mPositiveClickListener;
        return this;
    }

    public ConfirmDialog setNegativeText(CharSequence negativeStr) {
        this.mNegativeStr = negativeStr;
        return this;
    }

    public ConfirmDialog setNegativeText(@StringRes int negativeRes) {
        this.mNegativeRes = negativeRes;
        return this;
    }

    public ConfirmDialog setNegativeListener(DialogInterface.OnClickListener mNegativeClickListener) {
        this.mNegativeClickListener = mNegativeClickListener;
        return this;
    }

    public ConfirmDialog setNeutraText(CharSequence neutralStr) {
        this.mNeutralStr = neutralStr;
        return this;
    }

    public ConfirmDialog setNeutraText(@StringRes int neutralRes) {
        this.mNeutralRes = neutralRes;
        return this;
    }

    public ConfirmDialog setNeutraListener(DialogInterface.OnClickListener mNeutralClickListener) {
        this.mNeutralClickListener = mNeutralClickListener;
        return this;
    }

    /**
     * Sets the confirm and cancel labels by resource, a cancel listener that dismisses this
     * dialog, and the message. The positive listener is untouched and must come from
     * setPositiveListener. A text set earlier with setPositiveText(CharSequence) still beats the
     * confirm resource in initDialog.
     */
    public ConfirmDialog defaultConfirm(final CharSequence messageStr) {
        setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageStr);
        return this;
    }

    public ConfirmDialog defaultConfirm(@StringRes final int messageRes) {
        setPositiveText(R.string.confirm)
                .setNegativeText(R.string.cancel)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageRes);
        return this;
    }

    /**
     * If positiveStr is null or empty, initDialog falls back to any positive resource stored
     * earlier, and with none the positive button is left out.
     */
    public ConfirmDialog defaultConfirm(final CharSequence messageStr, final CharSequence positiveStr) {
        setPositiveText(positiveStr)
                .setNegativeText(R.string.cancel)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageStr);
        return this;
    }

    /**
     * Because initDialog prefers text, a message or positive text set earlier overrides the
     * resource ids passed here.
     */
    public ConfirmDialog defaultConfirm(@StringRes final int messageRes, @StringRes final int positiveRes) {
        setPositiveText(positiveRes)
                .setNegativeText(R.string.cancel)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageRes);
        return this;
    }

    /**
     * Adds a caller-chosen negative label. Every defaultConfirm overload replaces the negative
     * listener, so a custom one must be set after this call.
     */
    public ConfirmDialog defaultConfirm(final CharSequence messageStr, final CharSequence positiveStr, final CharSequence negativeStr) {
        setPositiveText(positiveStr)
                .setNegativeText(negativeStr)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageStr);
        return this;
    }

    public ConfirmDialog defaultConfirm(@StringRes final int messageRes, @StringRes final int positiveRes, @StringRes final int negativeRes) {
        setPositiveText(positiveRes)
                .setNegativeText(negativeRes)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .setMessage(messageRes);
        return this;
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        // Only the listeners are released; labels, title and message remain, so a later initDialog
        // on this instance would build buttons without listeners.
        this.mPositiveClickListener = null;
        this.mNegativeClickListener = null;
        this.mNeutralClickListener = null;
    }
}
