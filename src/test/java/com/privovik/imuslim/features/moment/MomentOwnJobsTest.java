/*
 * Robolectric tests drive the app's moment screens against an ApiServer and check the outcome in
 * the server's state tables ("moments", "reports", "comments"), in toasts and in the screens that
 * open. Each test logs in through TestSupport, unless it is checking the logged-out path. The
 * helpers build a fresh MainActivity on a bottom tab, tap a view, then take the activity that was
 * started and let it settle. setUp grants the location permissions and sets the amap.location and
 * amap.address system properties, which the publish tests later find as the coordinates and
 * address; tearDown clears them.
 */
package com.privovik.imuslim.features.moment;

import static com.privovik.imuslim.TestSupport.answerPick;
import static com.privovik.imuslim.TestSupport.row;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.tapDialogRow;
import static com.privovik.imuslim.TestSupport.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.entities.FriendsDynamicEntity;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.features.browse.BrowserActivity;
import com.privovik.imuslim.features.location.MainLocationActivity;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.find.praise.PraiseListActivity;
import com.privovik.imuslim.features.moment.commentdetial.CommentDetialMainActivity;
import com.privovik.imuslim.features.moment.commentdetial.Moment;
import com.privovik.imuslim.features.moment.commentdetial.moremoment.MomentDetailsMoreActivity;
import com.privovik.imuslim.features.moment.create.CreateMomentActivity;
import com.privovik.imuslim.features.moment.create.CreateShareMomentActivity;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.user.LoginActivity;
import com.privovik.imuslim.features.user.profile.others.OthersBasicInfoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import example.appsite.ApiServer;

