// Stand-in for EasyDialog's BaseNormalDialog (com.zyyoona7.dialog), which no registry serves for
// the support library; written from the app's calls: a dialog made by an AppCompat AlertDialog
// builder that the subclass fills in.
package com.zyyoona7.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

public abstract class BaseNormalDialog<T extends BaseNormalDialog> extends BaseEasyDialog<T> {

    protected abstract void initDialog(AlertDialog.Builder builder);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        initDialog(builder);
        return builder.create();
    }

    /** The AlertDialog builds its own views. */
    @Override
    protected void initViews(View view) {
    }
}
