/*
 * Binds CreateMomentActivity's title bar, message field, picture list and location label to its
 * fields, searching the window's decor view or a given root view. unbind can succeed only once: it
 * drops the activity link and nulls those four fields.
 */
package com.privovik.imuslim.features.moment.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

public class CreateMomentActivity_ViewBinding implements Unbinder {
    private CreateMomentActivity target;

    @UiThread
    public CreateMomentActivity_ViewBinding(CreateMomentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateMomentActivity_ViewBinding(CreateMomentActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent or the view has a different
        // type.
        target.mCreateTb = Utils.findRequiredViewAsType(source, R.id.tb_create_moment, "field 'mCreateTb'", TitleBar.class);
        target.mMessageEt = Utils.findRequiredViewAsType(source, R.id.et_create_moment_message, "field 'mMessageEt'", AppCompatEditText.class);
        target.mPicRv = Utils.findRequiredViewAsType(source, R.id.rv_create_moment_picture, "field 'mPicRv'", RecyclerView.class);
        target.mSelectLocation = Utils.findRequiredViewAsType(source, R.id.tv_select_location, "field 'mSelectLocation'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateMomentActivity target = this.target;
        // A second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCreateTb = null;
        target.mMessageEt = null;
        target.mPicRv = null;
        target.mSelectLocation = null;
    }
}
