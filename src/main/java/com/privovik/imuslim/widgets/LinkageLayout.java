/*
 * Lays out two equal-width vertical lists side by side. Each item on the left owns one sub-list,
 * which the right list shows. A subclass supplies both adapters through setLeftAdapter and
 * setRightAdapter, then calls initEvents. initEvents adds no click handling unless both adapters
 * are already set. setData keeps the two lists that the click handlers and
 * refreshRightDataAndState read later. It selects the first left item and loads that item's
 * sub-list on the right with its first entry selected.
 */
package com.privovik.imuslim.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.data.entities.ISelectable;
import com.privovik.imuslim.widgets.linkage.BaseSelectableAdapter;

import java.util.List;

/**
 * Description: 两个联动的 RecyclerView
 */
public class LinkageLayout<T extends ISelectable> extends LinearLayout {

    /**
     * Left list of parent items and right list of the selected parent's children, both laid out
     * vertically.
     */
    private RecyclerView mLeftRv, mRightRv;
    private BaseSelectableAdapter<T> mLeftAdapter, mRightAdapter;
    /**
     * Parent items; index i pairs with mRightList.get(i), and setData only accepts lists of equal
     * size.
     */
    private List<T> mLeftList;
    private List<List<T>> mRightList;

    public LinkageLayout(Context context) {
        this(context, null);
    }

    public LinkageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        mLeftRv = new RecyclerView(context);
        mRightRv = new RecyclerView(context);

        // One params object with width 0 and weight 1 serves both lists, so each takes half the
        // width.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;

        addView(mLeftRv, params);
        addView(mRightRv, params);

        mLeftRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRightRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A null adapter is stored but does not replace the adapter already on the RecyclerView.
     */
    protected void setLeftAdapter(BaseSelectableAdapter<T> adapter) {
        mLeftAdapter = adapter;
        if (mLeftAdapter != null) {
            mLeftRv.setAdapter(mLeftAdapter);
        }
    }

    protected void setRightAdapter(BaseSelectableAdapter<T> adapter) {
        mRightAdapter = adapter;
        if (mRightAdapter != null) {
            mRightRv.setAdapter(mRightAdapter);
        }
    }

    /**
     * The call is ignored when either list is null or their sizes differ, so 3 parents with 2
     * child lists changes nothing. If no left adapter is set yet, the lists are kept but not
     * shown.
     */
    public void setData(List<T> leftList, List<List<T>> rightData) {
        if (leftList == null || rightData == null || leftList.size() != rightData.size()) {
            return;
        }
        mLeftList = leftList;
        mRightList = rightData;
        // With an empty left list, no item is selected, and refreshRightDataAndState then skips
        // its update because of its size check.
        if (mLeftAdapter != null && mLeftList.size() > 0) {
            mLeftAdapter.setNewData(mLeftList);
            mLeftAdapter.changeSelectedState(0);
        }
        // 右侧刷新数据
        refreshRightDataAndState(0);
    }

    /**
     * Must run after both adapters are set; otherwise it returns without attaching any listener.
     */
    protected void initEvents() {
        if (mLeftAdapter == null || mRightAdapter == null) {
            return;
        }

        mLeftAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Right data is reloaded only when a different parent is tapped. Tapping the
                // selected one again still calls changeSelectedState but keeps the right
                // selection.
                if (mLeftAdapter.getSelectedPosition() != position) {
                    refreshRightDataAndState(position);
                }
                mLeftAdapter.changeSelectedState(position);
            }
        });

        // Right-side taps only move the selection within the current child list.
        mRightAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mRightAdapter.changeSelectedState(position);
            }
        });
    }

    /**
     * 刷新右侧数据和选中状态
     *
     * @param position 左侧选中的位置
     */
    protected void refreshRightDataAndState(int position) {
        if (mLeftList == null || mRightList == null) {
            return;
        }
        // Position must be below the left list size, so position 3 in a 3-item list leaves the
        // right side unchanged.
        if (mRightAdapter != null && mLeftList.size() > 0 && mLeftList.size() > position) {
            // The old selection is cleared before the new data goes in, so no index from the
            // previous child list carries over.
            mRightAdapter.resetSelectedPosition();
            List<T> list = mRightList.get(position);
            mRightAdapter.setNewData(list);
            // An empty or null child list is shown with nothing selected.
            if (list != null && list.size() > 0) {
                mRightAdapter.changeSelectedState(0);
            }
        }
    }

    /**
     * Exposes the inner lists and adapters so callers can style them or read the selection.
     */
    public RecyclerView getLeftRv() {
        return mLeftRv;
    }

    public RecyclerView getRightRv() {
        return mRightRv;
    }

    public BaseSelectableAdapter<T> getLeftAdapter() {
        return mLeftAdapter;
    }

    public BaseSelectableAdapter<T> getRightAdapter() {
        return mRightAdapter;
    }
}
