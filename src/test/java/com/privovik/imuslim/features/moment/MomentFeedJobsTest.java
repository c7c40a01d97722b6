/*
 * Robolectric tests for the dynamic tab's circle and friends feeds and the moment detail screens,
 * run against an in-process ApiServer. Each test logs in, seeds data through repository calls,
 * then calls feed() or details(). Those helpers build MainActivity, store it in the main field and
 * open the dynamic tab, so they must run before listOf() or any intent check against main. Actions
 * are taps on list rows followed by TestSupport.settle(). Results are checked in adapters, toasts
 * and dialogs, and through related() and comments() on the server's JSON state. setUp grants fine
 * location and sets a location system property that tearDown clears.
 */
package com.privovik.imuslim.features.moment;

import static com.privovik.imuslim.TestSupport.circleOf;
import static com.privovik.imuslim.TestSupport.related;
import static com.privovik.imuslim.TestSupport.row;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.startedIntent;
import static com.privovik.imuslim.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.entities.MomentEntity;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.dynamic.HomeDynamicFragment;
import com.privovik.imuslim.features.main.dynamic.HomeDynamicItemFragment;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.moment.commentdetial.moremoment.MomentDetailsMoreActivity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;
import com.privovik.imuslim.widgets.MultiStatusLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import example.appsite.ApiServer;

