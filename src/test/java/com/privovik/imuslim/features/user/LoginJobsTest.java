/*
 * Drives login, the first-profile form, logout and account cancelling under Robolectric against a
 * fresh ApiServer, checking toasts, AppCache and the server's member and token state. setUp grants
 * storage and location permissions and sets the amap.location system property; the login test
 * later finds that value in the member's location fields, and tearDown clears it. Dialog steps go
 * through dialog(), which waits for a showing dialog, and confirm, which taps the positive button
 * of the alert with the given message. refused taps the form's confirm button and checks the toast
 * naming the first missing field.
 */
package com.privovik.imuslim.features.user;

import static com.privovik.imuslim.TestSupport.alert;
import static com.privovik.imuslim.TestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.SplashMainActivity;
import com.privovik.imuslim.features.main.find.FirstEditActivity;
import com.zyyoona7.wheel.WheelView;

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

import javax.imageio.ImageIO;

import example.appsite.ApiServer;

/** Log in, complete the first profile, log out and cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Longitude then latitude: after login the whole string is stored as location and 38.49 as
        // latitude.
        System.setProperty("amap.location", "106.23,38.49");
    }

    @After
    public void tearDown() {
        // System properties last for the whole JVM, so this is cleared to keep the location out of
        // later tests.
        System.clearProperty("amap.location");
    }

    @Test
    public void logsInFromTheMeTabWithPhoneAndSmsCode() {
        MainActivity main = mainOnMeTab();
        main.findViewById(R.id.tv_find_please_login).performClick();
        LoginActivity login = startNext(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText("13900000002");
        login.findViewById(R.id.btn_login_get_verify_code).performClick();
        // The code is read back from the server's SMS record for this phone.
        TestSupport.waitFor(() -> server.lastSmsCode("13900000002") != null);
        ((EditText) login.findViewById(R.id.et_login_verify_code)).setText(server.lastSmsCode("13900000002"));
        login.findViewById(R.id.btn_login_submit).performClick();

        // Member 10002 belongs to phone 13900000002.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("10002", AppCache.getCurrentMemberId());
        assertEquals("106.23,38.49", server.member("10002").getString("location"));
        // Latitude is waited for separately, since it may be written after location.
        TestSupport.waitFor(() -> "38.49".equals(server.member("10002").getString("latitude")));
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_find_please_login).getVisibility() == View.GONE);
        assertEquals("海燕", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
    }

    @Test
    public void loginRefusesAWrongPhoneACodeOfTheWrongLengthAndAWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_phone_number);
        EditText code = login.findViewById(R.id.et_login_verify_code);
        // Ten digits: the refusal comes before any SMS is sent, so the server has no code for the
        // number.
        phone.setText("1390000000");
        login.findViewById(R.id.btn_login_get_verify_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSmsCode("1390000000"));

        phone.setText("13900000003");
        // A five-digit code is refused on the screen by the format toast.
        code.setText("12345");
        login.findViewById(R.id.btn_login_submit).performClick();
        assertEquals("手机号或验证码格式不正确", ShadowToast.getTextOfLatestToast());

        // A six-digit code that the server rejects: the test waits for the submit button to be
        // enabled again before reading the error toast.
        TestSupport.settle();
        code.setText("000000");
        login.findViewById(R.id.btn_login_submit).performClick();
        TestSupport.waitFor(() -> login.findViewById(R.id.btn_login_submit).isEnabled());
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(AppCache.isLogin());
    }

    @Test
    public void newMemberCompletesTheFirstProfileAndEachMissingFieldIsNamedInOrder() throws Exception {
        // An unseen number creates a new member, whose first-profile state sends the splash screen
        // on to FirstEditActivity.
        TestSupport.login(server, "13911112222");
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        FirstEditActivity edit = startNext(splash, FirstEditActivity.class);

        // The fields are refused in a fixed order: avatar, nickname, sex, intro, birthday, city,
        // nationality, religion. Each one is filled only after its refusal toast, so this order is
        // checked too.
        refused(edit, "请选择头像");
        edit.findViewById(R.id.cl_avatar_container).performClick();
        ((RecyclerView) dialog().findViewById(R.id.rv_bottom_sheet)).getChildAt(1).performClick();
        File picture = File.createTempFile("avatar", ".png");
        // A real 300 by 200 PNG file is handed back, so the avatar can be read and uploaded.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent picker = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        refused(edit, "请填写昵称");
        edit.findViewById(R.id.tv_first_edit_nick_name).performClick();
        ((EditText) dialog().findViewById(R.id.et_edit_content)).setText("新月");
        dialog().findViewById(R.id.tv_edit_confirm).performClick();
        refused(edit, "请选择性别");
        edit.findViewById(R.id.tv_first_edit_sex).performClick();
        ((WheelView<?>) dialog().findViewById(R.id.wv_options)).setSelectedItemPosition(1);
        dialog().findViewById(R.id.tv_confirm).performClick();
        refused(edit, "请填写个人简介");
        edit.findViewById(R.id.cl_layout_self_intro_edit).performClick();
        ((EditText) dialog().findViewById(R.id.et_edit_content)).setText("喜欢旅行。");
        dialog().findViewById(R.id.tv_edit_confirm).performClick();
        refused(edit, "请选择生日");
        edit.findViewById(R.id.tv_first_edit_date_of_birth).performClick();
        // Birthday, city, nationality and religion keep the wheels' first choices. These show on
        // the server as 110000, 110100, 110101, 回族 and 伊斯兰教.
        dialog().findViewById(R.id.tv_confirm).performClick();
        refused(edit, "请选择现居城市");
        edit.findViewById(R.id.tv_first_edit_current_city).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        refused(edit, "请选择民族");
        edit.findViewById(R.id.tv_first_edit_nationality).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        refused(edit, "请选择宗教");
        edit.findViewById(R.id.tv_first_edit_religion).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.settle();
        edit.findViewById(R.id.btn_first_edit_confirm).performClick();

        TestSupport.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // basic_status 1 is checked on the server member and in AppCache's login info.
        JSONObject me = server.member(AppCache.getCurrentMemberId());
        assertEquals(1, me.getIntValue("basic_status"));
        assertEquals("新月 2 喜欢旅行。 110000 110100 110101 回族 伊斯兰教", String.join(" ", me.getString("username"),
                me.getString("sex"), me.getString("self_introduce"), me.getString("province_id"), me.getString("city_id"),
                me.getString("area_id"), me.getString("national"), me.getString("religious")));
        assertEquals(1, AppCache.getLoginInfo().getBasic_status());
        // The uploaded portrait's sourcePath must answer with HTTP 200.
        HttpURLConnection avatar = (HttpURLConnection) new URL(me.getJSONObject("portrait").getString("sourcePath")).openConnection();
        assertEquals(200, avatar.getResponseCode());
    }

    @Test
    public void logsOutFromTheMeTab() {
        TestSupport.login(server, "13900000001");
        // The token is kept so the test can check that logout removed it from the server's tokens.
        String token = AppCache.getToken();
        MainActivity main = mainOnMeTab();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_find_please_login).getVisibility() == View.GONE);
        main.findViewById(R.id.tv_find_exit).performClick();
        confirm("确定退出吗？");
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_find_please_login).getVisibility() == View.VISIBLE);
        assertFalse(AppCache.isLogin());
        assertFalse(server.state().getJSONObject("tokens").containsKey(token));

        // Tapping exit again while logged out gives the 已退出 toast with no confirm dialog.
        TestSupport.settle();
        main.findViewById(R.id.tv_find_exit).performClick();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelsTheAccountFromThePrivacyScreen() {
        TestSupport.login(server, "13900000003");
        String id = AppCache.getCurrentMemberId();
        MainActivity main = mainOnMeTab();
        main.findViewById(R.id.tv_find_my_privacy).performClick();
        PrivacyActivity privacy = startNext(main, PrivacyActivity.class);
        privacy.findViewById(R.id.sil_black_logout).performClick();
        // Cancelling requires confirming this exact message; afterwards the member record is gone
        // from the server.
        confirm("注销操作后账户及所有信息将全部被清空,请谨慎操作,您确认注销吗？");
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_find_please_login).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.showedToast("注销成功！"));
        assertFalse(AppCache.isLogin());
        assertNull(server.member(id));
    }

    @Test
    public void withTheServerDownCancelIsRefusedButLogoutStillEndsTheSession() {
        TestSupport.login(server, "13900000003");
        MainActivity main = mainOnMeTab();
        main.findViewById(R.id.tv_find_my_privacy).performClick();
        PrivacyActivity privacy = startNext(main, PrivacyActivity.class);
        // The server is stopped after the privacy screen opens, so only the cancel request fails.
        server.stop();
        privacy.findViewById(R.id.sil_black_logout).performClick();
        confirm("注销操作后账户及所有信息将全部被清空,请谨慎操作,您确认注销吗？");
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络连接失败，请稍后重试"));
        // The failed cancel leaves the login in place.
        assertTrue(AppCache.isLogin());

        // Logout still ends the session with the server down.
        main.findViewById(R.id.tv_find_exit).performClick();
        confirm("确定退出吗？");
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_find_please_login).getVisibility() == View.VISIBLE);
        assertFalse(AppCache.isLogin());
    }

    private static void refused(FirstEditActivity edit, String message) {
        // Settled first so the previous dialog's work has run before the confirm tap.
        TestSupport.settle();
        edit.findViewById(R.id.btn_first_edit_confirm).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private static MainActivity mainOnMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bbl_main)).getChildAt(MainActivity.FRAGMENT_FIND).performClick();
        return main;
    }

    private static void confirm(String message) {
        alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static Dialog dialog() {
        // Requires the latest dialog to be showing, not just created.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
