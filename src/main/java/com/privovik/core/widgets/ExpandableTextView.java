package com.privovik.core.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ViewParent;

/**
 * Text of a list row that shows at most COLLAPSED_LINES lines, ending in an ellipsis, until it is
 * tapped; a tap opens it to its full length and the next one closes it again. Given the row's
 * adapter position with the text, the row keeps its state while views are reused for other
 * rows: all views of the same id in one RecyclerView share one map of positions. Without a
 * position (plain setText, or -1) it is an ordinary text view.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private SparseBooleanArray mExpanded = new SparseBooleanArray();
    private int mPosition = -1;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(CharSequence text, int position) {
        mPosition = position;
        if (position < 0) {
            setOnClickListener(null);
            setClickable(false);
            setEllipsize(null);
            setMaxLines(Integer.MAX_VALUE);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
            applyExpanded();
            setOnClickListener(v -> {
                mExpanded.put(mPosition, !mExpanded.get(mPosition));
                applyExpanded();
            });
        }
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView && getId() != NO_ID) {
                RecyclerView list = (RecyclerView) parent;
                if (list.getTag(getId()) == null) {
                    list.setTag(getId(), mExpanded);
                }
                mExpanded = (SparseBooleanArray) list.getTag(getId());
                if (mPosition >= 0) {
                    applyExpanded();
                }
                return;
            }
        }
    }

    private void applyExpanded() {
        setMaxLines(mExpanded.get(mPosition) ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
