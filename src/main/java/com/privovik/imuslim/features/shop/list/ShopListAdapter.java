/*
 * Binds each GoodsEntity to one item_shop_list row: name, tags, price with a ¥ prefix, spec,
 * buying platform, purchase type and cover image. CollectActivity and ShopListFragment both use
 * it, filling it through setNewData and addData.
 */
package com.privovik.imuslim.features.shop.list;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.privovik.core.imageloader.ImageLoader;
import com.privovik.imuslim.R;
import com.privovik.imuslim.data.entities.GoodsEntity;

public class ShopListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {

    public ShopListAdapter() {
        // Passes null as the initial data, so rows only appear once a screen supplies them.
        super(R.layout.item_shop_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEntity item) {
        // 商品名称
        helper.setText(R.id.tv_item_shop_list_goods_name, item.getName());
        // 商品标签
        helper.setText(R.id.tv_item_shop_list_goods_tag, item.getTags());
        // 商品价格
        helper.setText(R.id.tv_item_shop_list_goods_price, "¥" + item.getPresent_price());
        // 商品描述
        helper.setText(R.id.tv_item_shop_list_goods_des, item.getSpec());
        // 商品购买平台
        helper.setText(R.id.tv_item_shop_list_goods_platform, "购买平台：" + item.getBuyFromName());
        // 商品类型
        TextView tvType = helper.getView(R.id.tv_item_shop_list_goods_type);
        // Every branch sets text, so an empty or null type shows 未知 rather than text left from a
        // recycled row.
        if (TextUtils.isEmpty(item.getBuy_form_type())) {
            tvType.setText("未知");
        } else {
            tvType.setText(item.getBuy_form_type());
        }
        // 封面
        ImageView imgGoods = helper.getView(R.id.rsiv_item_shop_list_pic);
        // The cover is reloaded into the recycled image view on every bind, with
        // R.drawable.default_back_nosex passed as the fallback image.
        ImageLoader.getInstance().loadImage(item.getPortraitSource(), R.drawable.default_back_nosex, imgGoods);

    }
}
