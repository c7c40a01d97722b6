/*
 * Bottom-sheet text-input dialog with a title, one edit field, a character counter, and confirm
 * and cancel actions; confirm hands the typed text to a caller-supplied Consumer. Title, initial
 * content and maximum length travel in the fragment arguments and are read back in onCreate. Input
 * type, counter visibility and the confirm callback are set through chained setters and kept only
 * in fields. initViews applies all of these to the freshly found views, so the setters have to be
 * called before the views are built.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.blankj.utilcode.util.KeyboardUtils;
import com.privovik.imuslim.R;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class EditDialog extends BaseBottomDialog<EditDialog> {

    /**
     * Values accepted by setInputType; INPUT_TYPE_NONE matches no case in initViews, so the field
     * keeps the input type its layout gives it.
     */
    public static final int INPUT_TYPE_NONE = 0;
    public static final int INPUT_TYPE_PHONE = 1;
    public static final int INPUT_TYPE_EMAIL = 2;
    public static final int INPUT_TYPE_USERNAME = 3;
    public static final int INPUT_TYPE_NUMBER = 4;
    @IntDef({INPUT_TYPE_NONE, INPUT_TYPE_PHONE, INPUT_TYPE_EMAIL,
            INPUT_TYPE_USERNAME, INPUT_TYPE_NUMBER})
    @interface InputType {
    }

    /**
     * Argument keys written by the newInstance factories and read back in onCreate.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_COTENT = "KEY_COTENT";
    private static final String KEY_MAX_LENGTH = "KEY_MAX_LENGTH";
    // 标题
    private AppCompatTextView mTitleTv;
    // 内容
    private AppCompatEditText mContentEt;
    // 确认
    private AppCompatTextView mConfirmTv;
    // 取消
    private AppCompatTextView mCancelTv;
    // 计数
    private AppCompatTextView mCountTv;
    /**
     * Receives the field's text when confirm is tapped; while null, confirm only hides the
     * keyboard and closes the dialog.
     */
    private Consumer<String> mConfirmConsumer;

    /**
     * Fallback settings; onCreate uses the same fallbacks for missing keys, so newInstance() with
     * an empty Bundle ends up with exactly these values.
     */
    private String mTitle = "编辑";
    private String mContent = "";
    private int mMaxLength = 8;
    private boolean mIsShowCounter = true;
    @InputType
    private int mInputType = INPUT_TYPE_NONE;

    public static EditDialog newInstance() {
        Bundle args = new Bundle();
        EditDialog fragment = new EditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves KEY_COTENT unset, so the field opens empty.
     */
    public static EditDialog newInstance(String title, int maxLength) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_MAX_LENGTH, maxLength);
        EditDialog fragment = new EditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param title   标题
     * @param content 回显内容
     */
    public static EditDialog newInstance(String title, String content, int maxLength) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_COTENT, content);
        args.putInt(KEY_MAX_LENGTH, maxLength);
        EditDialog fragment = new EditDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public EditDialog() {
        setLayoutRes(R.layout.dialog_edit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Each read falls back to its default when the key is absent, so a caller-provided
            // Bundle only needs the keys it cares about.
            mTitle = bundle.getString(KEY_TITLE, "编辑");
            mContent = bundle.getString(KEY_COTENT, "");
            mMaxLength = bundle.getInt(KEY_MAX_LENGTH, 8);
        }
    }

    @Override
    protected void initViews(View view) {
        mCancelTv = view.findViewById(R.id.tv_edit_cancel);
        mConfirmTv = view.findViewById(R.id.tv_edit_confirm);
        mTitleTv = view.findViewById(R.id.tv_edit_title);
        mContentEt = view.findViewById(R.id.et_edit_content);
        mCountTv = view.findViewById(R.id.tv_edit_count);

        mTitleTv.setText(mTitle);
        // The length filter limits typing and also the setText call below, so content longer than
        // mMaxLength is cut; for example, 10 characters of content with a maximum of 8 shows only
        // the first 8.
        mContentEt.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mMaxLength)
        });
        // Maps the dialog's own constants to platform input types; this has to run before the
        // views exist to take effect, because setInputType only stores the value.
        switch (mInputType) {
            case INPUT_TYPE_PHONE:
                mContentEt.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
                break;

            case INPUT_TYPE_EMAIL:
                mContentEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;

            case INPUT_TYPE_USERNAME:
                mContentEt.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                break;

            case INPUT_TYPE_NUMBER:
                mContentEt.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
        }
        mContentEt.setText(mContent);
        // Moves the cursor to the end of prefilled text so editing continues after it instead of
        // at position 0.
        if (!TextUtils.isEmpty(mContent)) {
            //  更新游标
            mContentEt.setSelection(mContentEt.length());
        }
        //  强制打开软键盘
        mContentEt.post(() -> KeyboardUtils.showSoftInput(mContentEt));
        // Cancel discards the text, hides the keyboard, and closes the dialog without calling the
        // consumer; dismissAllowingStateLoss lets it close even after state has been saved.
        mCancelTv.setOnClickListener(view1 -> {
            KeyboardUtils.hideSoftInput(mContentEt);
            dismissAllowingStateLoss();
        });
        // Passes the current text, or "" when getText returns null; an exception from the consumer
        // is only printed, and the dialog still hides the keyboard and closes.
        mConfirmTv.setOnClickListener(view2 -> {
            if (mConfirmConsumer != null) {
                try {
                    mConfirmConsumer.accept(mContentEt.getText() == null
                            ? "" : mContentEt.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            KeyboardUtils.hideSoftInput(mContentEt);
            dismissAllowingStateLoss();
        });
        // Search, Done and Go only hide the keyboard and consume the action; they do not confirm
        // or close the dialog. Any other action returns false and falls through to default
        // handling.
        mContentEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO) {
                //  隐藏软键盘
                KeyboardUtils.hideSoftInput(mContentEt);
                return true;
            }
            return false;
        });
        mContentEt.setOnKeyListener((v, keyCode, event) -> {
            // Consumes Enter on key-down, so no newline is inserted and the keyboard is hidden;
            // the matching key-up, and every other key, return false and are handled normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.hideSoftInput(mContentEt);
                return true;
            }
            return false;
        });
        //  设置计数
        mCountTv.setVisibility(mIsShowCounter ? View.VISIBLE : View.GONE);
        // Shows the current length over the maximum, for example "3/8" for prefilled "abc" with a
        // maximum of 8; this sets the first value, and the watcher below refreshes it after every
        // edit.
        mCountTv.setText(String.format(Locale.getDefault(), "%d/%d",
                mContentEt.getText() == null ? 0 : mContentEt.getText().length(), mMaxLength));
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes from the field's own text, not from the s argument, so the label
                // always matches what is shown.
                mCountTv.setText(String.format(Locale.getDefault(), "%d/%d",
                        mContentEt.getText() == null ? 0 : mContentEt.getText().length(), mMaxLength));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mContentEt.removeTextChangedListener(textWatcher);
        mContentEt.addTextChangedListener(textWatcher);
    }

    /**
     * Like setInputType and setShowCounter, this only stores a value that initViews reads;
     * returning this lets the calls be chained after newInstance.
     */
    public EditDialog setOnConfirmClickListener(Consumer<String> consumer) {
        mConfirmConsumer = consumer;
        return this;
    }

    public EditDialog setInputType(@InputType int inputType) {
        mInputType = inputType;
        return this;
    }

    public EditDialog setShowCounter(boolean show) {
        mIsShowCounter = show;
        return this;
    }

    @Override
    public void onDestroyView() {
        // Drops the listeners and view references when the view goes away, so the fragment holds
        // no destroyed views until it is reused or collected.
        mConfirmTv.setOnClickListener(null);
        mConfirmTv = null;
        mConfirmConsumer = null;
        mCancelTv.setOnClickListener(null);
        mCancelTv = null;
        mContentEt.setOnEditorActionListener(null);
        mContentEt = null;
        mTitleTv = null;
        super.onDestroyView();
    }
}
