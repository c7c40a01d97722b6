/*
 * Edits the remark for one member. The current remark is prefilled, the title bar's right button
 * sends the new text through SetRemarksPresenterImpl, and success posts a SetRemarksEvent on RxBus
 * before the screen closes. The member id, old remark and list position travel in the starting
 * Intent and are read in getBundleExtras.
 */
package com.privovik.imuslim.features.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.privovik.core.RxBus;
import com.privovik.core.base.BaseMvpActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.SetRemarksEvent;

public class SetRemarksActivity extends BaseMvpActivity<SetRemarksContract.ViewLayer, SetRemarksContract.Presenter> implements SetRemarksContract.ViewLayer {

    /**
     * These extra keys are shared by both start overloads and getBundleExtras, so a change to one
     * side must be made on both.
     */
    private static final String KEY_MEMBER_ID = "Member_id";
    private static final String KEY_REMARKS = "REMARKS";
    private static final String KEY_POSITION = "POSITION";
    @BindView(R.id.tb_set_remarks)
    TitleBar titleBar;
    @BindView(R.id.et_remarks)
    AppCompatEditText mETRemarks;

    private String mMemBerId;
    /**
     * The edited row's position in the caller's list, echoed back in the event. It is 0 when the
     * screen is started without one, because Bundle.getInt defaults to 0.
     */
    private int mRemarksPosition;
    private String mRemarks;

    public static void start(Context context, String memberId, String remarks, int position) {
        Intent intent = new Intent(context, SetRemarksActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_REMARKS, remarks);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Overload without a position; the posted event then carries position 0.
     */
    public static void start(Context context, String memberId, String remarks) {
        Intent intent = new Intent(context, SetRemarksActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        intent.putExtra(KEY_REMARKS, remarks);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public SetRemarksContract.Presenter createPresenter() {
        return new SetRemarksPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras the fields keep their defaults: null strings and position 0.
        if (extras != null) {
            mRemarks = extras.getString(KEY_REMARKS);
            mRemarksPosition = extras.getInt(KEY_POSITION);
            mMemBerId = extras.getString(KEY_MEMBER_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_remarks;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // A null remark leaves the field as the layout defines it.
        if (mRemarks != null) {
            mETRemarks.setText(mRemarks);
        }
        titleBar.setOnRightClickListener(view -> {
            // Empty text is refused with a toast and no request is made. Otherwise the current
            // text, converted with String.valueOf, is sent for mMemBerId.
            if (!StringUtils.isEmpty(mETRemarks.getText())) {
                getPresenter().setRemarks(mMemBerId, String.valueOf(mETRemarks.getText()));
            } else {
                ToastUtils.showShort("备注不能为空");
            }
        });
        titleBar.setOnLeftClickListener(view -> {
            // Closes the soft keyboard, then the screen.
            KeyboardUtils.hideSoftInput(titleBar.getLeftTv());
            finish();
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (mRemarks != null) {
            // Puts the cursor after the prefilled text, using the same string that initViews set.
            // For example, remark "abc" gives selection 3.
            mETRemarks.setSelection(mRemarks.length());
        }
    }

    @Override
    protected void destroyed() {

    }

    @Override
    public void setRemarksSuccess() {
        // The event takes its text from the field at this moment, not the value that was sent.
        // eventSetRemarks subscribers receive the new remark, member id and row position, and
        // finish follows the post.
        KeyboardUtils.hideSoftInput(titleBar.getRightTv());
        SetRemarksEvent event = new SetRemarksEvent();
        event.setRemarks(String.valueOf(mETRemarks.getText()));
        event.setChangedPosition(mRemarksPosition);
        event.setMemberId(mMemBerId);
        RxBus.getDefault().post("eventSetRemarks", event);
        finish();
    }

    @Override
    public void setRemarksFailed() {
        // The screen stays open with the typed text still in the field.
        ToastUtils.showShort("修改备注失败");
    }
}
