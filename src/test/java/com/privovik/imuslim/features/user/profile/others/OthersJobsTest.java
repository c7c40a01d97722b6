/*
 * Exercises the screens for viewing other members under Robolectric against a fresh ApiServer: the
 * main profile with its data, dynamic and shop tabs, the older profile and its settings screen,
 * and the lists they lead to. setUp resolves four seeded member ids by phone, and each test logs
 * in or out before building a screen with KEY_MEMBER_ID. Follow, block, praise and collect are
 * checked on the server side through TestSupport.related. Each next screen is built from the
 * intent the previous one started, so a test walks the same path a user's taps would.
 */
package com.privovik.imuslim.features.user.profile.others;

import static com.privovik.imuslim.TestSupport.circleOf;
import static com.privovik.imuslim.TestSupport.memberIdOf;
import static com.privovik.imuslim.TestSupport.pickWheelOption;
import static com.privovik.imuslim.TestSupport.related;
import static com.privovik.imuslim.TestSupport.row;
import static com.privovik.imuslim.TestSupport.shownDialog;
import static com.privovik.imuslim.TestSupport.startedIntent;
import static com.privovik.imuslim.TestSupport.tap;
import static com.privovik.imuslim.TestSupport.tapSheet;
import static com.privovik.imuslim.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.ShopRepository;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.main.find.attention.AttentionActivity;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.gallery.GalleryPhotoListActivity;
import com.privovik.imuslim.features.user.gallery.others.OthersGalleryActivity;
import com.privovik.imuslim.features.visitor.VisitorActivity;
import com.privovik.imuslim.widgets.MultiStatusLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.appsite.ApiServer;

