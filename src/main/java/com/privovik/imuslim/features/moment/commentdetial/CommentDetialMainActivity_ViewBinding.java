/*
 * Binds the comment-detail screen's views to fields on CommentDetialMainActivity and clears them
 * again. One constructor looks up each required view by id under a root view and stores it in the
 * matching activity field. unbind() later nulls the same fields, and works only once. The two
 * calls must be paired, with unbind() after the views are no longer used.
 */
package com.privovik.imuslim.features.moment.commentdetial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckedTextView;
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

/**
 * Holds the activity only between construction and unbind(), so a null target marks bindings as
 * already cleared.
 */
public class CommentDetialMainActivity_ViewBinding implements Unbinder {
    private CommentDetialMainActivity target;

    @UiThread
    public CommentDetialMainActivity_ViewBinding(CommentDetialMainActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist somewhere
        // in the activity's attached layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetialMainActivity_ViewBinding(CommentDetialMainActivity target, View source) {
        // Stored first so unbind() can reach the same activity whose fields are filled below.
        this.target = target;

        // Each lookup checks both presence and type; a missing id or a view of another class
        // throws, and the quoted field name is used only in that error message.
        target.mDetailsTb = Utils.findRequiredViewAsType(source, R.id.tb_moment_details, "field 'mDetailsTb'", TitleBar.class);
        target.mDetailsSrl = Utils.findRequiredViewAsType(source, R.id.srl_moment_details, "field 'mDetailsSrl'", SmartRefreshLayout.class);
        target.mDetailsRv = Utils.findRequiredViewAsType(source, R.id.rv_moment_details, "field 'mDetailsRv'", RecyclerView.class);
        target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.fl_details_input_container, "field 'mInputContainer'", FrameLayout.class);
        target.mCollectContainer = Utils.findRequiredViewAsType(source, R.id.ll_details_collect_container, "field 'mCollectContainer'", LinearLayout.class);
        target.mInputEtContainer = Utils.findRequiredViewAsType(source, R.id.ll_details_input_et_container, "field 'mInputEtContainer'", LinearLayout.class);
        target.mInputMockTv = Utils.findRequiredViewAsType(source, R.id.tv_details_input_mock, "field 'mInputMockTv'", AppCompatTextView.class);
        target.mCollectCtv = Utils.findRequiredViewAsType(source, R.id.ctv_details_collect, "field 'mCollectCtv'", AppCompatCheckedTextView.class);
        target.mPraiseCtv = Utils.findRequiredViewAsType(source, R.id.ctv_details_praise, "field 'mPraiseCtv'", AppCompatCheckedTextView.class);
        target.mCmmtInputEt = Utils.findRequiredViewAsType(source, R.id.et_details_cmmt_message, "field 'mCmmtInputEt'", AppCompatEditText.class);
        target.mCmmtSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_details_cmmt_send, "field 'mCmmtSendBtn'", AppCompatButton.class);
        target.mCmmtCancleBtn = Utils.findRequiredViewAsType(source, R.id.btn_details_cmmt_cancel, "field 'mCmmtCancleBtn'", AppCompatButton.class);
        target.mCmmtMessageCount = Utils.findRequiredViewAsType(source, R.id.et_details_cmmt_message_count, "field 'mCmmtMessageCount'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetialMainActivity target = this.target;
        // Guards against a second unbind(), which would otherwise silently null fields on an
        // already-released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so the binding no longer refers to the activity even
        // while the fields below are being released.
        this.target = null;

        // Releasing each view reference lets the activity's views be collected once unbinding is
        // done; the field list must match the constructor's one for one.
        target.mDetailsTb = null;
        target.mDetailsSrl = null;
        target.mDetailsRv = null;
        target.mInputContainer = null;
        target.mCollectContainer = null;
        target.mInputEtContainer = null;
        target.mInputMockTv = null;
        target.mCollectCtv = null;
        target.mPraiseCtv = null;
        target.mCmmtInputEt = null;
        target.mCmmtSendBtn = null;
        target.mCmmtCancleBtn = null;
        target.mCmmtMessageCount = null;
    }
}
