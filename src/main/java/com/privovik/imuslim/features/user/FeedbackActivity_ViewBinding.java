/*
 * Binds the feedback screen's views into a FeedbackActivity and later clears them. A constructor
 * looks up each required view in a source view tree and assigns it to the activity's
 * package-visible field. unbind nulls those fields again. The one-argument constructor searches
 * the activity window's decor view, so the content view must already be set.
 */
package com.privovik.imuslim.features.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name goes into that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_feedback, "field 'mTitleBar'", TitleBar.class);
        target.mTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_feedback_type, "field 'mTypeRg'", RadioGroup.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mContentEt'", AppCompatEditText.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_feedback_phone, "field 'mPhoneEt'", AppCompatEditText.class);
        target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.btn_feedback_commit, "field 'mCommitBtn'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second unbind call fail the check above
        // instead of silently running again.
        this.target = null;

        target.mTitleBar = null;
        target.mTypeRg = null;
        target.mContentEt = null;
        target.mPhoneEt = null;
        target.mCommitBtn = null;
    }
}
