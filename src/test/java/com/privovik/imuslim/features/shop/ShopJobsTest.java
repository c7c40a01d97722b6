/*
 * Drives the shop tab, goods pages, the collection screen and a member's profile goods tab under
 * Robolectric against a fresh ApiServer. shopPage, openGoods and tapCollect are the shared steps.
 * They go from the bottom bar to the shop fragment, then through the pager to a page's list, then
 * from a row to ShopBrowseActivity, and finally from the title bar's right text to the share
 * sheet, whose row 5 toggles collecting. Tests seed or read the server's rels arrays (gcollect,
 * gbrowse) through relate and goodsOf, both under the state object's lock. They then compare those
 * arrays with the adapters' data and with toasts.
 */
package com.privovik.imuslim.features.shop;

import static com.privovik.imuslim.TestSupport.laidOutRow;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.entities.GoodsEntity;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.home.HomeAdapter;
import com.privovik.imuslim.features.shop.browse.ShopBrowseActivity;
import com.privovik.imuslim.features.shop.collect.CollectActivity;
import com.privovik.imuslim.features.shop.list.ShopListAdapter;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.widgets.MultiStatusLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import example.appsite.ApiServer;

/** Goods by category, a goods page and its buy button, collecting, my collection, a member's goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // A new server for every test, so seeded goods and relations do not carry over.
        server = TestSupport.freshServer();
    }

    /** Opens the shop tab of a new MainActivity and returns the list of the page at position. */
    private static RecyclerView shopPage(MainActivity main, int position) {
        // FRAGMENT_SHOPPING serves both as the bottom bar child index and as the index into the
        // fragment list, so the two orders must match.
        ViewGroup bottomBar = main.findViewById(R.id.bbl_main);
        bottomBar.getChildAt(MainActivity.FRAGMENT_SHOPPING).performClick();
        Fragment shop = main.getSupportFragmentManager().getFragments().get(MainActivity.FRAGMENT_SHOPPING);
        ViewPager pager = shop.getView().findViewById(R.id.vp_shop);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(position);
        // The tag form a FragmentPagerAdapter gives its pages, android:switcher:<pager
        // id>:<position>. The page is looked up by that tag only after the pager has created it.
        String tag = "android:switcher:" + R.id.vp_shop + ":" + position;
        TestSupport.waitFor(() -> shop.getChildFragmentManager().findFragmentByTag(tag) != null);
        RecyclerView list = shop.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_shop_list);
        // Waits for at least one row, so a page whose category is empty never gets past this
        // point.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps a row and opens the goods page it starts. */
    private static ShopBrowseActivity openGoods(RecyclerView list, int position) {
        laidOutRow(list, position).performClick();
        // The list's context is cast to Activity, so the list must sit directly in an activity
        // context.
        return startNext((Activity) list.getContext(), ShopBrowseActivity.class);
    }

    /** Opens the goods page's share sheet and returns the label of item 5 (collect / uncollect) after tapping it. */
    private static String tapCollect(ShopBrowseActivity browse) {
        TestSupport.settle();
        ((TitleBar) browse.findViewById(R.id.tb_shop_browse)).getRightTv().performClick();
        // The wait requires this sheet's list, so any other dialog that is already showing does
        // not count.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_shop_share) != null);
        View item = laidOutRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_shop_share), 5);
        item.performClick();
        // The label is read right after the click, before the server's answer flips it. It
        // therefore names the action just taken: 收藏 when collecting, 取消收藏 when uncollecting.
        return ((TextView) item.findViewById(R.id.tv_item_dialog_shop_share)).getText().toString();
    }

    /** The goods ids that the member has in a relation (gcollect, gbrowse). */
    private List<String> goodsOf(String kind, String member) {
        // Rows look like {a: member, b: goods id, time}. Returns the b of each row whose a is the
        // member, in array order, or an empty list.
        synchronized (server.state()) {
            return server.state().getJSONObject("rels").getJSONArray(kind).stream().map(x -> (JSONObject) x)
                    .filter(x -> member.equals(x.getString("a"))).map(x -> x.getString("b")).collect(Collectors.toList());
        }
    }

    /**
     * Appends a row. time decides the order of newest-first lists; myCollectedGoods seeds goods 2
     * at 1000 and goods 6 at 2000, so goods 6 is listed first.
     */
    private void relate(String kind, String member, String goodsId, long time) {
        synchronized (server.state()) {
            server.state().getJSONObject("rels").getJSONArray(kind)
                    .add(new JSONObject().fluentPut("a", member).fluentPut("b", goodsId).fluentPut("time", time));
        }
    }

    /** One tab per goods type; each page lists its goods 20 at a time and loads more at the end. */
    @Test
    public void goodsByCategoryPageByPage() {
        synchronized (server.state()) {
            JSONObject goods = server.state().getJSONObject("goods");
            // 22 copies of goods 1 that keep its category. Ids are "90" + i, so i = 3 gives 903
            // and i = 12 gives 9012, with no clash.
            for (int i = 0; i < 22; i++) {
                JSONObject g = ((JSONObject) goods.getJSONObject("1").clone()).fluentPut("goods_id", "90" + i)
                        .fluentPut("name", "商品" + i);
                goods.put("90" + i, g);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView food = shopPage(main, 0);
        TabLayout tabs = main.findViewById(R.id.tl_shop);
        assertEquals(4, tabs.getTabCount());
        assertEquals("清真食品", tabs.getTabAt(0).getText());
        assertEquals("会员", tabs.getTabAt(3).getText());
        ShopListAdapter adapter = (ShopListAdapter) food.getAdapter();
        // The first load stops at 20 rows even though the category now holds more.
        assertEquals(20, adapter.getData().size());
        assertEquals("新疆葡萄干 500g", ((TextView) laidOutRow(food, 0).findViewById(R.id.tv_item_shop_list_goods_name)).getText());
        assertEquals("¥29.90", ((TextView) laidOutRow(food, 0).findViewById(R.id.tv_item_shop_list_goods_price)).getText());
        // Scrolling far past the end triggers the next load. 25 rows means the category held 3
        // goods before the 22 copies were added.
        food.scrollBy(0, 100000);
        TestSupport.waitFor(() -> adapter.getData().size() == 25);

        // Page 2 is a separate category with a single goods item, so one page's seeding does not
        // leak into another.
        List<GoodsEntity> books = ((ShopListAdapter) shopPage(main, 2).getAdapter()).getData();
        assertEquals(1, books.size());
        assertEquals("阿拉伯语入门（第二版）", books.get(0).getName());
    }

    /** A goods page whose first load fails shows the error view, and its retry loads the goods. */
    @Test
    public void aGoodsPageThatCannotLoadOffersRetry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shopPage(main, 0);
        // The network is turned off only after page 0 has loaded, so only page 2's first load
        // fails.
        TestSupport.network(false);
        Fragment shop = main.getSupportFragmentManager().getFragments().get(MainActivity.FRAGMENT_SHOPPING);
        ((ViewPager) shop.getView().findViewById(R.id.vp_shop)).setCurrentItem(2);
        String tag = "android:switcher:" + R.id.vp_shop + ":2";
        TestSupport.waitFor(() -> shop.getChildFragmentManager().findFragmentByTag(tag) != null);
        MultiStatusLayout books = shop.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.common_layout);
        TestSupport.waitFor(() -> books.getViewStatus() == MultiStatusLayout.STATUS_ERROR);
        TestSupport.network(true);
        // The retry only succeeds because the network was turned back on first.
        TestSupport.tap(books.findViewById(R.id.error_retry_view));
        RecyclerView list = books.findViewById(R.id.rv_shop_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** A goods page records one browse however often the page finishes; its button opens the shop app. */
    @Test
    public void goodsPageRecordsBrowseOnceAndBuys() {
        TestSupport.login(server, "13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView food = shopPage(main, 0);
        ShopBrowseActivity browse = openGoods(food, 0);
        TextView buy = browse.findViewById(R.id.btn_shop_type);
        // The buy button's label depends on the goods; goods 1 gets 打开淘宝.
        assertEquals("打开淘宝", buy.getText().toString());

        WebView web = webView(browse.getWindow().getDecorView());
        // onPageFinished is called twice by hand through the shadow's client, yet only one gbrowse
        // row may appear for member 10001.
        for (int i = 0; i < 2; i++) {
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            TestSupport.settle();
        }
        assertEquals(1, goodsOf("gbrowse", "10001").size());
        assertEquals("1", goodsOf("gbrowse", "10001").get(0));
        // The shop list that opened the page must also mark row 0 as browsed.
        assertEquals(1, ((ShopListAdapter) food.getAdapter()).getData().get(0).getIs_browse());

        buy.performClick();
        // Tapping buy ends in the app-not-installed toast.
        TestSupport.waitFor(() -> "未安装手机淘宝".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 收藏 in the share sheet collects the goods, then the same item (now 取消收藏) uncollects it. */
    @Test
    public void collectAndUncollectGoods() {
        TestSupport.login(server, "13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On page 1, row 1 is goods 5, as the relation check below shows.
        RecyclerView clothes = shopPage(main, 1);
        ShopBrowseActivity browse = openGoods(clothes, 1);
        assertEquals("收藏", tapCollect(browse));
        TestSupport.waitFor(() -> goodsOf("gcollect", "10001").size() == 1);
        assertEquals("5", goodsOf("gcollect", "10001").get(0));
        // The server relation is checked first, then the flag in the shop list that opened the
        // page.
        TestSupport.waitFor(() -> ((ShopListAdapter) clothes.getAdapter()).getData().get(1).getIs_collect() == 1);

        // The same share item now uncollects, which empties gcollect and resets the list's flag to
        // 0.
        assertEquals("取消收藏", tapCollect(browse));
        TestSupport.waitFor(() -> goodsOf("gcollect", "10001").isEmpty());
        TestSupport.waitFor(() -> ((ShopListAdapter) clothes.getAdapter()).getData().get(1).getIs_collect() == 0);
    }

    /** 收藏 on the shop tab lists my collected goods, newest first; uncollecting one there drops its row. */
    @Test
    public void myCollectedGoods() {
        // Seeded before login. goods 6 has the later time, so it is the first row.
        relate("gcollect", "10001", "2", 1000L);
        relate("gcollect", "10001", "6", 2000L);
        TestSupport.login(server, "13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shopPage(main, 0);
        ((TitleBar) main.findViewById(R.id.tb_shop)).getRightTv().performClick();
        CollectActivity collect = startNext(main, CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rv_collect);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The same list reference is checked again at the end, so the adapter has to change this
        // list in place.
        List<GoodsEntity> rows = ((ShopListAdapter) list.getAdapter()).getData();
        assertEquals("阿拉伯语入门（第二版）", rows.get(0).getName());
        assertEquals(1, rows.get(0).getIs_collect());

        laidOutRow(list, 0).performClick();
        ActivityController<ShopBrowseActivity> browse = Robolectric.buildActivity(ShopBrowseActivity.class,
                shadowOf(collect).getNextStartedActivity()).setup();
        assertEquals("取消收藏", tapCollect(browse.get()));
        // Waits both for the server to drop back to one collected goods and for the sheet's item 5
        // to show 收藏 again.
        TestSupport.waitFor(() -> goodsOf("gcollect", "10001").size() == 1 && "收藏".equals(((TextView) laidOutRow(
                ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_shop_share), 5)
                .findViewById(R.id.tv_item_dialog_shop_share)).getText().toString()));
        // The goods page goes through pause, stop and destroy before the collection's row count is
        // checked again.
        browse.pause().stop().destroy();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With goods 6 uncollected, the remaining row is goods 2.
        assertEquals("宁夏滩羊肉 1kg", rows.get(0).getName());
    }

    /** A member's profile tab 推荐商品 lists the goods they browsed; their JD goods' button reports JD missing. */
    @Test
    public void membersRecommendedGoods() {
        // Member 10002 browsed goods 3 and then goods 6, so goods 6 is listed first on their
        // profile.
        relate("gbrowse", "10002", "3", 1000L);
        relate("gbrowse", "10002", "6", 2000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView members = main.findViewById(R.id.content_view);
        TestSupport.waitFor(() -> members.getAdapter().getItemCount() == 6);
        List<HomeRecommendEntity> recommended = ((HomeAdapter) members.getAdapter()).getData();
        // The member's row is found by member id rather than a fixed index, since the home list's
        // order is not fixed here.
        laidOutRow(members, recommended.indexOf(recommended.stream()
                .filter(m -> "10002".equals(m.getMember_id())).findFirst().get())).performClick();
        OthersBasicInfoMainActivity profile = startNext(main, OthersBasicInfoMainActivity.class);
        ViewPager pager = profile.findViewById(R.id.viewpager);
        // Tab 2 of the profile pager holds the goods list.
        pager.setCurrentItem(2);
        TestSupport.waitFor(() -> profile.findViewById(R.id.rv_shop_list) != null);
        RecyclerView list = profile.findViewById(R.id.rv_shop_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<GoodsEntity> rows = ((ShopListAdapter) list.getAdapter()).getData();
        assertEquals("阿拉伯语入门（第二版）", rows.get(0).getName());
        assertEquals("兰州牛肉面礼盒", rows.get(1).getName());

        ShopBrowseActivity browse = openGoods(list, 0);
        TextView buy = browse.findViewById(R.id.btn_shop_type);
        // Goods 6 gets the other platform's button label, and tapping it gives that app's
        // not-installed toast.
        assertEquals("打开京东", buy.getText().toString());
        buy.performClick();
        TestSupport.waitFor(() -> "未安装京东".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Collecting needs a login (需要登录); so does the collection (LoginActivity). */
    @Test
    public void collectingNeedsLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView food = shopPage(main, 0);
        // Even without a login the sheet item still reads 收藏 and can be tapped; the refusal comes
        // as a toast.
        assertEquals("收藏", tapCollect(openGoods(food, 0)));
        TestSupport.waitFor(() -> "需要登录".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            // The refused tap must not have written any gcollect row.
            assertEquals(new JSONArray(), server.state().getJSONObject("rels").getJSONArray("gcollect"));
        }
        ((TitleBar) main.findViewById(R.id.tb_shop)).getRightTv().performClick();
        // Without a login, the collection button starts LoginActivity instead of CollectActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
