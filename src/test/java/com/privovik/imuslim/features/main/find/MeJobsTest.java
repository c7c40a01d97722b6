/*
 * Robolectric tests of the Me tab (FindFragmentV2) and the screens it opens, each against a fresh
 * ApiServer. Native graphics mode lets Bitmaps be drawn and compressed into real PNG files. openMe
 * logs in, or stays logged out for null, and keeps the tab and login info. open taps an entry and
 * returns the activity it started. inDialog and edit work inside whatever dialog fragment is
 * currently shown. Each test drives the UI and then checks both the screen and the server's JSON
 * state through mine() and rows(), so every edit is confirmed as stored, not merely displayed.
 */
package com.privovik.imuslim.features.main.find;

import static com.privovik.imuslim.TestSupport.answerPick;
import static com.privovik.imuslim.TestSupport.laidOut;
import static com.privovik.imuslim.TestSupport.memberIdOf;
import static com.privovik.imuslim.TestSupport.pickWheelOption;
import static com.privovik.imuslim.TestSupport.shownDialog;
import static com.privovik.imuslim.TestSupport.startNext;
import static com.privovik.imuslim.TestSupport.tap;
import static com.privovik.imuslim.TestSupport.tapSheet;
import static com.privovik.imuslim.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.privovik.core.browser.ImageBrowseActivity;
import com.privovik.core.widgets.TitleBar;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.repositories.HomeRepository;
import com.privovik.imuslim.data.repositories.MomentRepository;
import com.privovik.imuslim.data.repositories.UserRepository;
import com.privovik.imuslim.features.moment.list.CollectionListActivity;
import com.privovik.imuslim.features.moment.list.CreatedListActivity;
import com.privovik.imuslim.features.user.gallery.GalleryPhotoListActivity;
import com.privovik.imuslim.features.user.gallery.mine.MyGalleryActivity;
import com.privovik.imuslim.features.user.profile.mine.MyBasicInfoActivity;
import com.privovik.imuslim.features.user.profile.mine.MyDetailsInfoActivity;
import com.zyyoona7.picker.DatePickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import example.appsite.ApiServer;