/** The circle and friends feeds, like, collect, follow, moment details, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class MomentFeedJobsTest {
    /**
     * Assigned anew in setUp before every test.
     */
    private ApiServer server;
    /**
     * Set only by feed(); it stays null in a test until feed() or details() has run, and listOf()
     * casts it to MainActivity.
     */
    private Activity main;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        // The permission and the location property let screens that ask for a position get one;
        // tearDown removes the property so it does not carry into other tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.location", "106.23,38.49");
    }

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
    }

    @Test
    public void circleFeedPagesAndPutsANewMomentOnTop() {
        TestSupport.login(server, "13900000005");
        // One member publishes 20 moments; the first page then holds those 20 with the newest,
        // "第19条", on top, and scrolling to the end loads the next page, bringing the count to 26
        // with the 6 seeded moments.
        for (int i = 0; i < 20; i++) {
            TestSupport.await(MomentRepository.create().publishNormalMoment("", "000,000", "第" + i + "条", 0, "", false));
        }
        TestSupport.login(server, "13900000001");
        RecyclerView list = feed(0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 20);
        assertEquals("第19条", ((MomentEntity) adapter.getItem(0)).getContent());
        list.scrollBy(0, 1_000_000);
        TestSupport.waitFor(() -> adapter.getData().size() == 26);

        // Publishing from CreateMomentActivity puts the new moment at index 0 of the same adapter,
        // so the count goes from 26 to 27.
        main.findViewById(R.id.iv_create_moment).performClick();
        Activity screen = startNext(main, CreateMomentActivity.class);
        ((EditText) screen.findViewById(R.id.et_create_moment_message)).setText("新的动态");
        ((TitleBar) screen.findViewById(R.id.tb_create_moment)).getRightTv().performClick();
        TestSupport.waitFor(() -> adapter.getData().size() == 27);
        assertEquals("新的动态", ((MomentEntity) adapter.getItem(0)).getContent());
    }

    @Test
    public void friendsFeedShowsEachRowType() {
        // One member edits their self-introduction and comments on their own circle, so the
        // friends feed of the second account holds rows of the types 4, 5, 6, 7 and 9 asserted
        // below.
        TestSupport.login(server, "13900000006");
        Map<String, Object> intro = new HashMap<>();
        intro.put("key", "self_introduce");
        intro.put("value", "爱烘焙");
        TestSupport.await(UserRepository.create().editProfile(intro));
        TestSupport.await(MomentRepository.create().cmmtMomentV2One(circleOf(server, me()), "欢迎品尝"));
        TestSupport.login(server, "13900000004");
        RecyclerView list = feed(1);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() > 0);
        assertEquals(new HashSet<>(Arrays.asList("4", "5", "6", "7", "9")), adapter.getData().stream()
                .map(d -> ((FriendsDynamicEntity) d).getType()).collect(Collectors.toSet()));
        assertEquals("欢迎品尝", text(list, 0, R.id.etv_item_friends_normal_content));
        assertEquals("爱烘焙", text(list, 1, R.id.tv_item_friends_infro_content));
        // The comment button on a normal friends row starts the moment details.
        tap(list, 0, R.id.tv_item_friends_normal_comment);
        startedIntent(main, CommentDetialMainActivity.class);
    }

    @Test
    public void withoutLoginTheFriendsFeedIsEmptyAndCircleTapsAskForLogin() {
        // The friends list sits two parents below its MultiStatusLayout, which switches to the
        // empty status when no one is logged in.
        MultiStatusLayout friends = (MultiStatusLayout) feed(1).getParent().getParent();
        TestSupport.waitFor(() -> friends.getViewStatus() == MultiStatusLayout.STATUS_EMPTY);
        RecyclerView circle = listOf(0);
        TestSupport.waitFor(() -> circle.getAdapter().getItemCount() == 6);
        // Without login the circle feed still loads its 6 rows, but the like button starts
        // LoginActivity instead of liking.
        tap(circle, 0, R.id.ctv_item_moment_normal_like);
        startedIntent(main, LoginActivity.class);
    }

    @Test
    public void likeAndUnlikeUpdateCountAndState() {
        TestSupport.login(server, "13900000001");
        RecyclerView list = feed(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        // The circle id is read before the tap so the server relation can be checked afterwards.
        String circleId = moment(list, 0).getCircle_id();
        tap(list, 0, R.id.ctv_item_moment_normal_like);
        // The row 0 moment starts with one like, so the count text goes from 1 to 2 and back, and
        // the check state and the server's praise relation follow it.
        TestSupport.waitFor(() -> "2".equals(text(list, 0, R.id.ctv_item_moment_normal_like)));
        assertTrue(checked(list, 0, R.id.ctv_item_moment_normal_like));
        assertTrue(related(server, "praise", me(), circleId));
        tap(list, 0, R.id.ctv_item_moment_normal_like);
        TestSupport.waitFor(() -> "1".equals(text(list, 0, R.id.ctv_item_moment_normal_like)));
        assertFalse(checked(list, 0, R.id.ctv_item_moment_normal_like));
        assertFalse(related(server, "praise", me(), circleId));
    }

    @Test
    public void collectAndUncollect() {
        TestSupport.login(server, "13900000001");
        RecyclerView list = feed(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        String circleId = moment(list, 1).getCircle_id();
        // Collect toggles the same way on row 1; the test polls the check state because it changes
        // only after the server replies.
        tap(list, 1, R.id.ctv_item_moment_normal_collect);
        TestSupport.waitFor(() -> checked(list, 1, R.id.ctv_item_moment_normal_collect));
        assertTrue(related(server, "collect", me(), circleId));
        tap(list, 1, R.id.ctv_item_moment_normal_collect);
        TestSupport.waitFor(() -> !checked(list, 1, R.id.ctv_item_moment_normal_collect));
        assertFalse(related(server, "collect", me(), circleId));
    }

    @Test
    public void followFromAMomentThenUnfollowOnTheProfile() {
        TestSupport.login(server, "13900000001");
        RecyclerView list = feed(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        String owner = moment(list, 0).getMember_id();
        // Following from a moment shows a toast, creates the follow relation and hides the follow
        // button on that row.
        tap(list, 0, R.id.tv_moment_attention);
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(related(server, "follow", me(), owner));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_moment_attention).getVisibility());

        tap(list, 0, R.id.iv_item_moment_normal_avatar);
        Activity profile = startNext(main, OthersBasicInfoMainActivity.class);
        TestSupport.settle();
        // On the profile, this button asks for confirmation in an AlertDialog; the positive button
        // removes the follow relation.
        profile.findViewById(R.id.aiv_add_friend).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !related(server, "follow", me(), owner));
    }

    @Test
    public void detailsShowTheMomentItsLikersAndComments() {
        TestSupport.login(server, "13900000001");
        // The moment in row 5 has 2 comments, 2 likers and a browse count of 1 once its details
        // are open.
        Activity details = details(5);
        RecyclerView comments = details.findViewById(R.id.rv_moment_details);
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        assertEquals("周末去了贺兰山，天气很好。", ((TextView) details.findViewById(R.id.tv_item_moment_normal_content)).getText().toString());
        assertEquals("浏览 1", ((TextView) details.findViewById(R.id.atv_item_moment_normal_browsecount)).getText().toString());
        RecyclerView likers = details.findViewById(R.id.rv_item_moment_details_header_praise_list);
        TestSupport.waitFor(() -> likers.getAdapter().getItemCount() == 2);
        assertEquals("2", ((TextView) details.findViewById(R.id.ctv_details_praise)).getText().toString());
    }

    @Test
    public void commentOnAMoment() {
        TestSupport.login(server, "13900000001");
        Activity details = details(0);
        RecyclerView comments = details.findViewById(R.id.rv_moment_details);
        EditText input = details.findViewById(R.id.et_details_cmmt_message);
        details.findViewById(R.id.tv_details_input_mock).performClick();
        // The text is typed with surrounding spaces; it is stored and shown trimmed, and the input
        // is cleared after sending.
        input.setText("  好美  ");
        details.findViewById(R.id.btn_details_cmmt_send).performClick();
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 1);
        // Adapter position 1 is read because the header sits at position 0 while the data list has
        // one item.
        assertEquals("好美", text(comments, 1, R.id.content));
        assertEquals("", input.getText().toString());
        assertEquals(1, comments(c -> "好美".equals(c.getString("content")) && me().equals(c.getString("member_id"))));
    }

    @Test
    public void aBlankCommentIsNotSentAndABlockedMemberCannotLikeOrComment() {
        // login returns the member entity, so its id can be kept before the session switches to
        // the next account.
        String blocked = TestSupport.login(server, "13900000001").getMember_id();
        String blocker = TestSupport.login(server, "13900000005").getMember_id();
        TestSupport.await(UserRepository.create().addToBlack(blocked));
        // A comment by the blocker on their own circle gives the details list a header, one
        // comment and a footer, which is why the test later waits for 3 items and uses row 2.
        TestSupport.await(MomentRepository.create().cmmtMomentV2One(circleOf(server, blocker), "欢迎"));
        TestSupport.login(server, "13900000001");
        Activity details = details(0);
        EditText input = details.findViewById(R.id.et_details_cmmt_message);
        // Input of spaces only keeps the send button disabled.
        input.setText("   ");
        assertFalse(details.findViewById(R.id.btn_details_cmmt_send).isEnabled());
        TestSupport.settle();
        details.findViewById(R.id.ctv_details_praise).performClick();
        // Liking as a blacklisted member shows a toast and leaves no praise relation on the
        // server.
        TestSupport.waitFor(() -> "你在对方的黑名单中，无法点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(related(server, "praise", blocked, circleOf(server, blocker)));
        RecyclerView detailsList = details.findViewById(R.id.rv_moment_details);
        TestSupport.waitFor(() -> detailsList.getAdapter().getItemCount() == 3);
        row(detailsList, 2).findViewById(R.id.tv_item_moment_details_footer_moremoment).performClick();
        Activity more = startNext(details, MomentDetailsMoreActivity.class);
        // On the more-comments screen, opening the input as a blacklisted member is refused with a
        // toast.
        more.findViewById(R.id.tv_details_input_mock).performClick();
        assertEquals("你在对方的黑名单中，无法评论", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyToACommentAndARefusedReplyWithoutTarget() {
        TestSupport.login(server, "13900000001");
        // Cast so inputComment can be called directly later.
        CommentDetialMainActivity details = (CommentDetialMainActivity) details(5);
        RecyclerView comments = details.findViewById(R.id.rv_moment_details);
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().size() == 2);
        // The reply button of the comment at position 1 opens the edit dialog; the reply is stored
        // with comment_type 2 and appears as a single child in that comment's nested list.
        tap(comments, 1, R.id.btn_input_comment);
        confirmEdit("谢谢");
        TestSupport.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> ((LinearLayout) row(comments, 1).findViewById(R.id.comment_list)).getChildCount() == 1);
        assertTrue(((TextView) ((LinearLayout) row(comments, 1).findViewById(R.id.comment_list)).getChildAt(0))
                .getText().toString().endsWith("：谢谢"));
        assertEquals(1, comments(c -> "谢谢".equals(c.getString("content")) && c.getIntValue("comment_type") == 2));

        // Calling inputComment with a null target makes the send fail with a toast, and nothing
        // with that content is stored.
        details.inputComment(comments, null);
        confirmEdit("没人收");
        TestSupport.waitFor(() -> "回复人为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, comments(c -> "没人收".equals(c.getString("content"))));
    }

    @Test
    public void allCommentsPageAndALongPressOnMyOwnOpensTheDeleteSheet() {
        // The member logged in here also writes the 21 comments, so they are this member's own,
        // which is what puts the delete option in the sheet.
        String circleId = circleOf(server, TestSupport.login(server, "13900000005").getMember_id());
        for (int i = 0; i < 21; i++) {
            TestSupport.await(MomentRepository.create().cmmtMomentV2One(circleId, "评论" + i));
        }
        Activity details = details(0);
        RecyclerView detailsList = details.findViewById(R.id.rv_moment_details);
        // 22 items are 1 header, 20 comments and the footer at 21, whose link opens the more
        // screen.
        TestSupport.waitFor(() -> detailsList.getAdapter().getItemCount() == 22);
        row(detailsList, 21).findViewById(R.id.tv_item_moment_details_footer_moremoment).performClick();
        // The more screen is built from the intent the details screen started, so it gets the same
        // extras.
        Activity more = Robolectric.buildActivity(MomentDetailsMoreActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        RecyclerView comments = more.findViewById(R.id.rv_moment_details);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        // The more screen loads 20 comments, and scrolling to the end loads the 21st.
        TestSupport.waitFor(() -> adapter.getData().size() == 20);
        comments.scrollBy(0, 1_000_000);
        TestSupport.waitFor(() -> adapter.getData().size() == 21);
        assertTrue(row(comments, 1).performLongClick());
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_sheet);
        // Long-pressing one's own comment opens a bottom sheet whose only option is delete.
        assertEquals(Collections.singletonList("删除评论"), ((BaseQuickAdapter<?, ?>) sheet.getAdapter()).getData());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app's main screen, opens the dynamic tab and returns the list of page 0 (circle) or 1 (friends). */
    private RecyclerView feed(int type) {
        // A new MainActivity is built on every call and replaces main, so rows read from an
        // earlier feed belong to an older screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.bbl_main)).getChildAt(MainActivity.FRAGMENT_DYNAMIC).performClick();
        TestSupport.settle();
        return listOf(type);
    }

    private RecyclerView listOf(int type) {
        // Searches the dynamic fragment's child fragments for the feed page whose "type_id"
        // argument matches; when none matches, it throws an AssertionError so the test fails with
        // the type number.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeDynamicFragment) {
                for (Fragment item : f.getChildFragmentManager().getFragments()) {
                    if (item instanceof HomeDynamicItemFragment && item.getArguments().getInt("type_id") == type) {
                        return item.getView().findViewById(R.id.rv_dynamic);
                    }
                }
            }
        }
        throw new AssertionError("no feed " + type);
    }

    /** Opens the circle feed and the details of the moment in that row through its comment button. */
    private Activity details(int position) {
        // Waits for the 6 seeded moments, then opens the chosen row's details through its comment
        // button and lets the new screen settle.
        RecyclerView list = feed(0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6);
        tap(list, position, R.id.tv_item_moment_normal_comment);
        Activity details = startNext(main, CommentDetialMainActivity.class);
        TestSupport.settle();
        return details;
    }

    private static void tap(RecyclerView list, int position, int id) {
        // settle after the click lets the work it starts run before the caller asserts.
        row(list, position).findViewById(id).performClick();
        TestSupport.settle();
    }

    private static boolean checked(RecyclerView list, int position, int id) {
        // The like and collect buttons implement Checkable, so the cast reads their toggle state.
        return ((Checkable) row(list, position).findViewById(id)).isChecked();
    }

    private static MomentEntity moment(RecyclerView list, int position) {
        return (MomentEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    private static void confirmEdit(String content) {
        // The edit dialog appears asynchronously, so this waits until the latest dialog contains
        // the edit field before filling it and confirming.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_content) != null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_edit_content)).setText(content);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit_confirm).performClick();
        TestSupport.settle();
    }

    private static String me() {
        return AppCache.getCurrentMemberId();
    }

    private long comments(Predicate<JSONObject> which) {
        // Counts stored comments matching the predicate while holding the server state's lock, as
        // the other state reads do.
        synchronized (server.state()) {
            return server.state().getJSONObject("comments").values().stream().map(o -> (JSONObject) o).filter(which).count();
        }
    }
}
