/*
 * Issues the shop requests: goods categories, goods lists by category, collecting and browsing
 * goods, and another member's goods list. Each method returns an RxJava Observable from
 * HttpHelper's api service. The category list, collectGoods and browseGoods add RxHelper.ioMain().
 * Every paged list fixes its size at Constants.DEFAULT_PAGE_SIZE and comes back without that
 * transformer, for the caller to add.
 */
package com.privovik.imuslim.data.repositories;

import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.HttpHelper;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.entities.GoodsTypeEntity;

import io.reactivex.Observable;

import java.util.List;

public class ShopRepository {

    private ShopRepository() {
    }

    public static ShopRepository create() {
        return new ShopRepository();
    }

    //获取分类
    public Observable<BaseData<List<GoodsTypeEntity>>> getGoodsTypeList() {
        return HttpHelper.getApiService().getGoodsTypeList()
                .compose(RxHelper.ioMain());
    }

    //按分类获取商品
    public Observable<BaseData<List<GoodsEntity>>> getGoodsListByType(String goodsType, int page) {
        return HttpHelper.getApiService().getGoodsListByType(goodsType, page, Constants.DEFAULT_PAGE_SIZE);
    }

    public Observable<BaseData<List<GoodsEntity>>> getOthersGoodsListByType(String goodsType, int page) {
        // Takes only a goods type and page, with no member id, unlike getOtherGoodsList below.
        return HttpHelper.getApiService().getOthersGoodsListByType(goodsType, page, Constants.DEFAULT_PAGE_SIZE);
    }

    //收藏商品
    public Observable<BaseData<String>> collectGoods(String goodsId) {
        return HttpHelper.getApiService().collectGoods(goodsId)
                .compose(RxHelper.ioMain());
    }

    //收藏列表
    public Observable<BaseData<List<GoodsEntity>>> getCollectGoodsList(int page) {
        return HttpHelper.getApiService().getCollectionGoodsList(page, Constants.DEFAULT_PAGE_SIZE);
    }

    //商品详情
    public Observable<BaseData<String>> browseGoods(String goodsId) {
        // The reply is BaseData<String>, so no goods fields come back from this call; the goods id
        // is sent as given.
        return HttpHelper.getApiService().browseGoods(goodsId)
                .compose(RxHelper.ioMain());
    }

    //获取其他人的店铺商品列表
    public Observable<BaseData<List<GoodsEntity>>> getOtherGoodsList(String memberId, int page) {
        // memberId picks whose goods are paged, with the shared default page size.
        return HttpHelper.getApiService().getOtherGoodsList(memberId, page, Constants.DEFAULT_PAGE_SIZE);
    }

}