/** The Me tab's summary, avatar and cover, own profile, gallery, dynamics and collections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeJobsTest {
    /**
     * Fresh per test; mine() and rows() read its state.
     */
    private ApiServer server;
    /**
     * Null when the tab was opened logged out; mine() dereferences it, so it is only called after
     * a login.
     */
    private LoginEntity me;
    /**
     * The tab under test; its view, activity and child fragment manager are the entry points for
     * every flow.
     */
    private FindFragmentV2 meTab;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
    }

    private void openMe(String phone) {
        meTab = TestSupport.openMe(server, phone);
        // Login info is read only after TestSupport.openMe, so it reflects the account that was
        // just used.
        me = phone == null ? null : AppCache.getLoginInfo();
    }

    /**
     * Taps the entry view with the given id and returns the activity that tap started, typed as
     * the caller asks.
     */
    private static <T extends Activity> T open(Activity from, int entryId, Class<T> type) {
        tap(from.findViewById(entryId));
        return startNext(from, type);
    }

    /**
     * This needs a dialog to be showing: shownDialog can return null, as the logged-out test
     * checks, and getDialog() would then fail.
     */
    private static View inDialog(FragmentManager fm, int id) {
        return shownDialog(fm).getDialog().findViewById(id);
    }

    /**
     * Drives the text-edit dialog: it types the new value, then confirms.
     */
    private static void edit(FragmentManager fm, String text) {
        ((EditText) inDialog(fm, R.id.et_edit_content)).setText(text);
        tap(inDialog(fm, R.id.tv_edit_confirm));
    }

    /** The number on one of the Me tab's badges (the badge stand-in keeps it privately). */
    private int badge(String field) throws Exception {
        // The field is looked up on FindFragmentV2 itself. mBadgeNumber is then looked up on the
        // field's declared type only, so a counter declared in a superclass of that type would not
        // be found.
        Field f = FindFragmentV2.class.getDeclaredField(field);
        f.setAccessible(true);
        Field number = f.getType().getDeclaredField("mBadgeNumber");
        number.setAccessible(true);
        return number.getInt(f.get(meTab));
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size to a temp PNG and returns its file URI.
     * The quality argument does not affect PNG output, and the size is what the crop checks rely
     * on.
     */
    private static Uri png(int width, int height) throws Exception {
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private JSONObject mine() {
        return server.member(me.getMember_id());
    }

    /**
     * Counts the rows of a server table whose key field equals value, holding the state lock while
     * counting. value must not be null; rows missing the key simply do not match.
     */
    private long rows(String table, String key, String value) {
        synchronized (server.state()) {
            return server.state().getJSONObject(table).values().stream()
                    .filter(x -> value.equals(((JSONObject) x).getString(key))).count();
        }
    }

    @Test
    public void meTabShowsMySummaryCountersAndBadges() throws Exception {
        // Another member visits this profile and sends it a message before the owner logs in, so
        // the visitor and private-message counters have fresh entries to show.
        String myId = memberIdOf(server, "13900000001");
        TestSupport.login(server, "13900000002");
        TestSupport.await(UserRepository.create().getOthersBasicInfo(myId));
        TestSupport.await(HomeRepository.create().sendMessage(myId, "你好", "000,000"));
        openMe("13900000001");
        View tab = meTab.getView();
        // The wait is on the nickname, so the summary has loaded before the other fields are read
        // without waiting.
        TestSupport.waitFor(() -> text(tab, R.id.tv_nickName).equals("马青"));
        assertEquals("银川市", text(tab, R.id.tv_info));
        assertEquals("1", text(tab, R.id.tv_myfriend_count));
        assertEquals("3", text(tab, R.id.tv_fans_count));
        assertEquals("2", text(tab, R.id.tv_dynamic_count));
        assertEquals("1", text(tab, R.id.tv_visitor_count));
        assertEquals(2, badge("messageBadge"));
        assertEquals(1, badge("privateMessageBadge"));
    }

    @Test
    public void incompleteProfileShowsThePlaceholderNameAndCity() {
        // This seed account has no name or city, so the tab falls back to its placeholder texts.
        openMe("13800000009");
        TestSupport.waitFor(() -> text(meTab.getView(), R.id.tv_nickName).equals("用户"));
        assertEquals("未知", text(meTab.getView(), R.id.tv_info));
    }

    @Test
    public void loggedOutMeTabShowsTheGuestLayoutAndIgnoresAvatarTaps() {
        openMe(null);
        View tab = meTab.getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_find_please_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_user_info).getVisibility());
        tap(tab.findViewById(R.id.civ_avatar));
        // A logged-out avatar tap must not open the photo sheet.
        assertNull(shownDialog(meTab.getChildFragmentManager()));
    }

    @Test
    public void changeMyAvatarFromTheGalleryThenViewIt() throws Exception {
        openMe("13900000001");
        // The old image_id is kept so the wait below can detect that the server has replaced the
        // portrait.
        String before = mine().getJSONObject("portrait").getString("image_id");
        tap(meTab.getView().findViewById(R.id.civ_avatar));
        // The first sheet option leads to a second sheet, and its option 1 is the gallery pick
        // answered below.
        tapSheet(meTab.getChildFragmentManager(), 0);
        tapSheet(meTab.getChildFragmentManager(), 1);
        answerPick(meTab.getActivity(), Intent.ACTION_GET_CONTENT, new Intent().setData(png(300, 200)));
        TestSupport.waitFor(() -> !before.equals(mine().getJSONObject("portrait").getString("image_id")));
        JSONObject portrait = mine().getJSONObject("portrait");
        // A 300×200 pick is stored as 200×200, so the avatar is cut to a square on the shorter
        // side.
        assertEquals(200, portrait.getIntValue("width"));
        assertEquals(200, portrait.getIntValue("height"));
        tap(meTab.getView().findViewById(R.id.civ_avatar));
        // Option 1 of the avatar sheet now opens the image browser on the new portrait's small
        // image.
        tapSheet(meTab.getChildFragmentManager(), 1);
        Intent browse = shadowOf(meTab.getActivity()).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(portrait.getString("smallPath"), browse.getStringArrayListExtra(ImageBrowseActivity.KEY_PHOTO_LIST).get(0));
    }

    @Test
    public void failedAvatarUploadShowsTheErrorAndKeepsTheAvatar() throws Exception {
        openMe("13900000001");
        JSONObject before = mine().getJSONObject("portrait");
        tap(meTab.getView().findViewById(R.id.civ_avatar));
        tapSheet(meTab.getChildFragmentManager(), 0);
        tapSheet(meTab.getChildFragmentManager(), 1);
        // The server is stopped between choosing the source and answering the pick, so only the
        // upload fails.
        server.stop();
        answerPick(meTab.getActivity(), Intent.ACTION_GET_CONTENT, new Intent().setData(png(300, 200)));
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog, such as an upload progress dialog, may stay open after the failure.
        assertNull(shownDialog(meTab.getChildFragmentManager()));
        // The whole portrait object is compared, so no field of it may change on a failed upload.
        assertEquals(before, mine().getJSONObject("portrait"));
    }

    @Test
    public void changeMyCoverWithTheCameraCroppedThreeToTwo() {
        openMe("13900000001");
        String before = mine().getJSONObject("cover").getString("image_id");
        tap(meTab.getView().findViewById(R.id.iv_find_modify_cover));
        tapSheet(meTab.getChildFragmentManager(), 0);
        // Option 0 on both sheets leads to the camera, which is answered with a bitmap in the
        // "data" extra.
        tapSheet(meTab.getChildFragmentManager(), 0);
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        answerPick(meTab.getActivity(), MediaStore.ACTION_IMAGE_CAPTURE, photo);
        TestSupport.waitFor(() -> !before.equals(mine().getJSONObject("cover").getString("image_id")));
        // A 600×600 photo is stored as 600×400: the 3:2 crop keeps the full width and cuts the
        // height to 600 × 2 / 3 = 400.
        assertEquals(600, mine().getJSONObject("cover").getIntValue("width"));
        assertEquals(400, mine().getJSONObject("cover").getIntValue("height"));
    }

    @Test
    public void viewAndEditMyBasicProfileFieldByField() {
        openMe("13900000001");
        MyBasicInfoActivity info = open(meTab.getActivity(), R.id.tv_find_my_info, MyBasicInfoActivity.class);
        View root = info.getWindow().getDecorView();
        FragmentManager fm = info.getSupportFragmentManager();
        TestSupport.waitFor(() -> text(root, R.id.tv_my_basic_info_nick_name).equals("马青"));
        assertEquals("男", text(root, R.id.tv_my_basic_info_sex));
        assertEquals("1992-04-12", text(root, R.id.tv_my_basic_info_date_of_birth));

        tap(root.findViewById(R.id.tv_my_basic_info_nick_name));
        edit(fm, "青青");
        // Three waits show the new nickname stored on the server, shown on this screen, and
        // carried back to the Me tab.
        TestSupport.waitFor(() -> "青青".equals(mine().getString("username")));
        TestSupport.waitFor(() -> "青青".equals(text(root, R.id.tv_my_basic_info_nick_name)));
        TestSupport.waitFor(() -> text(meTab.getView(), R.id.tv_nickName).equals("青青"));

        tap(root.findViewById(R.id.tv_my_basic_info_sex));
        // Wheel option 1 is expected to store sex code 2 and show its label.
        pickWheelOption(fm, 1);
        TestSupport.waitFor(() -> mine().getIntValue("sex") == 2);
        TestSupport.waitFor(() -> "女".equals(text(root, R.id.tv_my_basic_info_sex)));

        tap(root.findViewById(R.id.tv_my_basic_info_date_of_birth));
        DatePickerView date = (DatePickerView) inDialog(fm, R.id.dpv_choose_birth);
        date.setSelectedYear(1990);
        // The month is passed as 5 and stored as 05, so the picker's months are not counted from
        // zero here.
        date.setSelectedMonth(5);
        date.setSelectedDay(6);
        tap(inDialog(fm, R.id.tv_confirm));
        TestSupport.waitFor(() -> "1990-05-06".equals(mine().getString("birthdate")));

        tap(root.findViewById(R.id.tv_my_basic_info_current_city));
        // Confirming the city dialog without choosing anything stores its default district code
        // and shows the matching three-level name.
        tap(inDialog(fm, R.id.tv_confirm));
        TestSupport.waitFor(() -> "110101".equals(mine().getString("area_id")));
        TestSupport.waitFor(() -> "北京市 北京城区 东城区".equals(text(root, R.id.tv_my_basic_info_current_city)));
    }

    @Test
    public void viewAndEditMyDetailsAndContacts() {
        openMe("13900000001");
        MyBasicInfoActivity info = open(meTab.getActivity(), R.id.tv_find_my_info, MyBasicInfoActivity.class);
        // The details screen is opened from the basic-info screen, not from the Me tab.
        MyDetailsInfoActivity details = open(info, R.id.tv_my_basic_info_details_info, MyDetailsInfoActivity.class);
        View root = details.getWindow().getDecorView();
        FragmentManager fm = details.getSupportFragmentManager();
        // d is read once and the waits below keep checking that same object, so they only pass if
        // the server updates the details in place.
        JSONObject d = mine().getJSONObject("details");
        TestSupport.waitFor(() -> text(root, R.id.tv_my_details_info_profession).equals("IT/互联网"));
        assertEquals("175", text(root, R.id.tv_my_details_info_body_height));
        assertEquals("宁夏回族自治区 银川市 金凤区", text(root, R.id.tv_my_details_info_hometown));
        assertEquals("maqing_yc", text(root, R.id.tv_my_details_info_wechat));
        assertEquals("13900000001", text(root, R.id.tv_my_details_info_phone));

        tap(root.findViewById(R.id.tv_my_details_info_body_height));
        // Wheel option 60 is expected to be stored and shown as height 180.
        pickWheelOption(fm, 60);
        TestSupport.waitFor(() -> "180".equals(d.getString("height")));
        TestSupport.waitFor(() -> "180".equals(text(root, R.id.tv_my_details_info_body_height)));

        tap(root.findViewById(R.id.tv_my_details_info_hometown));
        // Confirming the default hometown stores province, city and district codes joined by
        // commas.
        tap(inDialog(fm, R.id.tv_confirm));
        TestSupport.waitFor(() -> "110000,110100,110101".equals(d.getString("hometown")));

        tap(root.findViewById(R.id.tv_my_details_info_email));
        edit(fm, "qing@mail.cn");
        TestSupport.waitFor(() -> "qing@mail.cn".equals(mine().getJSONObject("contact").getString("email")));
        TestSupport.waitFor(() -> "qing@mail.cn".equals(text(root, R.id.tv_my_details_info_email)));
    }

    @Test
    public void myGalleryAlbumsAddAndDeletePhotos() throws Exception {
        openMe("13900000001");
        MyGalleryActivity gallery = open(meTab.getActivity(), R.id.tv_find_my_album, MyGalleryActivity.class);
        RecyclerView albums = gallery.findViewById(R.id.rv_user_gallery);
        // The seed account has three albums, and the third is the display album holding two
        // photos.
        TestSupport.waitFor(() -> laidOut(albums).getChildCount() == 3);
        assertEquals("展示相册", text(laidOut(albums).getChildAt(2), R.id.tv_member_album_title));
        assertEquals("照片 2 张", text(laidOut(albums).getChildAt(2), R.id.tv_member_album_count));
        tap(laidOut(albums).getChildAt(2).findViewById(R.id.cl_member_album_container));
        GalleryPhotoListActivity photos = startNext(gallery, GalleryPhotoListActivity.class);
        // The album id comes from the launching intent and is used to count that album's rows on
        // the server.
        String albumId = photos.getIntent().getStringExtra("KEY_ALBUM_ID");
        RecyclerView grid = photos.findViewById(R.id.rv_gallery_photo_list);
        TestSupport.waitFor(() -> laidOut(grid).getChildCount() == 2);

        // The title bar's right text opens the add-photo sheet, whose option 1 is the gallery
        // pick.
        tap(((TitleBar) photos.findViewById(R.id.tv_gallery_photo_list)).getRightTv());
        tapSheet(photos.getSupportFragmentManager(), 1);
        Intent two = new Intent();
        // Two picks are returned as one ClipData, a 400×300 image and a 300×400 image, so one
        // result adds both.
        two.setClipData(ClipData.newRawUri("", png(400, 300)));
        two.getClipData().addItem(new ClipData.Item(png(300, 400)));
        answerPick(photos, Intent.ACTION_GET_CONTENT, two);
        TestSupport.waitFor(() -> laidOut(grid).getChildCount() == 4);
        // The two seed photos plus two uploads give 4 rows both in the grid and on the server.
        assertEquals(4, rows("photos", "album_id", albumId));

        // Long-pressing a photo and choosing option 0 deletes it, leaving 3.
        laidOut(grid).getChildAt(0).performLongClick();
        tapSheet(photos.getSupportFragmentManager(), 0);
        TestSupport.waitFor(() -> laidOut(grid).getChildCount() == 3);
        assertEquals(3, rows("photos", "album_id", albumId));
        // The album list behind this screen is still alive and must update its count to 3 as well.
        TestSupport.waitFor(() -> text(laidOut(albums).getChildAt(2), R.id.tv_member_album_count).equals("照片 3 张"));
    }

    @Test
    public void setAnAlbumPhotoAsMyPortraitOrCover() {
        openMe("13900000001");
        String oldPortrait = mine().getJSONObject("portrait").getString("image_id");
        String oldCover = mine().getJSONObject("cover").getString("image_id");
        // After these two repository calls the portrait and cover point at the uploaded image. The
        // final asserts can therefore only pass if setting photo 1 of albums 0 and 1 brings back
        // the ids recorded before.
        String upload = "[{\"sourcePath\":\"http://image.appsite.example/seed/portrait_2.png\",\"width\":200,\"height\":200}]";
        TestSupport.await(HomeRepository.create().updatePortrait(upload));
        TestSupport.await(HomeRepository.create().updateCover(upload));
        MyGalleryActivity gallery = open(meTab.getActivity(), R.id.tv_find_my_album, MyGalleryActivity.class);
        RecyclerView albums = gallery.findViewById(R.id.rv_user_gallery);
        TestSupport.waitFor(() -> laidOut(albums).getChildCount() == 3);
        String[] done = {"设置头像成功", "设置相册成功"};
        for (int album = 0; album < 2; album++) {
            tap(laidOut(albums).getChildAt(album).findViewById(R.id.cl_member_album_container));
            GalleryPhotoListActivity photos = startNext(gallery, GalleryPhotoListActivity.class);
            RecyclerView rv = photos.findViewById(R.id.rv_gallery_photo_list);
            TestSupport.waitFor(() -> laidOut(rv).getChildCount() == 2);
            laidOut(rv).getChildAt(1).performLongClick();
            tapSheet(photos.getSupportFragmentManager(), 0);
            // Copied into an effectively final local so the lambda can use it.
            String expected = done[album];
            TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(oldCover, mine().getJSONObject("cover").getString("image_id"));
        assertEquals(oldPortrait, mine().getJSONObject("portrait").getString("image_id"));
    }

    @Test
    public void myDynamicsListAndDeletingOne() {
        openMe("13900000001");
        CreatedListActivity created = open(meTab.getActivity(), R.id.ll_find_dynamic, CreatedListActivity.class);
        RecyclerView rv = created.findViewById(R.id.rv_created_list);
        // The seed account has two dynamics; the first is deleted through its more menu and a
        // confirming AlertDialog.
        TestSupport.waitFor(() -> laidOut(rv).getChildCount() == 2);
        assertEquals("周末去了贺兰山，天气很好。", text(laidOut(rv).getChildAt(0), R.id.etv_item_moment_home_normal_content));
        tap(laidOut(rv).getChildAt(0).findViewById(R.id.tv_item_moment_more));
        tap(inDialog(created.getSupportFragmentManager(), R.id.tv_delete_dynamic));
        ((AlertDialog) shownDialog(created.getSupportFragmentManager()).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> laidOut(rv).getChildCount() == 1);
        // One dynamic remains for this member on the server.
        assertEquals(1, rows("dynamics", "member_id", me.getMember_id()));
    }

    @Test
    public void myCollectedMomentsAndUncollectingOne() {
        openMe("13900000001");
        // The moment is found by the start of its content on page 1; get() throws if the seed
        // lacks it.
        String circleId = TestSupport.await(MomentRepository.create().getMomentList(1)).getData().stream()
                .filter(m -> m.getContent().startsWith("今天给学生们")).findFirst().get().getCircle_id();
        TestSupport.await(MomentRepository.create().collectMoment(circleId));
        CollectionListActivity collected = open(meTab.getActivity(), R.id.tv_find_my_collection, CollectionListActivity.class);
        RecyclerView rv = collected.findViewById(R.id.rv_collection_list);
        TestSupport.waitFor(() -> laidOut(rv).getChildCount() == 1);
        assertEquals("今天给学生们讲了丝绸之路的故事。", text(laidOut(rv).getChildAt(0), R.id.etv_item_moment_home_normal_content));
        tap(laidOut(rv).getChildAt(0).findViewById(R.id.tv_item_moment_more));
        tap(inDialog(collected.getSupportFragmentManager(), R.id.tv_cancel_collection));
        TestSupport.waitFor(() -> laidOut(rv).getChildCount() == 0);
        // The collect relation table is checked as a whole, so the moment collected above must be
        // the only collect row left after uncollecting.
        assertTrue(server.state().getJSONObject("rels").getJSONArray("collect").isEmpty());
    }
}