/** Likers, report, delete and hide my moment, delete my comment, publish, share into the circle and out of the app. */
@RunWith(RobolectricTestRunner.class)
public class MomentOwnJobsTest {
    /**
     * Replaced in every setUp; rows and circleIdOf read its state() tables, and some tests also
     * call repository methods against it directly.
     */
    private ApiServer server;
    /**
     * Reassigned by each tab call, so next(main, ...) always looks for activities started from the
     * MainActivity built most recently.
     */
    private Activity main;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        // Granted on the application before any activity is built, so the screens that read a
        // location get a fix without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Written as "106.23,38.49"; the publish tests expect that same string when the fix is
        // taken automatically, but "38.49,106.23" when a place is picked.
        System.setProperty("amap.location", "106.23,38.49");
        // Expected on the location picker screen and, when no place is picked, as the stored
        // address of a new moment.
        System.setProperty("amap.address", "宁夏银川市兴庆区");
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so they are cleared here to keep them out
        // of any test that runs later.
        System.clearProperty("amap.location");
        System.clearProperty("amap.address");
    }

    @Test
    public void likersArePaged() {
        // Ten distinct users, 13911110000 to 13911110009, each like the same moment through the
        // repository, without using the UI.
        for (int i = 0; i < 10; i++) {
            TestSupport.login(server, "1391111000" + i);
            TestSupport.await(MomentRepository.create().praiseMoment(circleIdOf("青海湖边的日出。")));
        }
        // Switches to the viewer's account only after all ten likes have been recorded.
        TestSupport.login(server, "13900000001");
        Activity details = details(0);
        details.findViewById(R.id.tv_item_moment_details_header_praise_title_more).performClick();
        Activity praise = next(details, PraiseListActivity.class);
        RecyclerView list = praise.findViewById(R.id.rv_fans);
        // The first page shows ten rows; scrolling far down should load more, and the wait expects
        // the count to reach 11.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 1_000_000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // The first liker row must open that user's profile screen.
        row(list, 0).performClick();
        next(praise, OthersBasicInfoMainActivity.class);
    }

    @Test
    public void reportAMomentWithAReason() {
        TestSupport.login(server, "13900000001");
        Activity details = details(0);
        // On this moment the first menu item opens a dialog with a tv_confirm button, which is
        // pressed as soon as it appears.
        menu(details, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Accepts any row and takes the first one, so the test expects this report to be the only
        // row in the table.
        JSONObject report = rows("reports", r -> true).get(0);
        assertEquals(circleIdOf("青海湖边的日出。"), report.getString("circle_id"));
        // No reason is picked before confirming, so the stored type must be the one the dialog
        // submits by default.
        assertEquals("色情低俗", report.getString("type"));
    }

    @Test
    public void deleteMyMoment() {
        TestSupport.login(server, "13900000001");
        // Read before the delete, because once it succeeds the moment's row is gone from the
        // server state.
        String circleId = circleIdOf("周末去了贺兰山，天气很好。");
        CreatedListActivity created = myDynamics();
        Activity details = ownDetails(created);
        menu(details, 0);
        // On my own moment the first menu item asks for confirmation in an AlertDialog; its
        // positive button performs the delete.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the toast and the details screen closing are required before the server state is
        // checked.
        TestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && details.isFinishing());
        assertNull(server.state().getJSONObject("moments").get(circleId));
        RecyclerView list = created.findViewById(R.id.rv_created_list);
        // The created list must no longer hold any type "5" entry, the kind ownDetails searched
        // for when it opened this moment.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .noneMatch(d -> "5".equals(((FriendsDynamicEntity) d).getType())));
    }

    @Test
    public void makeMyMomentPrivateThenPublic() {
        TestSupport.login(server, "13900000001");
        // A reference to the live server object; the asserts below read it again after each
        // toggle, so they rely on the server updating it in place.
        JSONObject moment = server.state().getJSONObject("moments").getJSONObject(circleIdOf("周末去了贺兰山，天气很好。"));
        Activity details = ownDetails(myDynamics());
        // Menu item 1 toggles privacy: the first tap sets is_secret to 1 and the second sets it
        // back to 0.
        menu(details, 1);
        TestSupport.waitFor(() -> "设置私密成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, moment.getIntValue("is_secret"));
        menu(details, 1);
        TestSupport.waitFor(() -> "设置公开成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, moment.getIntValue("is_secret"));
    }

    @Test
    public void deleteMyOwnComment() {
        TestSupport.login(server, "13900000002");
        // Position 5 is the last of the six feed rows that details waits for.
        Activity details = details(5);
        RecyclerView comments = details.findViewById(R.id.rv_moment_details);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() == 2);
        // The moment's id is read from the comment before it is deleted, so it can be used again
        // to add the next comment.
        String circleId = rows("comments", c -> "风景真好！".equals(c.getString("content"))).get(0).getString("circle_id");
        deleteMine(comments, "风景真好！");
        assertEquals(0, rows("comments", c -> "风景真好！".equals(c.getString("content"))).size());

        // The second comment is added through the repository, without using the UI, after which
        // the list has header, one comment and footer.
        TestSupport.await(MomentRepository.create().cmmtMomentV2One(circleId, "再说一句"));
        // With one comment left, row 0 is the header, row 1 is the comment and row 2 is the footer
        // holding the link to the full list.
        row(comments, 2).findViewById(R.id.tv_item_moment_details_footer_moremoment).performClick();
        Activity more = next(details, MomentDetailsMoreActivity.class);
        RecyclerView all = more.findViewById(R.id.rv_moment_details);
        // The full list holds the comment left from before plus "再说一句".
        TestSupport.waitFor(() -> ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().size() == 2);
        deleteMine(all, "再说一句");
        assertEquals(0, rows("comments", c -> "再说一句".equals(c.getString("content"))).size());
    }

    /** Long-presses my comment with the content in the list of two, deletes it through the sheet and waits for its row to go. */
    private static void deleteMine(RecyclerView comments, String content) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) comments.getAdapter();
        // Adapter items sit one row below their index because of the header row: if item 0 holds
        // the content, row 1 is long-pressed, otherwise row 2.
        int mine = ((Moment) adapter.getItem(0)).getContent().equals(content) ? 0 : 1;
        assertTrue(row(comments, mine + 1).performLongClick());
        // Row 0 of the long-press sheet is the delete action.
        tapDialogRow(R.id.rv_bottom_sheet, 0);
        // Done once one of the two comments is left.
        TestSupport.waitFor(() -> adapter.getData().size() == 1);
    }

    @Test
    public void publishAMomentWithPicturesAndAPickedPlace() throws Exception {
        TestSupport.login(server, "13900000001");
        Activity create = createMoment();
        ((EditText) create.findViewById(R.id.et_create_moment_message)).setText("清真寺的晚霞");
        RecyclerView pictures = create.findViewById(R.id.rv_create_moment_picture);
        // The first picture cell opens a sheet; its row 1 leads to the content picker that
        // answerPick answers below.
        row(pictures, 0).performClick();
        tapDialogRow(R.id.rv_bottom_sheet, 1);
        File png = File.createTempFile("pick", ".png");
        // A real 64x48 PNG is written, so the app has an actual image file to read and upload.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        answerPick(create, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(png)));
        // The count of 2 is one picked picture plus the other cell, since the stored moment ends
        // up with a single image.
        TestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        create.findViewById(R.id.tv_select_location).performClick();
        Activity place = next(create, MainLocationActivity.class);
        // The picker shows the address set in setUp before a custom title is typed and confirmed
        // from its title bar.
        TestSupport.waitFor(() -> "宁夏银川市兴庆区".equals(((TextView) place.findViewById(R.id.tv_location_current)).getText().toString()));
        ((EditText) place.findViewById(R.id.et_location_title)).setText("南关清真大寺");
        ((TitleBar) place.findViewById(R.id.tb_location)).getRightTv().performClick();
        // The create screen's location label changes to the typed title when the picker returns.
        TestSupport.waitFor(() -> "南关清真大寺".equals(((TextView) create.findViewById(R.id.tv_select_location)).getText().toString()));

        ((TitleBar) create.findViewById(R.id.tb_create_moment)).getRightTv().performClick();
        // Polls the moments table until the new moment is stored, because the publish completes in
        // the background.
        TestSupport.waitFor(() -> rows("moments", x -> "清真寺的晚霞".equals(x.getString("content"))).size() == 1);
        JSONObject moment = rows("moments", x -> "清真寺的晚霞".equals(x.getString("content"))).get(0);
        assertEquals("南关清真大寺", moment.getString("address"));
        assertEquals(1, moment.getIntValue("address_is_manual"));
        // With a picked place the coordinates are stored as "38.49,106.23", the reverse of the
        // property's order.
        assertEquals("38.49,106.23", moment.getString("location"));
        assertEquals(1, moment.getJSONArray("images").size());
        String picture = moment.getJSONArray("images").getJSONObject(0).getString("sourcePath");
        // The stored image path must be reachable over HTTP, which shows the picture was uploaded
        // and served.
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
        TestSupport.waitFor(create::isFinishing);
    }

    @Test
    public void publishNeedsLoginAndSomethingToSayThenTakesTheCurrentFix() {
        // No login yet, so the first tap on publish has to go to the login screen.
        Activity create = createMoment();
        TitleBar bar = create.findViewById(R.id.tb_create_moment);
        bar.getRightTv().performClick();
        // Only the class of the started intent is checked; the create screen stays open for the
        // retries below.
        assertEquals(LoginActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login(server, "13900000001");
        TestSupport.settle();
        ((EditText) create.findViewById(R.id.et_create_moment_message)).setText("   ");
        bar.getRightTv().performClick();
        // Text made only of spaces is refused with a toast, and nothing is sent.
        assertEquals("填写一点您想说的吧~", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        ((EditText) create.findViewById(R.id.et_create_moment_message)).setText("早安");
        bar.getRightTv().performClick();
        TestSupport.waitFor(() -> rows("moments", x -> "早安".equals(x.getString("content"))).size() == 1);
        JSONObject moment = rows("moments", x -> "早安".equals(x.getString("content"))).get(0);
        // Without a picked place the automatic address is stored, marked as not manual, and the
        // coordinates keep the property's order.
        assertEquals("宁夏银川市兴庆区", moment.getString("address"));
        assertEquals(0, moment.getIntValue("address_is_manual"));
        assertEquals("106.23,38.49", moment.getString("location"));
    }

    /** A publish that failed offline goes out again with the text the screen holds now, at the current fix. */
    @Test
    public void aFailedPublishIsSentAgainWithTheNewText() {
        TestSupport.login(server, "13900000001");
        Activity create = createMoment();
        TitleBar bar = create.findViewById(R.id.tb_create_moment);
        ((EditText) create.findViewById(R.id.et_create_moment_message)).setText("晚安");
        // The network is off and earlier toasts are cleared, so shownToastCount only counts what
        // this failed publish shows.
        TestSupport.network(false);
        ShadowToast.reset();
        TestSupport.tap(bar.getRightTv());
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        TestSupport.network(true);
        ((EditText) create.findViewById(R.id.et_create_moment_message)).setText("早安");
        TestSupport.tap(bar.getRightTv());
        // Matches either text, so a moment stored with the old text would be found too; the assert
        // then requires the new one.
        Predicate<JSONObject> either = x -> "早安".equals(x.getString("content")) || "晚安".equals(x.getString("content"));
        TestSupport.waitFor(() -> !rows("moments", either).isEmpty());
        JSONObject moment = rows("moments", either).get(0);
        assertEquals("早安", moment.getString("content"));
        assertEquals(0, moment.getIntValue("address_is_manual"));
    }

    @Test
    public void shareTheSiteIntoTheCircle() {
        TestSupport.login(server, "13900000001");
        // Item 6 of the share sheet opens the screen that shares into the circle.
        share(tab(MainActivity.FRAGMENT_FIND), 6);
        Activity share = next(main, CreateShareMomentActivity.class);
        assertEquals("穆友网,为广大的穆斯林人士提供移动端的交友,征婚和一站式购物平台。",
                ((TextView) share.findViewById(R.id.tv_create_share_link_title)).getText().toString());
        ((EditText) share.findViewById(R.id.et_create_share_moment_message)).setText("推荐给大家");
        ((TitleBar) share.findViewById(R.id.tb_create_share_moment)).getRightTv().performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject moment = rows("moments", x -> "推荐给大家".equals(x.getString("content"))).get(0);
        // A shared link is stored as type 2, with its URL under share.content_url.
        assertEquals(2, moment.getIntValue("type"));
        assertEquals("http://www.site.example/", moment.getJSONObject("share").getString("content_url"));
        assertEquals("106.23,38.49", moment.getString("location"));
    }

    @Test
    public void shareOutOfTheAppCopyAndBrowserWithoutLogin() {
        Activity me = tab(MainActivity.FRAGMENT_FIND);
        // Item 1 only shows a toast, because that app is not installed.
        share(me, 1);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // Item 6 needs a login, which this test never performs.
        share(me, 6);
        assertEquals("需要登录", ShadowToast.getTextOfLatestToast());
        // Item 5 copies text that ends with the site URL to the clipboard.
        share(me, 5);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("http://www.site.example/"));
        // Item 7 opens the in-app browser, which loads the URL without the trailing slash that the
        // copied text has.
        share(me, 7);
        Activity browser = next(main, BrowserActivity.class);
        assertEquals("http://www.site.example", shadowOf(webView(browser.getWindow().getDecorView())).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- helpers

    private Activity tab(int index) {
        // A new MainActivity is built on every call and kept in main, so each helper begins on a
        // fresh home screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((LinearLayout) main.findViewById(R.id.bbl_main)).getChildAt(index).performClick();
        TestSupport.settle();
        return main;
    }

    /** The circle feed's details of the moment in that row, opened through its comment button. */
    private Activity details(int position) {
        RecyclerView circle = tab(MainActivity.FRAGMENT_DYNAMIC).findViewById(R.id.rv_dynamic);
        // The feed must show its six rows before one is tapped, so positions 0 to 5 are valid.
        TestSupport.waitFor(() -> circle.getAdapter().getItemCount() == 6);
        row(circle, position).findViewById(R.id.tv_item_moment_normal_comment).performClick();
        return next(main, CommentDetialMainActivity.class);
    }

    private Activity createMoment() {
        // The create button sits on the same feed tab that details uses.
        tab(MainActivity.FRAGMENT_DYNAMIC).findViewById(R.id.iv_create_moment).performClick();
        return next(main, CreateMomentActivity.class);
    }

    private CreatedListActivity myDynamics() {
        tab(MainActivity.FRAGMENT_FIND).findViewById(R.id.ll_find_dynamic).performClick();
        return next(main, CreatedListActivity.class);
    }

    /** My own moment's details, opened from my dynamics list. */
    private Activity ownDetails(CreatedListActivity created) {
        RecyclerView list = created.findViewById(R.id.rv_created_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() > 0);
        int moment = 0;
        // Walks the list to the first entry of type "5", and that row is opened as my own moment.
        while (!"5".equals(((FriendsDynamicEntity) adapter.getItem(moment)).getType())) {
            moment++;
        }
        row(list, moment).performClick();
        return next(created, CommentDetialMainActivity.class);
    }

    /** Taps an item of the details screen's title-bar menu. */
    private static void menu(Activity details, int item) {
        ((TitleBar) details.findViewById(R.id.tb_moment_details)).getRightTv().performClick();
        // The title bar's right button opens a bottom sheet; item picks which of its rows is
        // tapped.
        tapDialogRow(R.id.rv_bottom_sheet, item);
    }

    /** Taps an item of the Me tab's share sheet. */
    private static void share(Activity me, int item) {
        me.findViewById(R.id.tv_find_my_share).performClick();
        // Both kinds of share go through the same share sheet on the Find tab.
        tapDialogRow(R.id.rv_dialog_shop_share, item);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The started activity is settled before it is returned, so the work it does on start has
        // run before the test looks at it.
        T activity = startNext(from, screen);
        TestSupport.settle();
        return activity;
    }

    private List<JSONObject> rows(String table, Predicate<JSONObject> which) {
        // Holds the state object's monitor while the matching rows are copied into a new list, so
        // callers get a list that is not the live table.
        synchronized (server.state()) {
            return server.state().getJSONObject(table).values().stream().map(o -> (JSONObject) o).filter(which)
                    .collect(Collectors.toList());
        }
    }

    private String circleIdOf(String content) {
        // Takes the first moment with exactly this content; List.get(0) throws if there is none.
        return rows("moments", x -> content.equals(x.getString("content"))).get(0).getString("circle_id");
    }
}