/** Other members' profiles, their lists, and the older profile and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class OthersJobsTest {
    /**
     * Replaced for each test by setUp, so relations created in one test do not carry over.
     */
    private ApiServer server;
    /**
     * Member ids resolved once per test from seeded phones; tests pass these ids as KEY_MEMBER_ID
     * and compare them with the ids stored in started intents.
     */
    private String ma, haiyan, maimaiti, saha;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        ma = memberIdOf(server, "13900000001");
        haiyan = memberIdOf(server, "13900000002");
        maimaiti = memberIdOf(server, "13900000003");
        saha = memberIdOf(server, "13900000005");
    }

    @Test
    public void profileHeaderTabsLikesAndFollow() {
        TestSupport.login(server, "13900000003");
        // Picks the first key of the goods table; browsing it while logged in as the profile's
        // member makes it the one item the shop tab lists later.
        String goods = firstKey("goods");
        TestSupport.await(ShopRepository.create().browseGoods(goods));
        // profile logs in again as a different member, so the checks below are made as a visitor.
        OthersBasicInfoMainActivity p = profile("13900000001", maimaiti);
        assertEquals("买买提", text(p, R.id.tv_nickName));
        assertEquals("粉丝 1", text(p, R.id.atv_find_avatar_fans));
        assertEquals("相册 2", text(p, R.id.atv_find_avatar_photo));
        View data = fragment(p, OthersBasicInfoMainDataFragment.class).getView();
        // The data tab fills its text after its own request returns, so the nation line is waited
        // on before the sex line is read.
        TestSupport.waitFor(() -> text(data, R.id.tv_others_data_nation).equals("民族 : 维吾尔族"));
        assertEquals("性别 : 男", text(data, R.id.tv_others_data_sex));

        RecyclerView dynamics = fragment(p, OthersBasicInfoMainDynamicFragment.class).getView().findViewById(R.id.rv_dynamic);
        TestSupport.waitFor(() -> dynamics.getAdapter().getItemCount() == 2);
        String circle = circleOf(server, maimaiti);
        // Liking and collecting the first dynamic each create a relation on the server for that
        // circle id.
        tap(row(dynamics, 0).findViewById(R.id.ctv_item_friends_normal_like));
        TestSupport.waitFor(() -> related(server, "praise", ma, circle));
        tap(row(dynamics, 0).findViewById(R.id.ctv_item_friends_normal_collect));
        TestSupport.waitFor(() -> related(server, "collect", ma, circle));
        tap(row(dynamics, 0).findViewById(R.id.tv_item_friends_normal_comment));
        // The details screen is built from the intent that the comment tap started; praising there
        // removes the like, and the list row must show it unchecked too.
        Activity details = Robolectric.buildActivity(CommentDetialMainActivity.class,
                startedIntent(p, CommentDetialMainActivity.class)).setup().get();
        tap(details.findViewById(R.id.ctv_details_praise));
        TestSupport.waitFor(() -> !related(server, "praise", ma, circle));
        TestSupport.waitFor(() -> !((Checkable) row(dynamics, 0).findViewById(R.id.ctv_item_friends_normal_like)).isChecked());
        // Started with a row of -1, so there is no list row to update; a praise from here must
        // still reach the server.
        CommentDetialMainActivity.startFromNormal(p, circle, -1, "买买提"); // as a notice opens it, with no row
        details = Robolectric.buildActivity(CommentDetialMainActivity.class,
                startedIntent(p, CommentDetialMainActivity.class)).setup().get();
        tap(details.findViewById(R.id.ctv_details_praise));
        TestSupport.waitFor(() -> related(server, "praise", ma, circle));

        ((ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Moving the pager to page 2 creates the shop fragment, so the settle comes before the
        // lookup.
        TestSupport.settle();
        RecyclerView shop = fragment(p, OthersBasicInfoMainShopFragment.class).getView().findViewById(R.id.rv_shop_list);
        TestSupport.waitFor(() -> shop.getAdapter().getItemCount() == 1);
        assertEquals(server.state().getJSONObject("goods").getJSONObject(goods).getString("name"),
                text(shop, 0, R.id.tv_item_shop_list_goods_name));

        // The first tap follows directly; the second needs the confirm dialog before the follow is
        // removed.
        tap(p.findViewById(R.id.aiv_add_friend));
        TestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(related(server, "follow", ma, maimaiti));
        tap(p.findViewById(R.id.aiv_add_friend));
        confirm(p);
        TestSupport.waitFor(() -> !related(server, "follow", ma, maimaiti));
    }

    @Test
    public void aProfileThatCannotLoadClosesItsLoadingDialogAndOffersRetryOnItsLists() {
        TestSupport.login(server, "13900000001");
        // With the network off the profile fetch fails: a toast appears, no loading dialog is left
        // showing, and both lists fall into the error status.
        TestSupport.network(false);
        OthersBasicInfoMainActivity p = Robolectric.buildActivity(OthersBasicInfoMainActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", maimaiti)).setup().get();
        TestSupport.waitFor(() -> ShadowToast.showedToast("获取个人信息失败！"));
        assertNull(shownDialog(p.getSupportFragmentManager()));
        MultiStatusLayout dynamics = fragment(p, OthersBasicInfoMainDynamicFragment.class).getView().findViewById(R.id.common_layout);
        TestSupport.waitFor(() -> dynamics.getViewStatus() == MultiStatusLayout.STATUS_ERROR);
        ((ViewPager) p.findViewById(R.id.viewpager)).setCurrentItem(2);
        MultiStatusLayout shop = fragment(p, OthersBasicInfoMainShopFragment.class).getView().findViewById(R.id.common_layout);
        TestSupport.waitFor(() -> shop.getViewStatus() == MultiStatusLayout.STATUS_ERROR);
        // Once the network is back, the retry view of the dynamic list reloads it with two items.
        TestSupport.network(true);
        tap(dynamics.findViewById(R.id.error_retry_view));
        RecyclerView list = dynamics.findViewById(R.id.rv_dynamic);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aSharedLinkOnAProfileOpensOnce() {
        OthersBasicInfoMainActivity p = profile("13900000001", memberIdOf(server, "13900000004"));
        RecyclerView dynamics = fragment(p, OthersBasicInfoMainDynamicFragment.class).getView().findViewById(R.id.rv_dynamic);
        // This member has three dynamics, the first of them a shared link.
        TestSupport.waitFor(() -> dynamics.getAdapter().getItemCount() == 3);
        tap(row(dynamics, 0).findViewById(R.id.ll_item_friends_share_link));
        assertEquals("http://www.appsite.example/goods/book-1.html",
                startedIntent(p, NormalBrowseActivity.class).getStringExtra("KEY_URL"));
        // One tap on the link must start exactly one screen; no second start may follow.
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void blockAndUnblockFromTheProfileMenu() {
        OthersBasicInfoMainActivity p = profile("13900000001", maimaiti);
        tap(((TitleBar) p.findViewById(R.id.tb_others_basic_info)).getRightTv());
        // tapSheet returns the label of the row it tapped; row 0 reads as add or remove depending
        // on whether the member is already blocked.
        assertEquals("加入黑名单", tapSheet(p.getSupportFragmentManager(), 0));
        TestSupport.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(related(server, "black", ma, maimaiti));
        tap(((TitleBar) p.findViewById(R.id.tb_others_basic_info)).getRightTv());
        assertEquals("移除黑名单", tapSheet(p.getSupportFragmentManager(), 0));
        TestSupport.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(related(server, "black", ma, maimaiti));
    }

    @Test
    public void reportAMemberWithAReason() {
        OthersBasicInfoMainActivity p = profile("13900000001", maimaiti);
        tap(((TitleBar) p.findViewById(R.id.tb_others_basic_info)).getRightTv());
        assertEquals("举报", tapSheet(p.getSupportFragmentManager(), 1));
        // Wheel option 2 is stored as the report type shown below; option 1 gives a different type
        // in the older settings test.
        pickWheelOption(p.getSupportFragmentManager(), 2);
        TestSupport.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = (JSONObject) server.state().getJSONObject("reports").values().iterator().next();
        assertEquals(maimaiti, report.getString("target_member_id"));
        assertEquals("欺诈骗钱", report.getString("type"));
    }

    @Test
    public void loggedOutProfileRefusesReportDetailsGalleryAndFans() {
        // With a null phone, profile clears the login, so report, details and gallery each answer
        // with the login toast.
        OthersBasicInfoMainActivity p = profile(null, maimaiti);
        tap(((TitleBar) p.findViewById(R.id.tb_others_basic_info)).getRightTv());
        tapSheet(p.getSupportFragmentManager(), 1);
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        for (int entry : new int[]{R.id.atv_find_avatar_userdetial, R.id.atv_find_avatar_photo}) {
            ShadowToast.reset();
            tap(p.findViewById(entry));
            assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
        }
        // Fans is handled differently: it opens LoginActivity instead of showing a toast.
        tap(p.findViewById(R.id.atv_find_avatar_fans));
        startedIntent(p, LoginActivity.class);
        assertTrue(server.state().getJSONObject("reports").isEmpty());
    }

    @Test
    public void detailsShowContactsOnlyWhereTheMemberShowsThem() {
        // Uses the local startNext, which taps the given entry on the profile before building the
        // screen.
        OthersDetailsInfoActivity shown = startNext(profile("13900000001", maimaiti), R.id.atv_find_avatar_userdetial,
                OthersDetailsInfoActivity.class);
        TestSupport.waitFor(() -> "个体经营".equals(text(shown, R.id.tv_others_details_info_profession)));
        assertEquals("180", text(shown, R.id.tv_others_details_info_body_height));
        assertEquals("maimaiti_gg", text(shown, R.id.tv_others_details_info_wechat));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_other_details_info_contact).getVisibility());

        OthersDetailsInfoActivity hidden = startNext(profile("13900000001", haiyan), R.id.atv_find_avatar_userdetial,
                OthersDetailsInfoActivity.class);
        TestSupport.waitFor(() -> "教师".equals(text(hidden, R.id.tv_others_details_info_profession)));
        // For a member who hides contacts the contact block is gone, the hidden notice shows and
        // the weibo field stays empty.
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_other_details_info_contact).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.tv_others_details_info_hide).getVisibility());
        assertEquals("", text(hidden, R.id.tv_others_details_info_weibo));
    }

    @Test
    public void galleryAlbumsAndPhotosReadOnly() {
        OthersGalleryActivity gallery = startNext(profile("13900000001", haiyan), R.id.atv_find_avatar_photo,
                OthersGalleryActivity.class);
        assertEquals("海燕的相册", ((TitleBar) gallery.findViewById(R.id.tb_other_gallery)).getTitleTv().getText().toString());
        RecyclerView albums = gallery.findViewById(R.id.rv_other_gallery);
        // Three albums are listed; the third holds one photo.
        TestSupport.waitFor(() -> albums.getAdapter().getItemCount() == 3);
        assertEquals("照片 1 张", text(albums, 2, R.id.tv_member_album_count));
        tap(row(albums, 2).findViewById(R.id.cl_member_album_container));
        Intent open = startedIntent(gallery, GalleryPhotoListActivity.class);
        // The default passed is true, so this only passes if the intent carries false.
        assertFalse(open.getBooleanExtra("KEY_ALBUM_IS_SELF", true));
        GalleryPhotoListActivity photos = Robolectric.buildActivity(GalleryPhotoListActivity.class, open).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_gallery_photo_list);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // The photo grid of another member's album ignores a long press.
        assertFalse(row(grid, 0).performLongClick());
    }

    @Test
    public void aMembersFans() {
        OthersFansListActivity fans = startNext(profile("13900000001", maimaiti), R.id.atv_find_avatar_fans,
                OthersFansListActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_fans);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("撒哈", text(list, 0, R.id.tv_item_fans_username));
        tap(row(list, 0));
        assertEquals(saha, startedIntent(fans, OthersBasicInfoMainActivity.class).getStringExtra("KEY_MEMBER_ID"));
    }

    @Test
    public void aMembersVisitorsFromTheOlderProfileForVipsOnly() {
        // Saving the version info from the init request turns the VIP feature on, which the next
        // line checks.
        AppCache.saveVersionInfo(TestSupport.await(HomeRepository.create().initRequest("000,000")).getData());
        assertTrue(AppCache.isVipStarted());
        TestSupport.login(server, "13900000005");
        // A visit made as the fifth member's login is the one visit the older screen counts.
        TestSupport.await(UserRepository.create().getOthersBasicInfo(maimaiti));
        OthersBasicInfoActivity old = older("13900000001", maimaiti);
        assertEquals("1", text(old, R.id.tv_visitor_count));
        // The member logged in for this screen may open the visitor list, which is titled for
        // another member's visitors.
        VisitorActivity visitors = startNext(old, R.id.ll_other_basic_visitor, VisitorActivity.class);
        assertEquals("TA的访客", ((TitleBar) visitors.findViewById(R.id.tb_visitor)).getTitleTv().getText().toString());
        RecyclerView list = visitors.findViewById(R.id.rv_visitor);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("撒哈", text(list, 0, R.id.tv_item_visitor_username));
        tap(row(list, 0));
        assertEquals(saha, startedIntent(visitors, OthersBasicInfoMainActivity.class).getStringExtra("KEY_MEMBER_ID"));

        // Logged in as a member who does not pass the VIP check, the entry starts nothing and
        // shows a dialog instead.
        OthersBasicInfoActivity notVip = older("13900000002", maimaiti);
        tap(notVip.findViewById(R.id.ll_other_basic_visitor));
        assertTrue(shadowOf(notVip).getNextStartedActivity() == null);
        assertEquals("需要会员才能进行操作", ((TextView) dialog(notVip).getDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aMembersPublishedMomentsFromTheOlderProfile() {
        OthersBasicInfoActivity old = older("13900000001", maimaiti);
        // The moment count on the older screen matches the single row in the created list.
        assertEquals("1", text(old, R.id.tv_moment_count));
        CreatedListActivity moments = startNext(old, R.id.ll_other_basic_moment, CreatedListActivity.class);
        assertEquals("买买提", ((TitleBar) moments.findViewById(R.id.tb_created_list)).getTitleTv().getText().toString());
        RecyclerView list = moments.findViewById(R.id.rv_created_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新到的葡萄干和巴旦木，欢迎来店里尝尝。", text(list, 0, R.id.etv_item_moment_home_normal_content));
        tap(row(list, 0));
        // Tapping a moment opens its details with the circle id of that member's circle.
        assertEquals(circleOf(server, maimaiti), startedIntent(moments, CommentDetialMainActivity.class).getStringExtra("KEY_CIRCLE_ID"));
    }

    @Test
    public void myFollowListAndUnfollowingFromIt() {
        TestSupport.login(server, "13900000001");
        // Built directly after login; the follow list holds the one member followed in the seed.
        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView list = follows.findViewById(R.id.rv_attention);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("海燕", text(list, 0, R.id.tv_item_attention_username));
        tap(row(list, 0));
        assertEquals(haiyan, startedIntent(follows, OthersBasicInfoMainActivity.class).getStringExtra("KEY_MEMBER_ID"));
        // A long press offers unfollow as row 0; the row disappears and the follow relation is
        // gone on the server.
        row(list, 0).performLongClick();
        assertEquals("取消关注", tapSheet(follows.getSupportFragmentManager(), 0));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(related(server, "follow", ma, haiyan));
    }

    @Test
    public void olderSettingsShowTheRelationshipAndFollowBlockReportAndMessage() {
        OthersBasicInfoActivity old = older("13900000001", haiyan);
        // An entry id of 0 means the title bar's right button, which opens the settings screen.
        OthersInfoSettingActivity settings = startNext(old, 0, OthersInfoSettingActivity.class);
        SwitchCompat follow = settings.findViewById(R.id.sc_others_info_setting_attention);
        SwitchCompat black = settings.findViewById(R.id.sc_others_info_setting_black);
        // The follow switch turns on only after the relation loads; the block switch must still be
        // off at that point.
        TestSupport.waitFor(follow::isChecked);
        assertFalse(black.isChecked());
        // Turning the switches removes the follow and adds a block, each checked on the server.
        tap(follow);
        TestSupport.waitFor(() -> !related(server, "follow", ma, haiyan));
        tap(black);
        TestSupport.waitFor(() -> related(server, "black", ma, haiyan));
        tap(settings.findViewById(R.id.tv_others_info_setting_report));
        pickWheelOption(settings.getSupportFragmentManager(), 1);
        TestSupport.waitFor(() -> !server.state().getJSONObject("reports").isEmpty());
        assertEquals("广告骚扰", ((JSONObject) server.state().getJSONObject("reports").values().iterator().next()).getString("type"));
        // Leaving a message opens the talk board with the member as KEY_TALKER_ID.
        tap(settings.findViewById(R.id.btn_other_info_setting_leave_message));
        assertEquals(haiyan, startedIntent(settings, TalkBoardListActivity.class).getStringExtra("KEY_TALKER_ID"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a member's profile as any avatar does, logged in with the phone (or logged out for null). */
    private OthersBasicInfoMainActivity profile(String phone, String memberId) {
        // A null phone clears the stored login instead, so the profile opens logged out.
        if (phone != null) {
            TestSupport.login(server, phone);
        } else {
            AppCache.clearLoginInfo();
        }
        OthersBasicInfoMainActivity p = Robolectric.buildActivity(OthersBasicInfoMainActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", memberId)).setup().get();
        // The nickname is filled only once the profile has loaded, so its length serves as the
        // ready signal.
        TestSupport.waitFor(() -> ((TextView) p.findViewById(R.id.tv_nickName)).length() > 0);
        return p;
    }

    /** Opens the older profile screen from its own start method. */
    private OthersBasicInfoActivity older(String phone, String memberId) {
        // Unlike profile, this helper always logs in and has no logged-out case.
        TestSupport.login(server, phone);
        OthersBasicInfoActivity old = Robolectric.buildActivity(OthersBasicInfoActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", memberId)).setup().get();
        TestSupport.waitFor(() -> ((TextView) old.findViewById(R.id.tv_nickName)).length() > 0);
        return old;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Settling first lets the pager attach its fragments; if no fragment matches, the test
        // fails with an AssertionError that names the type.
        TestSupport.settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the entry (0 for the title bar's right button) and starts the screen it opens. */
    private static <T extends Activity> T startNext(Activity from, int entryId, Class<T> type) {
        // 0 works as the marker because Android resource ids are never 0.
        tap(entryId == 0 ? ((TitleBar) from.findViewById(R.id.tb_others_basic_info)).getRightTv() : from.findViewById(entryId));
        return TestSupport.startNext(from, type);
    }

    /** The dialog fragment that the screen shows last. */
    private static DialogFragment dialog(FragmentActivity activity) {
        // shownDialog can return null, which is turned into an assertion failure here rather than
        // a later NullPointerException.
        DialogFragment found = shownDialog(activity.getSupportFragmentManager());
        assertTrue("no dialog", found != null);
        return found;
    }

    /**
     * Clicks the positive button of the shown AlertDialog, then settles so the action it triggers
     * can run.
     */
    private static void confirm(FragmentActivity activity) {
        ((AlertDialog) dialog(activity).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
    }

    private String firstKey(String table) {
        // Read under a lock on the state object; it throws if the table is empty.
        synchronized (server.state()) {
            return server.state().getJSONObject(table).keySet().iterator().next();
        }
    }
}
