/*
 * Binds the views of a MomentDetailsMoreActivity layout to its fields and later clears them. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root view it is given, looking up each field by id and type. Calling unbind drops
 * the link to the activity and nulls every field that was set, so it can succeed only once per
 * binding.
 */
package com.privovik.imuslim.features.moment.commentdetial.moremoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentDetailsMoreActivity_ViewBinding implements Unbinder {
    private MomentDetailsMoreActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public MomentDetailsMoreActivity_ViewBinding(MomentDetailsMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentDetailsMoreActivity_ViewBinding(MomentDetailsMoreActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from source or the
        // view is not of the given class, and the quoted field name shows up in that error
        // message.
        target.mDetailsTb = Utils.findRequiredViewAsType(source, R.id.tb_moment_details, "field 'mDetailsTb'", TitleBar.class);
        target.mDetailsSrl = Utils.findRequiredViewAsType(source, R.id.srl_moment_details, "field 'mDetailsSrl'", SmartRefreshLayout.class);
        target.mDetailsRv = Utils.findRequiredViewAsType(source, R.id.rv_moment_details, "field 'mDetailsRv'", RecyclerView.class);
        target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.fl_details_input_container, "field 'mInputContainer'", FrameLayout.class);
        target.mCollectContainer = Utils.findRequiredViewAsType(source, R.id.ll_details_collect_container, "field 'mCollectContainer'", LinearLayout.class);
        target.mInputEtContainer = Utils.findRequiredViewAsType(source, R.id.ll_details_input_et_container, "field 'mInputEtContainer'", LinearLayout.class);
        target.mInputMockTv = Utils.findRequiredViewAsType(source, R.id.tv_details_input_mock, "field 'mInputMockTv'", AppCompatTextView.class);
        target.mCmmtInputEt = Utils.findRequiredViewAsType(source, R.id.et_details_cmmt_message, "field 'mCmmtInputEt'", AppCompatEditText.class);
        target.mCmmtSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_details_cmmt_send, "field 'mCmmtSendBtn'", AppCompatButton.class);
        target.mCmmtCancelBtn = Utils.findRequiredViewAsType(source, R.id.btn_details_cmmt_cancel, "field 'mCmmtCancelBtn'", AppCompatButton.class);
        target.mCmmtMessageCount = Utils.findRequiredViewAsType(source, R.id.et_details_cmmt_message_count, "field 'mCmmtMessageCount'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local first so the fields can still be cleared after this.target is
        // set to null.
        MomentDetailsMoreActivity target = this.target;
        // A second call reaches this check and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, the activity no longer refers to any of the bound views.
        target.mDetailsTb = null;
        target.mDetailsSrl = null;
        target.mDetailsRv = null;
        target.mInputContainer = null;
        target.mCollectContainer = null;
        target.mInputEtContainer = null;
        target.mInputMockTv = null;
        target.mCmmtInputEt = null;
        target.mCmmtSendBtn = null;
        target.mCmmtCancelBtn = null;
        target.mCmmtMessageCount = null;
    }
}
