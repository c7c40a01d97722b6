/*
 * Robolectric tests of the Home tab's pager pages, member search, the My Friends list and remarks,
 * each against a fresh ApiServer. page() finds a pager page inside the Home fragment by the
 * "android:switcher:<pager id>:<position>" tag that a FragmentPagerAdapter gives its pages, and
 * pageList waits for that page's view. followedBy and addMembers read and extend the server's
 * members and follow relations. option, remarkScreen and saveRemark chain a friend's options
 * dialog into the remark screen. Tests set server state first, then build MainActivity, and check
 * both the screen and the server.
 */
package com.privovik.imuslim.features.main.home;

import static com.privovik.imuslim.TestSupport.laidOutRow;
import static com.privovik.imuslim.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.Constants;
import com.privovik.imuslim.data.entities.CityEntity;
import com.privovik.imuslim.data.entities.FriendsListEntity;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.find.myfriend.MyFriendActivity;
import com.privovik.imuslim.features.main.search.SearchFriendsActivity;
import com.privovik.imuslim.features.main.search.SearchListAdapter;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.SetRemarksActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.widgets.MultiStatusLayout;
import com.privovik.imuslim.widgets.linkage.CityLinkageLayout;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import example.appsite.ApiServer;

/** The Home tab's member pages, member search, my friends and remarks. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
    }

    private static Fragment page(MainActivity main, int position) {
        // This relies on the activity's fragment list holding the Home fragment at index
        // FRAGMENT_HOME.
        Fragment home = main.getSupportFragmentManager().getFragments().get(MainActivity.FRAGMENT_HOME);
        return home.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.preview_pager + ":" + position);
    }

    private static RecyclerView pageList(MainActivity main, int position) {
        // Both checks are needed: the page fragment must exist and also have a view before its
        // list can be searched.
        TestSupport.waitFor(() -> page(main, position) != null && page(main, position).getView() != null);
        return page(main, position).getView().findViewById(R.id.content_view);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) laidOutRow(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Returns the b side of every follow row whose a side is the given member, one entry per row.
     */
    private List<String> followedBy(String memberId) {
        synchronized (server.state()) {
            return server.state().getJSONObject("rels").getJSONArray("follow").stream()
                    .map(x -> (JSONObject) x).filter(x -> memberId.equals(x.getString("a")))
                    .map(x -> x.getString("b")).collect(Collectors.toList());
        }
    }

    /** Opens Me → 朋友 (MyFriendActivity) as the logged-in member and waits for the list. */
    private RecyclerView myFriends(MainActivity main) {
        main.findViewById(R.id.ll_find_myfriend).performClick();
        Activity friends = startNext(main, MyFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_myfriend);
        // The friends list loads asynchronously, so the helper returns only once it has entries.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void option(RecyclerView friends, int position, int optionId) {
        laidOutRow(friends, position).findViewById(R.id.tv_item_friends_more).performClick();
        // The wait is on a dialog that actually contains the option, so an older dialog still
        // counted as latest is not clicked by mistake.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(optionId) != null);
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
    }

    /** Adds 22 listed members (copies of 海燕, seen last long ago); 10004 follows them if asked. */
    private void addMembers(boolean followedBy10004) {
        synchronized (server.state()) {
            JSONObject members = server.state().getJSONObject("members");
            for (int i = 0; i < 22; i++) {
                members.put("2000" + i, ((JSONObject) members.getJSONObject("10002").clone()).fluentPut("member_id", "2000" + i)
                        .fluentPut("username", "会员" + i).fluentPut("last_login_time", 1000L + i));
                if (followedBy10004) {
                    server.state().getJSONObject("rels").getJSONArray("follow").add(new JSONObject()
                            .fluentPut("a", "10004").fluentPut("b", "2000" + i).fluentPut("time", 1000L + i));
                }
            }
        }
    }

    /** Recommended members, 20 a page; scrolling to the end loads the next page; a tap opens the profile. */
    @Test
    public void recommendedMembersPageByPage() {
        addMembers(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = pageList(main, 0);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        // With the 22 extra members the first page is full at 20 entries.
        TestSupport.waitFor(() -> adapter.getData().size() == 20);
        assertEquals("法蒂玛", text(list, 0, R.id.tv_item_home_nick_name));
        assertTrue(text(list, 0, R.id.tv_item_home_info).contains("回族"));
        assertTrue(text(list, 0, R.id.tv_item_home_info).contains("北京城区"));
        list.scrollBy(0, 100000);
        // The second page brings the remaining 8, so 28 in all. Member 0, seen least recently, is
        // expected last, at index 27.
        TestSupport.waitFor(() -> adapter.getData().size() == 28);
        assertEquals("会员0", adapter.getData().get(27).getUsername());

        laidOutRow(list, 0).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OthersBasicInfoMainActivity.class.getName(), profile.getComponent().getClassName());
    }

    /** A failed load-more says why and asks for the same page again on the next scroll. */
    @Test
    public void failedLoadMoreRetriesSamePage() {
        addMembers(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = pageList(main, 0);
        HomeAdapter adapter = (HomeAdapter) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 20);
        // Stopping the server makes the next load-more fail.
        server.stop();
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The new server lacks the added members, so they are added again before retrying.
        server = TestSupport.freshServer();
        addMembers(false);
        // Scrolling back up and down again triggers load-more once more. Reaching 28 shows the
        // failed page was asked for again rather than skipped.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> adapter.getData().size() == 28);
    }

    /** The Home tab has only the pages whose data it loads and shows: 推荐 and 好友. */
    @Test
    public void everyHomePageShowsItsData() {
        TestSupport.login(server, "13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Home tab has exactly these two titles, so positions 0 and 1 cover every page.
        assertEquals(Arrays.asList("推荐", "好友"),
                Arrays.asList(main.getResources().getStringArray(R.array.home_title)));
        for (int position = 0; position < 2; position++) {
            RecyclerView list = pageList(main, position);
            MultiStatusLayout status = page(main, position).getView().findViewById(R.id.common_layout);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0
                    && status.getViewStatus() == MultiStatusLayout.STATUS_CONTENT);
        }
        HomeFriendsAdapter friends = (HomeFriendsAdapter) pageList(main, 1).getAdapter();
        // Remarks are sorted so the check does not depend on list order.
        assertEquals(Arrays.asList("阿依", "马青"), friends.getData().stream()
                .map(FriendsListEntity::getRemark).sorted().collect(Collectors.toList()));
        // The page shows one entry per follow relation of this member.
        assertEquals(followedBy("10004").size(), friends.getData().size());
    }

    /** The newest members, then a search by province, city, ages and sex from the condition screen. */
    @Test
    public void newestMembersAndSearchByCondition() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> page(main, 0) != null);
        main.findViewById(R.id.search).performClick();
        Activity search = startNext(main, SearchFriendsActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // Before any condition is set, the search lists the six newest members.
        TestSupport.waitFor(() -> list != null && list.getAdapter().getItemCount() == 6);
        SearchListAdapter adapter = (SearchListAdapter) list.getAdapter();
        assertEquals("阿依", adapter.getData().get(0).getUsername());
        assertEquals("阿依", text(list, 0, R.id.tv_item_search_list_name));

        search.findViewById(R.id.tv_search_list_title).performClick();
        TestSupport.waitFor(() -> search.findViewById(R.id.cll_search_condition_choose_city) != null);
        CityLinkageLayout cities = search.findViewById(R.id.cll_search_condition_choose_city);
        TestSupport.waitFor(() -> cities.getLeftAdapter().getItemCount() > 0);
        List<CityEntity> provinces = cities.getLeftAdapter().getData();
        // The province is found by adcode, and its index in the adapter data is the row that gets
        // clicked.
        int ningxia = provinces.indexOf(provinces.stream().filter(c -> "640000".equals(c.getAdcode())).findFirst().get());
        laidOutRow(cities.getLeftRv(), ningxia).performClick();
        // Picking the province selects a default city on the right.
        TestSupport.waitFor(() -> "银川市".equals(cities.getRightSelectedCity().getName()));
        ViewGroup ages = search.findViewById(R.id.rwp_search_condition_choose_age);
        ((WheelView<?>) ages.getChildAt(2)).setSelectedItemPosition(40 - Constants.MIN_AGE);
        ((WheelView<?>) ages.getChildAt(0)).setSelectedItemPosition(30 - Constants.MIN_AGE);
        // Sex option 1 matches the 男 shown in the title below.
        laidOutRow(search.findViewById(R.id.rv_search_condition_choose_sex), 1).performClick();
        search.findViewById(R.id.tv_search_condition_confirm).performClick();

        TestSupport.waitFor(() -> adapter.getData().size() == 1);
        assertEquals("马青", adapter.getData().get(0).getUsername());
        assertEquals("宁夏回族自治区 银川市 30-40 男",
                ((TextView) search.findViewById(R.id.tv_search_list_title)).getText().toString());
    }

    /** Me → 朋友 lists every followed member once; a tap opens one; 删除 in the options unfollows. */
    @Test
    public void myFriendsOpenAndUnfollow() {
        addMembers(true);
        TestSupport.login(server, "13900000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = myFriends(main);
        HomeFriendsAdapter adapter = (HomeFriendsAdapter) list.getAdapter();
        // The 22 added follows plus this member's two seed friends give 24 entries.
        assertEquals(24, adapter.getData().size());
        list.scrollBy(0, 100000);
        TestSupport.settle();
        // Scrolling to the end loads nothing more, so each followed member appears exactly once.
        assertEquals(24, adapter.getData().size());
        String first = adapter.getData().get(0).getMember_id();
        assertEquals(adapter.getData().get(0).getUsername(), text(list, 0, R.id.tv_item_friends_nick_name));

        laidOutRow(list, 0).performClick();
        // The list's context is the MyFriendActivity that started the profile.
        Intent profile = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(OthersBasicInfoMainActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(first, profile.getStringExtra("KEY_MEMBER_ID"));

        option(list, 0, R.id.tv_delete_friends);
        TestSupport.waitFor(() -> adapter.getData().size() == 23);
        // Unfollowing removes the relation on the server, not just the row.
        assertFalse(followedBy("10004").contains(first));
        assertEquals(23, followedBy("10004").size());
    }

    /** As 法蒂玛, Me → 朋友 → a friend's options → 修改备注: the remark screen, prefilled with the shown name. */
    private SetRemarksActivity remarkScreen(RecyclerView friends, int position) {
        option(friends, position, R.id.tv_update_remarks);
        SetRemarksActivity remarks = startNext((Activity) friends.getContext(), SetRemarksActivity.class);
        // The remark field starts with the name the row shows.
        assertEquals(text(friends, position, R.id.tv_item_friends_nick_name),
                ((EditText) remarks.findViewById(R.id.et_remarks)).getText().toString());
        return remarks;
    }

    private static void saveRemark(SetRemarksActivity remarks, String text) {
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText(text);
        ((TitleBar) remarks.findViewById(R.id.tb_set_remarks)).getRightTv().performClick();
    }

    /** 修改备注 on a friend stores the remark; the friends list shows it. */
    @Test
    public void setRemarkOnFriend() {
        TestSupport.login(server, "13900000004");
        RecyclerView list = myFriends(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The member id is read before the remark screen opens, so the server row can be matched
        // afterwards.
        String memberId = ((HomeFriendsAdapter) list.getAdapter()).getData().get(1).getMember_id();
        SetRemarksActivity remarks = remarkScreen(list, 1);
        saveRemark(remarks, "老朋友");
        // A successful save closes the remark screen.
        TestSupport.waitFor(remarks::isFinishing);
        synchronized (server.state()) {
            assertEquals("老朋友", server.state().getJSONObject("rels").getJSONArray("follow").stream()
                    .map(x -> (JSONObject) x).filter(x -> "10004".equals(x.getString("a")) && memberId.equals(x.getString("b")))
                    .findFirst().get().getString("remark"));
        }
        assertEquals("老朋友", text(list, 1, R.id.tv_item_friends_nick_name));
    }

    /** An empty remark is refused; a remark on a member no longer followed fails. */
    @Test
    public void remarkRefusedWhenEmptyOrNotFollowed() {
        TestSupport.login(server, "13900000004");
        SetRemarksActivity remarks = remarkScreen(myFriends(Robolectric.buildActivity(MainActivity.class).setup().get()), 0);
        // The empty remark is refused with a toast at once, so no wait is needed.
        saveRemark(remarks, "");
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());

        synchronized (server.state()) {
            // With every follow removed, the server has no relation to attach a remark to.
            server.state().getJSONObject("rels").getJSONArray("follow").clear();
        }
        saveRemark(remarks, "同事");
        TestSupport.waitFor(() -> "修改备注失败".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed save the screen stays open.
        assertFalse(remarks.isFinishing());
    }

    /** Logged out, the friends page is empty and its retry logs in, then it shows the friends; a failed unfollow says 删除失败. */
    @Test
    public void friendsNeedLoginAndUnfollowFailure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView friends = pageList(main, 1);
        MultiStatusLayout friendsStatus = page(main, 1).getView().findViewById(R.id.common_layout);
        // Logged out, the friends page shows its empty status.
        TestSupport.waitFor(() -> friendsStatus.getViewStatus() == MultiStatusLayout.STATUS_EMPTY);
        // The empty view's retry opens LoginActivity.
        friendsStatus.findViewById(R.id.empty_retry_view).performClick();
        LoginActivity login = startNext(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText("13900000004");
        login.findViewById(R.id.btn_login_get_verify_code).performClick();
        // The verification code is read from the server once it has been issued, then typed into
        // the form.
        TestSupport.waitFor(() -> server.lastSmsCode("13900000004") != null);
        ((EditText) login.findViewById(R.id.et_login_verify_code)).setText(server.lastSmsCode("13900000004"));
        login.findViewById(R.id.btn_login_submit).performClick();
        // After login the same friends page reloads and shows the two seed friends.
        TestSupport.waitFor(() -> friends.getAdapter().getItemCount() == 2
                && friendsStatus.getViewStatus() == MultiStatusLayout.STATUS_CONTENT);

        RecyclerView list = myFriends(main);
        // The server is stopped before deleting, so the unfollow request fails.
        server.stop();
        option(list, 0, R.id.tv_delete_friends);
        TestSupport.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed unfollow leaves both rows in place.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
