/*
 * Robolectric tests that drive the message screens against an in-process ApiServer and check what
 * the screens show and what the server stores. Each test logs members in through TestSupport,
 * seeds server data by awaiting repository calls, then opens screens as a user would. It taps rows
 * and icons and asserts on list contents, started intents, toasts and the JSON in server.state().
 * The helpers open the inbox, a notice-type list or a member's message board and hand back the
 * list or screen under test. Every direct read of server.state() holds that object's lock, the
 * same lock used by the message() helper.
 */
package com.privovik.imuslim.features.message;

import static com.privovik.imuslim.TestSupport.circleOf;
import static com.privovik.imuslim.TestSupport.memberIdOf;
import static com.privovik.imuslim.TestSupport.openMe;
import static com.privovik.imuslim.TestSupport.related;
import static com.privovik.imuslim.TestSupport.row;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.startedIntent;
import static com.privovik.imuslim.TestSupport.tap;
import static com.privovik.imuslim.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.db.FindDotHelper;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.MsgListEntity;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.privovik.imuslim.features.browse.NormalBrowseActivity;
import com.privovik.imuslim.features.main.leavemessage.LeaveMessageActivity;
import com.privovik.imuslim.features.main.leavemessage.TalkBoardListActivity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import example.appsite.ApiServer;
import io.realm.Realm;

