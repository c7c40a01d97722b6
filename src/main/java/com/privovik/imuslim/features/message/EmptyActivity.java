/*
 * Opens with a text passed through start and shows it in one text view, under a title bar whose
 * left button closes the screen. getBundleExtras reads the text first, then initData writes it
 * into the bound view.
 */
package com.privovik.imuslim.features.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.privovik.core.base.BaseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;

/**
 * Shows the text of a notice that has no page of its own.
 */
public class EmptyActivity extends BaseActivity {

    private static final String KEY_CONTENT = "KEY_CONTENT";

    @BindView(R.id.tb_empty)
    TitleBar mTitleBar;
    @BindView(R.id.tv_empty_content)
    TextView mContentTv;

    private String mContent;

    public static void start(Context context, String content) {
        Intent intent = new Intent(context, EmptyActivity.class);
        // Stored under KEY_CONTENT, the same key getBundleExtras reads back.
        intent.putExtra(KEY_CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras mContent stays null, and setText(null) then shows an empty view.
        if (extras != null) {
            mContent = extras.getString(KEY_CONTENT);
        }
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void initEvents() {
        singleClick(mTitleBar.getLeftTv(), o -> finish());
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Runs after getBundleExtras, so mContent already holds the passed text.
        mContentTv.setText(mContent);
    }

    @Override
    protected void destroyed() {

    }
}
