/*
 * Drives the Me tab of MainActivity under Robolectric against a fresh ApiServer, and checks the
 * screens its entries open against both the rendered rows and the server's state. Each test first
 * calls openMe, which logs in and stores the tab fragment in meTab. openFromMe and tapSheet read
 * that field, so they only work after openMe has run. Every tap first waits past the screens'
 * double-tap guard, so consecutive taps are never dropped. Reads of the server's shared state
 * object are made under a lock on that object.
 */
package com.privovik.imuslim.features.user;

import static com.privovik.imuslim.TestSupport.laidOut;
import static com.privovik.imuslim.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.privovik.imuslim.features.browse.BrowserActivity;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.find.FindFragmentV2;
import com.privovik.imuslim.features.main.find.fans.FansListActivity;
import com.privovik.imuslim.features.main.find.footprint.FootprintActivity;
import com.privovik.imuslim.features.user.black.BlackListActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.features.visitor.VisitorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import example.appsite.ApiServer;

/** The lists, settings and pages that the Me tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MeListsJobsTest {
    /**
     * Replaced for each test by setUp, so follows, blocks and feedback written by one test are not
     * seen by the next.
     */
    private ApiServer server;
    /**
     * Set by openMe; later used for the member id and portrait that the card URL and privacy
     * checks compare against.
     */
    private LoginEntity me;
    /**
     * The FindFragmentV2 that serves as the Me tab; null until openMe finds it, and openFromMe
     * dereferences it.
     */
    private Fragment meTab;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
    }

    /** Logs in with the phone and opens MainActivity on its Me tab. */
    private void openMe(String phone) {
        me = TestSupport.login(server, phone);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The bottom bar's child at index MainActivity.FRAGMENT_FIND is the tab that hosts
        // FindFragmentV2, so tapping it makes the fragment appear in the manager.
        tap(((ViewGroup) main.findViewById(R.id.bbl_main)).getChildAt(MainActivity.FRAGMENT_FIND));
        // If several FindFragmentV2 instances are present, the last one listed wins; if none is,
        // meTab keeps its earlier value.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragmentV2) {
                meTab = f;
            }
        }
    }

    /** Taps a view the way a user does (past the screens' 300 ms double-tap guard). */
    private static void tap(View view) {
        // 350 ms is 50 ms more than the 300 ms guard, measured on the wall clock, so two taps in a
        // row always land at least that far apart.
        long after = System.currentTimeMillis() + 350;
        TestSupport.waitFor(() -> System.currentTimeMillis() > after);
        view.performClick();
        // The condition is already true, so this only adds one pass of waitFor after the click,
        // ahead of the caller's next check.
        TestSupport.waitFor(() -> true);
    }

    /** Taps an entry of the Me tab and starts the screen that it opens. */
    private <T extends Activity> T openFromMe(int entryId, Class<T> type) {
        // The entry is looked up inside the tab's own view, and startNext is given the tab's
        // activity because that activity fires the intent.
        tap(meTab.getView().findViewById(entryId));
        return startNext(meTab.getActivity(), type);
    }

    private static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    private static RecyclerView list(View root, int id) {
        // laidOut is applied before callers read children, since getChildAt only sees rows that
        // have been laid out.
        return laidOut(root.findViewById(id));
    }

    /**
     * row is a child index among the laid-out views, not an adapter position, so it only reaches
     * rows that are on screen.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Taps a row of the bottom sheet that the screen shows last. */
    private static void tapSheet(FragmentActivity activity, Fragment owner, int row) {
        // The last showing DialogFragment in the manager's list wins; if none is showing, sheet
        // stays null and the lookup below throws.
        DialogFragment sheet = null;
        // With a null owner the activity's manager is searched; otherwise the owner's child
        // manager, which is where the Me tab puts its cover sheet.
        for (Fragment f : (owner == null ? activity.getSupportFragmentManager() : owner.getChildFragmentManager()).getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                sheet = (DialogFragment) f;
            }
        }
        tap(list(sheet.getDialog().getWindow().getDecorView(), R.id.rv_bottom_sheet).getChildAt(row));
    }

    /** The member id of a seeded member, by phone or by name. */
    private String idOf(String phoneOrName) {
        synchronized (server.state()) {
            // Matches on either phone or username; get() throws NoSuchElementException when no
            // seeded member matches.
            return server.state().getJSONObject("members").values().stream().map(m -> (JSONObject) m)
                    .filter(m -> phoneOrName.equals(m.getString("phone")) || phoneOrName.equals(m.getString("username")))
                    .findFirst().get().getString("member_id");
        }
    }

    @Test
    public void myFansListThePeopleFollowingMe() {
        openMe("13900000001");
        FansListActivity fans = openFromMe(R.id.ll_find_fans, FansListActivity.class);
        // Waits for exactly three laid-out rows; the names are compared as a set, so their order
        // is not checked.
        TestSupport.waitFor(() -> list(fans, R.id.rv_fans).getChildCount() == 3);
        RecyclerView rv = list(fans, R.id.rv_fans);
        Set<String> names = new HashSet<>(Arrays.asList(text(rv, 0, R.id.tv_item_fans_username),
                text(rv, 1, R.id.tv_item_fans_username), text(rv, 2, R.id.tv_item_fans_username)));
        assertEquals(new HashSet<>(Arrays.asList("海燕", "买买提", "法蒂玛")), names);
        // Tapping the first row must start a profile whose KEY_MEMBER_ID is the id looked up from
        // the name that row shows.
        tap(rv.getChildAt(0));
        Intent profile = shadowOf(fans).getNextStartedActivity();
        assertEquals(idOf(text(rv, 0, R.id.tv_item_fans_username)), profile.getStringExtra("KEY_MEMBER_ID"));
    }

    @Test
    public void myFootprintsListTheProfilesIVisited() {
        openMe("13900000001");
        // Fetching another member's basic info as the logged-in member records a visit, which is
        // the one footprint expected below.
        TestSupport.await(UserRepository.create().getOthersBasicInfo(idOf("13900000003")));
        FootprintActivity footprints = openFromMe(R.id.ll_find_footprint, FootprintActivity.class);
        TestSupport.waitFor(() -> list(footprints, R.id.rv_footprint).getChildCount() == 1);
        RecyclerView rv = list(footprints, R.id.rv_footprint);
        assertEquals("买买提", text(rv, 0, R.id.tv_item_footprint_username));
        assertFalse(text(rv, 0, R.id.tv_item_footprint_time).isEmpty());
    }

    @Test
    public void myVisitorsShowWhoCameAndHowOften() {
        // The owner's id is read before logging in as the visitor, who then fetches that profile
        // twice, so the visit count shown is 2.
        String myId = idOf("13900000001");
        TestSupport.login(server, "13900000002");
        TestSupport.await(UserRepository.create().getOthersBasicInfo(myId));
        TestSupport.await(UserRepository.create().getOthersBasicInfo(myId));
        // Logs back in as the owner, whose visitor list should hold one row for that visitor.
        openMe("13900000001");
        VisitorActivity visitors = openFromMe(R.id.ll_find_visitor, VisitorActivity.class);
        TestSupport.waitFor(() -> list(visitors, R.id.rv_visitor).getChildCount() == 1);
        RecyclerView rv = list(visitors, R.id.rv_visitor);
        assertEquals("海燕", text(rv, 0, R.id.tv_item_visitor_username));
        assertEquals("来访：2次", text(rv, 0, R.id.tv_visitor_count));
        assertEquals("我的访客", ((TitleBar) visitors.findViewById(R.id.tb_visitor)).getTitleTv().getText().toString());
    }

    @Test
    public void privacySettingsHideAndShowContactsAndDynamics() {
        openMe("13900000001");
        PrivacyActivity privacy = openFromMe(R.id.tv_find_my_privacy, PrivacyActivity.class);
        RecyclerView contact = list(privacy, R.id.rv_privacy_setting);
        RecyclerView dynamic = list(privacy, R.id.rv_privacy_setting_dynamic);
        // The first contact option starts checked; tapping the second option of each list below
        // sets both server flags to 0.
        assertTrue(((Checkable) contact.getChildAt(0).findViewById(R.id.ctv_item_privacy_state)).isChecked());
        tap(contact.getChildAt(1));
        tap(dynamic.getChildAt(1));
        JSONObject mine = server.member(me.getMember_id());
        // Waits until AppCache shows both values as 0, and only then compares the server record.
        TestSupport.waitFor(() -> AppCache.getContactIsShow() == 0 && AppCache.getDynamicIsShow() == 0);
        assertEquals(0, mine.getIntValue("contact_is_show"));
        assertEquals(0, mine.getIntValue("dynamics_is_show_follow"));
        // The list is looked up again rather than reusing contact, so the check reads the views as
        // they are now.
        assertTrue(((Checkable) list(privacy, R.id.rv_privacy_setting).getChildAt(1)
                .findViewById(R.id.ctv_item_privacy_state)).isChecked());
        // Tapping the first dynamic option switches dynamics_is_show_follow back to 1.
        tap(list(privacy, R.id.rv_privacy_setting_dynamic).getChildAt(0));
        TestSupport.waitFor(() -> AppCache.getDynamicIsShow() == 1);
        assertEquals(1, mine.getIntValue("dynamics_is_show_follow"));
    }

    @Test
    public void myBlockListAndRemovingOne() {
        openMe("13900000001");
        // Blocks a member through the repository before the screen opens, so the block list starts
        // with exactly one row.
        TestSupport.await(UserRepository.create().addToBlack(idOf("13900000005")));
        PrivacyActivity privacy = openFromMe(R.id.tv_find_my_privacy, PrivacyActivity.class);
        tap(privacy.findViewById(R.id.sil_black_list));
        BlackListActivity black = startNext(privacy, BlackListActivity.class);
        TestSupport.waitFor(() -> list(black, R.id.rv_black_list).getChildCount() == 1);
        assertEquals("撒哈", text(list(black, R.id.rv_black_list), 0, R.id.tv_item_black_username));
        // A long press opens the bottom sheet on the activity's own manager, hence the null owner
        // passed to tapSheet.
        list(black, R.id.rv_black_list).getChildAt(0).performLongClick();
        TestSupport.waitFor(() -> true);
        tapSheet(black, null, 0);
        TestSupport.waitFor(() -> list(black, R.id.rv_black_list).getChildCount() == 0);
        // The removal must also be on the server: a fresh fetch of the block list returns no
        // entries.
        assertTrue(TestSupport.await(UserRepository.create().getBlackList()).getData().isEmpty());
    }

    @Test
    public void sendFeedback() {
        openMe("13900000001");
        FeedbackActivity feedback = openFromMe(R.id.tv_find_my_helper, FeedbackActivity.class);
        // A feedback type has to be picked first; without it the commit is refused, as the next
        // test shows.
        tap(feedback.findViewById(R.id.rb_feedback_type_bug));
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("相册打不开");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13812345678");
        tap(feedback.findViewById(R.id.btn_feedback_commit));
        TestSupport.waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the success toast the screen finishes itself.
        TestSupport.waitFor(feedback::isFinishing);
        synchronized (server.state()) {
            // Takes the first stored feedback entry; the test expects the commit to have written
            // just this one.
            JSONObject sent = (JSONObject) server.state().getJSONObject("feedback").values().iterator().next();
            assertEquals("相册打不开", sent.getString("content"));
            // The type is stored as the label text of the chosen radio button, not as an index.
            assertEquals(((TextView) feedback.findViewById(R.id.rb_feedback_type_bug)).getText().toString(), sent.getString("type"));
            assertEquals("13812345678", sent.getString("phone"));
            assertEquals("1.0.0", sent.getString("app_version"));
        }
    }

    @Test
    public void feedbackRefusesMissingTypeEmptyTextAndWrongPhone() {
        openMe("13900000001");
        FeedbackActivity feedback = openFromMe(R.id.tv_find_my_helper, FeedbackActivity.class);
        TextView commit = feedback.findViewById(R.id.btn_feedback_commit);
        // The checks run in a fixed order: missing type, then empty content, then the phone
        // number, each with its own toast.
        tap(commit);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        tap(feedback.findViewById(R.id.rb_feedback_type_suggest));
        tap(commit);
        assertEquals("请填写问题", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("12345678901");
        tap(commit);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // After the refusals nothing has reached the server and the commit button is still
        // enabled.
        TestSupport.settle();
        assertTrue(server.state().getJSONObject("feedback").isEmpty());
        assertTrue(commit.isEnabled());
    }

    @Test
    public void failedRequestsShowTheErrorAndFeedbackCanBeSentAgain() {
        openMe("13900000001");
        FeedbackActivity feedback = openFromMe(R.id.tv_find_my_helper, FeedbackActivity.class);
        tap(feedback.findViewById(R.id.rb_feedback_type_other));
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("无法上传头像");
        ((EditText) feedback.findViewById(R.id.et_feedback_phone)).setText("13812345678");
        // Stopping the server makes the commit fail as a network error rather than a server reply.
        server.stop();
        TextView commit = feedback.findViewById(R.id.btn_feedback_commit);
        tap(commit);
        // The commit button is enabled again once the failed request has returned, so waiting on
        // it waits for the error toast.
        TestSupport.waitFor(commit::isEnabled);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Cleared so the next wait sees only the toast raised by the privacy screen's own failed
        // load.
        ShadowToast.reset();
        openFromMe(R.id.tv_find_my_privacy, PrivacyActivity.class);
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutLegalPagesAndPermissionSettings() {
        openMe("13900000001");
        AboutActivity about = openFromMe(R.id.tv_find_my_about, AboutActivity.class);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_about_copyright)).getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        tap(about.findViewById(R.id.tv_about_1));
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("keyWebUrl").endsWith("/about.html"));
        tap(about.findViewById(R.id.tv_about_2));
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("keyWebUrl").endsWith("/privacy.html"));
        // The code image opens ImageBrowseActivity.
        tap(about.findViewById(R.id.code));
        assertEquals(ImageBrowseActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // The permission entry starts the system app-details settings for this package straight
        // from the main activity, so no screen is built for it.
        tap(meTab.getView().findViewById(R.id.tv_find_my_permission));
        Intent settings = shadowOf(meTab.getActivity()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + about.getPackageName(), settings.getDataString());
    }

    @Test
    public void meEntriesAskForLoginWhenLoggedOut() {
        openMe("13900000001");
        // Login is cleared after the tab is open, so every entry below is tapped in the logged-out
        // state.
        AppCache.clearLoginInfo();
        for (int entry : new int[]{R.id.ll_find_fans, R.id.ll_find_footprint, R.id.ll_find_visitor,
                R.id.tv_find_my_privacy, R.id.tv_find_my_helper, R.id.tv_find_my_permission}) {
            // Each login screen is finished before the next entry is tapped; About is the one
            // entry that still opens without login.
            openFromMe(entry, LoginActivity.class).finish();
        }
        openFromMe(R.id.tv_find_my_about, AboutActivity.class);
    }

    @Test
    public void myHomePageAndMyCard() throws Exception {
        openMe("13900000001");
        FragmentActivity main = meTab.getActivity();
        // The cover button shows a sheet as a child of the Me tab; row 1 opens the home page and
        // row 2 opens the card.
        tap(meTab.getView().findViewById(R.id.iv_find_modify_cover));
        tapSheet(main, meTab, 1);
        OthersBasicInfoMainActivity home = startNext(main, OthersBasicInfoMainActivity.class);
        TestSupport.waitFor(() -> "马青".equals(((TextView) home.findViewById(R.id.tv_nickName)).getText().toString()));
        // The fan count matches the three rows expected in the fans list test.
        assertEquals("粉丝 3", ((TextView) home.findViewById(R.id.atv_find_avatar_fans)).getText().toString());

        tap(meTab.getView().findViewById(R.id.iv_find_modify_cover));
        tapSheet(main, meTab, 2);
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), card.getComponent().getClassName());
        // The card URL carries the member id, the UTF-8 URL-encoded user name, the small portrait
        // path and the app type.
        assertEquals("http://www.appsite.example/user/card.html?member_id=" + me.getMember_id() + "&username="
                + URLEncoder.encode("马青", "utf-8") + "&portrait=" + me.getPortrait().getSmallPath() + "&app_type=Android",
                card.getStringExtra("keyWebUrl"));
        assertEquals("马青", card.getStringExtra("keyWebTitle"));
    }
}
