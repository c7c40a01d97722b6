/*
 * Full-width bottom share sheet that lays out ShopShareEntity items in a five-column grid and has
 * a cancel button. The data can be supplied before or after the views exist: setData stores the
 * list and pushes it to the adapter only once the adapter has been created, and initViews loads
 * whatever list was stored earlier. An item tap reports its position to a
 * DialogInterface.OnClickListener and leaves closing the dialog to that listener.
 */
package com.privovik.imuslim.widgets.dialog;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.widgets.itemdecoration.GridSpacingItemDecoration;
import com.privovik.core.widgets.nofastclick.SingleOnClickListener;
import com.privovik.core.widgets.nofastclick.SingleOnItemClickListener;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.ShopShareEntity;
import com.zyyoona7.dialog.base.BaseEasyDialog;

import java.util.Arrays;
import java.util.List;

public class ShopShareDialog extends BaseEasyDialog<ShopShareDialog> {

    public static ShopShareDialog newInstance() {
        return new ShopShareDialog();
    }

    // 商品列表
    private RecyclerView mItemRv;
    // 取消
    private AppCompatTextView mCancelTv;
    // Adapter
    private ShopShareAdapter mShopShareAdapter;
    // 数据
    private List<ShopShareEntity> mShopList;
    // OnItemClick
    private DialogInterface.OnClickListener mOnClickListener;

    public ShopShareDialog() {
        // Anchors the dialog to the bottom, stretches it to the screen width, and slides it in
        // with the SlideBottom style.
        setLayoutRes(R.layout.dialog_shop_share)
                .setAnimationStyle(R.style.SlideBottom)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initViews(View view) {
        mItemRv = view.findViewById(R.id.rv_dialog_shop_share);
        // Five columns, matched by the five-column spacing decoration below with 5dp gaps
        // converted to pixels; with false as the last argument, no spacing is added at the outer
        // edges.
        mItemRv.setLayoutManager(new GridLayoutManager(mActivity, 5, RecyclerView.VERTICAL, false));
        mItemRv.addItemDecoration(new GridSpacingItemDecoration(5, ConvertUtils.dp2px(5), false));
        mShopShareAdapter = new ShopShareAdapter();
        mItemRv.setAdapter(mShopShareAdapter);
        // Loads a list that was set before the views existed; when none was set, mShopList is
        // still null here.
        mShopShareAdapter.setNewData(mShopList);
        mCancelTv = view.findViewById(R.id.tv_dialog_shop_share_cancel);
        mCancelTv.setOnClickListener(new SingleOnClickListener() {
            @Override
            protected void singleClick(View v) {
                dismiss();
            }
        });
        mShopShareAdapter.setOnItemClickListener(new SingleOnItemClickListener() {
            @Override
            protected void singleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnClickListener != null) {
                    // The position maps back into the list that was passed to setData, so the
                    // listener can look up the chosen entry there.
                    mOnClickListener.onClick(getDialog(), position);
                }
            }
        });
    }

    public ShopShareDialog setOnItemClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Before initViews the adapter is null, so the list is only stored and applied when the views
     * are built; after that it replaces the adapter's data straight away.
     */
    public ShopShareDialog setData(List<ShopShareEntity> list) {
        mShopList = list;
        if (mShopShareAdapter != null) {
            mShopShareAdapter.setNewData(mShopList);
        }
        return this;
    }

    public ShopShareDialog setData(ShopShareEntity... array) {
        // Arrays.asList returns a fixed-size list backed by the array, so the adapter cannot add
        // items to or remove items from it.
        return setData(Arrays.asList(array));
    }

    @Override
    public void clearRefOnDestroy() {
        super.clearRefOnDestroy();
        mOnClickListener = null;
        mShopList = null;
        mItemRv = null;
        mCancelTv = null;
        mShopShareAdapter = null;
    }
}