/** The message centre, the old notice list, the private-message inbox and a message board. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Assigned anew in setUp before every test, so data seeded by one test is not seen by another.
     */
    private ApiServer server;
    /**
     * Member ids of two seeded accounts, looked up by phone number and used as notice senders and
     * recipients and as expected KEY_MEMBER_ID extras.
     */
    private String ma, saha;

    /**
     * JUnit runs this before each test, so both ids always refer to the current server.
     */
    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        ma = memberIdOf(server, "13900000001");
        saha = memberIdOf(server, "13900000005");
    }

    @Test
    public void messageCentreByTypeAndFollowBackFromTheFollowNotices() {
        // The second account follows ma, which leaves a follow notice addressed to ma on the
        // server; message(ma, 2) later reads it back as type 2.
        TestSupport.login(server, "13900000005");
        TestSupport.await(HomeRepository.create().attention(ma));
        Fragment me = openMe(server, "13900000001");
        tap(me.getView().findViewById(R.id.tv_find_message));
        MyNoticeActivity centre = startNext(me.getActivity(), MyNoticeActivity.class);
        RecyclerView types = centre.findViewById(R.id.rv_my_notice);
        // The type list loads asynchronously, so the test polls until the adapter reports all four
        // notice types before reading titles.
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 4);
        assertEquals("系统消息", text(types, 0, R.id.tv_item_my_notice_title));
        assertEquals("网站公告", text(types, 3, R.id.tv_item_my_notice_title));
        // Row 1 is the follow type; opening it finishes the centre, so the back arrow below has to
        // start the centre again rather than return to it.
        tap(row(types, 1));
        assertTrue(centre.isFinishing());
        TypeNoticeListActivity follows = startNext(centre, TypeNoticeListActivity.class);
        RecyclerView list = follows.findViewById(R.id.rv_message);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("关注了你", text(list, 0, R.id.tv_item_msg2_content));
        // Opening the type list marks the follow notice read on the server, not only on screen.
        assertTrue(message(ma, 2).getBooleanValue("read"));

        // The icon in a follow notice row follows the sender back; success shows up three ways: a
        // toast, a follow relation from ma to saha, and is_follow set to 1 on the row's entity.
        tap(row(list, 0).findViewById(R.id.iv_item_msg2_collection));
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(related(server, "follow", ma, saha));
        assertEquals(1, ((MsgListEntity) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0)).getIs_follow());
        tap(row(list, 0));
        assertEquals(saha, startedIntent(follows, OthersBasicInfoMainActivity.class).getStringExtra("KEY_MEMBER_ID"));
        // The title bar's back action explicitly starts MyNoticeActivity and finishes this screen;
        // the test checks both.
        tap(((TitleBar) follows.findViewById(R.id.tb_message)).getLeftTv());
        startedIntent(follows, MyNoticeActivity.class);
        assertTrue(follows.isFinishing());
    }

    @Test
    public void systemDynamicAndAnnouncementNoticesGoWhereTheirTypeSays() {
        TestSupport.login(server, "13900000005");
        // A like on ma's circle creates a dynamic notice for ma, and the report filed by ma
        // creates a system notice; together they fill type rows 0 and 2.
        TestSupport.await(MomentRepository.create().praiseMoment(circleOf(server, ma)));
        TestSupport.login(server, "13900000001");
        TestSupport.await(UserRepository.create().reportOther(saha, "广告"));

        // typeList(0, 1) opens the system type and waits for exactly one row.
        RecyclerView system = typeList(0, 1);
        assertEquals("用户举报成功", text(system, 0, R.id.tv_item_msg_title));
        tap(row(system, 0));
        Intent content = startedIntent((Activity) system.getContext(), EmptyActivity.class);
        // The system notice text is shown in EmptyActivity, so the test builds that screen from
        // the captured intent to read what it renders.
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, content).setup().get();
        assertEquals("您对用户的举报（广告）已受理，我们会尽快处理。",
                ((TextView) empty.findViewById(R.id.tv_empty_content)).getText().toString());

        // In a dynamic notice row, the row body opens the moment details with the circle id, while
        // the icon opens the liker's profile.
        RecyclerView dynamic = typeList(2, 1);
        assertEquals("赞了你的动态", text(dynamic, 0, R.id.tv_item_msg3_content));
        tap(row(dynamic, 0));
        assertEquals(circleOf(server, ma), startedIntent((Activity) dynamic.getContext(), CommentDetialMainActivity.class)
                .getStringExtra("KEY_CIRCLE_ID"));
        tap(row(dynamic, 0).findViewById(R.id.iv_item_msg3_icon));
        assertEquals(saha, startedIntent((Activity) dynamic.getContext(), OthersBasicInfoMainActivity.class)
                .getStringExtra("KEY_MEMBER_ID"));

        // Row 3 holds two announcements; the first starts out unread, and opening it both starts
        // the browser with its URL and records ma in the "readers" array of the broadcast message
        // stored with to "*" and type 4.
        RecyclerView notices = typeList(3, 2);
        assertEquals("新功能上线", text(notices, 0, R.id.tv_item_msg4_title));
        assertEquals("未读", text(notices, 0, R.id.tv_item_msg4_status));
        tap(row(notices, 0));
        assertEquals("http://www.appsite.example/notice/share.html", startedIntent((Activity) notices.getContext(),
                NormalBrowseActivity.class).getStringExtra("KEY_URL"));
        TestSupport.waitFor(() -> "读成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(message("*", 4).getJSONArray("readers").contains(ma));
    }

    @Test
    public void oldSystemNoticeListMarksReadAndRoutes() {
        TestSupport.login(server, "13900000005");
        TestSupport.await(HomeRepository.create().attention(ma));
        TestSupport.login(server, "13900000001");
        // The older list is built directly and holds three rows here: row 0 is the follow notice
        // and row 1 an announcement whose title travels as KEY_TITLE.
        SystemMessageActivity old = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = old.findViewById(R.id.rv_system_message);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("关注了你", text(list, 0, R.id.tv_item_notice_content));
        assertEquals("未读", text(list, 0, R.id.tv_item_notice_read_state));
        tap(row(list, 0));
        assertEquals(saha, startedIntent(old, OthersBasicInfoMainActivity.class).getStringExtra("KEY_MEMBER_ID"));
        // The read label changes only after the server confirms, so the test polls for it instead
        // of checking straight after the tap.
        TestSupport.waitFor(() -> "已读".equals(text(list, 0, R.id.tv_item_notice_read_state)));
        assertTrue(message(ma, 2).getBooleanValue("read"));
        tap(row(list, 1));
        assertEquals("新功能上线", startedIntent(old, NormalBrowseActivity.class).getStringExtra("KEY_TITLE"));
    }

    @Test
    public void inboxOpensAConversationAndDeletesIt() {
        TestSupport.login(server, "13900000005");
        TestSupport.await(HomeRepository.create().sendMessage(ma, "你好", "000,000"));
        Fragment me = openMe(server, "13900000001");
        // Seeds the locally stored counts with 2 unread board messages so the test can see opening
        // an unread conversation lower the count to 1.
        CountInfoEntity counts = new CountInfoEntity();
        counts.setUnread_bord_number("2");
        Realm realm = FindDotHelper.getRealmInstance();
        FindDotHelper.insertOrUpdate(realm, counts);
        RecyclerView inbox = inbox(me);
        TestSupport.waitFor(() -> inbox.getAdapter().getItemCount() == 1);
        assertEquals("撒哈", text(inbox, 0, R.id.tv_item_leave_message_username));
        assertEquals("未读", text(inbox, 0, R.id.tv_item_leave_message_read_state));
        assertTrue(text(inbox, 0, R.id.tv_item_leave_message_content).startsWith("用户【撒哈】于"));
        // Tapping this view of the inbox row opens the conversation and marks it read.
        tap(row(inbox, 0).findViewById(R.id.sv_item_home));
        TalkBoardListActivity talk = startNext((Activity) inbox.getContext(), TalkBoardListActivity.class);
        RecyclerView bubbles = talk.findViewById(R.id.rv_leave_message);
        TestSupport.waitFor(() -> bubbles.getAdapter().getItemCount() == 1);
        assertEquals("你好", text(bubbles, 0, R.id.tv_item_message_content_left));
        TestSupport.waitFor(() -> "已读".equals(text(inbox, 0, R.id.tv_item_leave_message_read_state)));
        // The unread count went from 2 to 1 on this first, unread opening.
        assertEquals(1, FindDotHelper.findDot(realm).getMessageCount());
        // Opening the conversation again, now read, leaves the unread count alone.
        tap(row(inbox, 0).findViewById(R.id.sv_item_home));
        RecyclerView again = startNext((Activity) inbox.getContext(), TalkBoardListActivity.class).findViewById(R.id.rv_leave_message);
        TestSupport.waitFor(() -> again.getAdapter().getItemCount() == 1);
        // settle lets any late update finish, so a second decrement would show up before the
        // assert.
        TestSupport.settle();
        assertEquals(1, FindDotHelper.findDot(realm).getMessageCount());

        // Deleting hides the conversation for ma rather than removing it: the stored talk gains ma
        // in its "hidden" array.
        tap(row(inbox, 0).findViewById(R.id.delete));
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> inbox.getAdapter().getItemCount() == 0);
        // Holds the server state's lock while reading, as message() does, so the read does not
        // overlap a change to the same JSON.
        synchronized (server.state()) {
            JSONObject t = (JSONObject) server.state().getJSONObject("talks").values().iterator().next();
            assertTrue(t.getJSONArray("hidden").contains(ma));
        }
    }

    @Test
    public void failedDeleteSaysSoAndKeepsTheConversation() {
        TestSupport.login(server, "13900000005");
        TestSupport.await(HomeRepository.create().sendMessage(ma, "你好", "000,000"));
        RecyclerView inbox = inbox(openMe(server, "13900000001"));
        TestSupport.waitFor(() -> inbox.getAdapter().getItemCount() == 1);
        // With the server stopped the delete request fails, so the screen must show the failure
        // toast and keep the row.
        server.stop();
        tap(row(inbox, 0).findViewById(R.id.delete));
        TestSupport.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, inbox.getAdapter().getItemCount());
    }

    @Test
    public void leaveAMessageOnAMembersBoardAndReadOlderPages() {
        String maimaiti = memberIdOf(server, "13900000003");
        TestSupport.login(server, "13900000001");
        // 25 messages go from ma to the board; the first page holds 20, so it shows messages 6 to
        // 25 with "第6条" on top, and the pull-down adds the 5 older ones, leaving message 1 on top.
        for (int i = 1; i <= 25; i++) {
            TestSupport.await(HomeRepository.create().sendMessage(maimaiti, "第" + i + "条", "000,000"));
        }
        TalkBoardListActivity talk = boardFromProfile(maimaiti);
        RecyclerView bubbles = talk.findViewById(R.id.rv_leave_message);
        TestSupport.waitFor(() -> bubbles.getAdapter().getItemCount() == 20);
        assertEquals("第6条", text(bubbles, 0, R.id.tv_item_message_content_right));
        bubbles.scrollToPosition(0);
        // The refresh layout only takes the pull once the list is at its very top, so the test
        // waits until it cannot scroll further up.
        TestSupport.waitFor(() -> !bubbles.canScrollVertically(-1));
        pullDown(talk.findViewById(R.id.srl_leave_message));
        TestSupport.waitFor(() -> bubbles.getAdapter().getItemCount() == 25);
        assertEquals("第1条", text(bubbles, 0, R.id.tv_item_message_content_right));

        EditText input = talk.findViewById(R.id.et_talk_board_list_message);
        View send = talk.findViewById(R.id.btn_talk_board_list_send);
        // Send stays disabled while the input is empty and turns on once text is typed.
        assertFalse(send.isEnabled());
        input.setText("在吗？");
        assertTrue(send.isEnabled());
        tap(send);
        // The sent message is appended as bubble 26 at index 25, the input is cleared, and the
        // server's "bords" map then has 26 entries.
        TestSupport.waitFor(() -> bubbles.getAdapter().getItemCount() == 26);
        assertEquals("在吗？", text(bubbles, 25, R.id.tv_item_message_content_right));
        assertEquals("", input.getText().toString());
        synchronized (server.state()) {
            assertEquals(26, server.state().getJSONObject("bords").size());
        }
    }

    @Test
    public void boardRefusedWhenLoggedOutOrBlocked() {
        String maimaiti = memberIdOf(server, "13900000003");
        OthersBasicInfoMainActivity profile = Robolectric.buildActivity(OthersBasicInfoMainActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", maimaiti)).setup().get();
        // Logged out, the private-message icon only shows a toast asking the user to log in.
        tap(profile.findViewById(R.id.iv_find_private_message));
        assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());

        TestSupport.login(server, "13900000003");
        // The board's owner blacklists ma, so when ma taps the same icon a blocked toast is shown
        // and no activity is started.
        TestSupport.await(UserRepository.create().addToBlack(ma));
        TestSupport.login(server, "13900000001");
        profile = Robolectric.buildActivity(OthersBasicInfoMainActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", maimaiti)).setup().get();
        // settle lets the freshly built profile finish loading before the icon is tapped.
        TestSupport.settle();
        tap(profile.findViewById(R.id.iv_find_private_message));
        assertEquals("对方已将你拉黑", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(profile).getNextStartedActivity() == null);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the inbox from the Me tab's private-message icon and returns its list. */
    private static RecyclerView inbox(Fragment me) {
        // The Me tab's private-message icon starts LeaveMessageActivity; settle lets its first
        // load begin before the list is returned.
        tap(me.getView().findViewById(R.id.iv_find_private_message));
        LeaveMessageActivity box = startNext(me.getActivity(), LeaveMessageActivity.class);
        TestSupport.settle();
        return box.findViewById(R.id.rv_leave_message);
    }

    /** Opens the message centre as the Me tab does, taps the type's row and returns that type's list. */
    private static RecyclerView typeList(int row, int count) {
        // Waits for all four type rows before tapping one, then waits until the chosen type's list
        // holds exactly count rows.
        MyNoticeActivity centre = Robolectric.buildActivity(MyNoticeActivity.class).setup().get();
        RecyclerView types = centre.findViewById(R.id.rv_my_notice);
        TestSupport.waitFor(() -> types.getAdapter().getItemCount() == 4);
        tap(row(types, row));
        TypeNoticeListActivity screen = startNext(centre, TypeNoticeListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_message);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Opens the member's profile and the message board from its private-message icon. */
    private static TalkBoardListActivity boardFromProfile(String memberId) {
        OthersBasicInfoMainActivity profile = Robolectric.buildActivity(OthersBasicInfoMainActivity.class,
                new Intent().putExtra("KEY_MEMBER_ID", memberId)).setup().get();
        // The profile has to finish loading before its icon will start the board.
        TestSupport.settle();
        tap(profile.findViewById(R.id.iv_find_private_message));
        return startNext(profile, TalkBoardListActivity.class);
    }

    /** Drags the refresh layout down far enough to refresh, as a finger does. */
    private static void pullDown(View layout) {
        // All events share one time as down and event time; the drag goes down at y=200, moves
        // from 220 to 800 in 20-pixel steps (30 moves) and lifts at 800, a 600-pixel pull.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int y = 220; y <= 800; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 800, 0));
    }

    /** The newest stored message of the type sent to the member ("*" for everyone). */
    private JSONObject message(String to, int type) {
        // Scans every stored message and keeps the latest matching one; with ">=", a tie in time
        // goes to the one met later in iteration order, and the result is null when nothing
        // matches.
        JSONObject last = null;
        synchronized (server.state()) {
            for (Object o : server.state().getJSONObject("messages").values()) {
                JSONObject x = (JSONObject) o;
                if (to.equals(x.getString("to")) && x.getIntValue("type") == type
                        && (last == null || x.getLongValue("time") >= last.getLongValue("time"))) {
                    last = x;
                }
            }
        }
        return last;
    }
}
