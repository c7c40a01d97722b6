/*
 * Robolectric tests of app start-up, each run against a fresh ApiServer whose JSON state the test
 * edits under its lock before any activity is built. Most tests go through startFromSplash. It
 * builds SplashMainActivity from a launch intent, checks that the splash hands off to MainActivity
 * and finishes, then builds MainActivity from the forwarded intent so that extras such as the
 * JPush payload reach it. The tests cover the home list matching the server's listed members, the
 * permission path under the ad flag, disabled, expired and inactive sessions, the update dialog,
 * location upload and push routing. setUp grants storage and location permissions; tearDown clears
 * the amap.location property.
 */
package com.privovik.imuslim.features.main;

import static com.privovik.imuslim.TestSupport.alert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.imuslim.R;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.HomeRecommendEntity;
import com.privovik.imuslim.features.main.home.HomeAdapter;
import com.privovik.imuslim.features.main.leavemessage.LeaveMessageActivity;
import com.privovik.imuslim.features.message.MyNoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import cn.jpush.android.api.JPushInterface;
import example.appsite.ApiServer;

/** The start from the splash, the session at start, location and push routing. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Replaced in setUp for every test, so state edits such as clearing tokens never carry into
     * the next test.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
        // READ_PHONE_STATE is left out on purpose: the ad-flag test relies on it still being
        // missing so the splash has something to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Two tests set this property, and clearing it here keeps their coordinates out of every
        // later test.
        System.clearProperty("amap.location");
    }

    @Test
    public void freshInstallGoesFromSplashToHomeTabWithTheServersMembers() {
        MainActivity main = startFromSplash(new Intent());
        // Expected names are the server members whose basic_status is 1. A TreeSet makes the
        // comparison ignore order and collapse repeated names.
        Set<String> listed = new TreeSet<>();
        synchronized (server.state()) {
            for (Object m : server.state().getJSONObject("members").values()) {
                if (((JSONObject) m).getIntValue("basic_status") == 1) {
                    listed.add(((JSONObject) m).getString("username"));
                }
            }
        }
        // The HomeAdapter sits somewhere below the main container, so homeList searches the view
        // tree for it rather than using a fixed id.
        HomeAdapter adapter = homeList(main.findViewById(R.id.fl_main_container));
        // The list loads asynchronously, so the comparison waits until the adapter holds as many
        // entries as the server lists.
        TestSupport.waitFor(() -> adapter.getData().size() == listed.size());
        Set<String> shown = new TreeSet<>();
        for (HomeRecommendEntity member : adapter.getData()) {
            shown.add(member.getUsername());
        }
        assertEquals(listed, shown);
        // findViewById returns the first matching view in the tree, which is the first row, so its
        // nickname must equal entry 0 of the data.
        assertEquals(adapter.getData().get(0).getUsername(), ((TextView) main.findViewById(R.id.tv_item_home_nick_name)).getText().toString());
        // A fresh install with the default config must not raise any dialog, such as the update
        // prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withTheAdFlagTheSplashAsksForPermissionsShowsNoAdAndGoesOn() {
        synchronized (server.state()) {
            // request_adv set to 1 turns on the splash path that requests permissions.
            server.state().getJSONObject("config").put("request_adv", 1);
        }
        SplashMainActivity denied = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(denied).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // A single PERMISSION_DENIED entry answers the request exactly as the shadow recorded it.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
        assertTrue(denied.isFinishing());
        // The settings intent is cleared so the second start below is judged only by its own
        // handoff.
        shadowOf(denied).clearNextStartedActivities();

        // With the missing permission granted, the splash is started again on the same flagged
        // config.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        long start = SystemClock.uptimeMillis();
        startFromSplash(new Intent());
        // The handoff to MainActivity comes only after at least 6000 ms of SystemClock uptime have
        // passed since this restart.
        assertTrue(SystemClock.uptimeMillis() - start >= 6000);
    }

    @Test
    public void aDisabledAccountIsToldSoAndLoggedOutAtStart() {
        // The token is kept so the test can check below that the server revoked it, not just that
        // the app forgot it.
        TestSupport.login(server, "13900000004");
        String token = AppCache.getToken();
        synchronized (server.state()) {
            server.member(AppCache.getCurrentMemberId()).put("user_enable", 0);
        }
        startFromSplash(new Intent());
        assertTrue(ShadowToast.showedToast("您已经被封禁了~"));
        assertTrue(ShadowToast.showedToast("你的账户因敏感内容或其他操作被管理员禁用，如想申诉请登陆官网联系"));
        assertFalse(AppCache.isLogin());
        // Logging out on a disabled account also removes the token from the server's token table.
        assertFalse(server.state().getJSONObject("tokens").containsKey(token));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialogInMain() {
        synchronized (server.state()) {
            // The test treats this version string as newer than the app's own, and the update
            // content is how alert() finds the dialog.
            server.state().getJSONObject("config").put("android_version", "1.0.10");
            server.state().getJSONObject("config").put("android_update_content", "新增私信功能");
        }
        MainActivity main = startFromSplash(new Intent());
        AlertDialog dialog = alert("新增私信功能");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the click's work run before the started activity is read.
        TestSupport.settle();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.appsite.example/download/app.apk", browser.getDataString());
    }

    @Test
    public void anExpiredTokenEndsTheSessionAtStartAndInMain() {
        TestSupport.login(server, "13900000005");
        synchronized (server.state()) {
            // Clearing the whole token table invalidates the session that login just created.
            server.state().getJSONObject("tokens").clear();
        }
        startFromSplash(new Intent());
        assertTrue(ShadowToast.showedToast("你的登陆已经过期，为保证操作安全请重新登陆。"));
        assertFalse(AppCache.isLogin());

        // The second half checks that the same expiry is caught from inside MainActivity: opening
        // the FRAGMENT_FIND tab issues a request, and that request ends the session and shows the
        // please-login view.
        TestSupport.login(server, "13900000005");
        synchronized (server.state()) {
            server.state().getJSONObject("tokens").clear();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bbl_main)).getChildAt(MainActivity.FRAGMENT_FIND).performClick();
        TestSupport.waitFor(() -> !AppCache.isLogin());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_find_please_login).getVisibility());
    }

    @Test
    public void anInactiveAccountAtStartIsLoggedOutWithANotice() {
        TestSupport.login(server, "13900000005");
        synchronized (server.state()) {
            server.member(AppCache.getCurrentMemberId()).put("status", "inactive");
        }
        // The splash is built directly because here the handoff only happens after the notice
        // dialog is confirmed.
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        AlertDialog dialog = alert("为了保证用户安全，你的账户已处于非活跃状态，请重新登录。");
        // The session is already gone while the dialog is still open, before the user presses
        // anything.
        assertFalse(AppCache.isLogin());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLocationIsSentToTheServerAfterLogin() {
        // The value is longitude then latitude, as the two asserts below read it.
        System.setProperty("amap.location", "87.62,43.82");
        TestSupport.login(server, "13900000006");
        JSONObject me = server.member(AppCache.getCurrentMemberId());
        // No splash is involved: MainActivity alone, with a logged-in member, sends the location
        // to the server.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> "87.62".equals(me.getString("longitude")));
        assertEquals("43.82", me.getString("latitude"));
    }

    @Test
    public void withoutTheLocationPermissionMainAsksToTurnLocationOn() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.location", "87.62,43.82");
        TestSupport.login(server, "13900000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = alert("为更好为您服务，请打开定位");
        // Earlier started activities are cleared so that only the intent from the negative button
        // is checked.
        shadowOf(main).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // With location denied, nothing reaches the server, so longitude stays unset.
        assertNull(server.member(AppCache.getCurrentMemberId()).getString("longitude"));
    }

    @Test
    public void aNotificationOfEachTypeOpensItsScreen() {
        // Each row pairs a push type with the activity it must open; two types share
        // MyNoticeActivity.
        String[][] routes = {{"sys_notice", MyNoticeActivity.class.getName()}, {"user_view", MyNoticeActivity.class.getName()},
                {"user_msg", LeaveMessageActivity.class.getName()}};
        for (String[] route : routes) {
            // The payload goes in JPushInterface.EXTRA_EXTRA, and startFromSplash carries it
            // through the splash into MainActivity.
            MainActivity main = startFromSplash(new Intent().putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + route[0] + "\"}"));
            TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(route[1], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // This part covers an already running MainActivity: start() builds an intent carrying the
        // type, and newIntent delivers it to the running instance instead of creating a new one.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.start(running.get(), "user_msg");
        running.newIntent(shadowOf(running.get()).getNextStartedActivity());
        TestSupport.waitFor(() -> shadowOf(running.get()).peekNextStartedActivity() != null);
        assertEquals(LeaveMessageActivity.class.getName(), shadowOf(running.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainActivity startFromSplash(Intent launch) {
        SplashMainActivity splash = Robolectric.buildActivity(SplashMainActivity.class, launch).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the splash's own intent so that every extra it forwarded is
        // present.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * A depth-first search that returns the first RecyclerView whose adapter is a HomeAdapter, or
     * null if there is none. For non-ViewGroup leaves the loop condition fails at once.
     */
    private static HomeAdapter homeList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeAdapter) {
            return (HomeAdapter) ((RecyclerView) view).getAdapter();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeAdapter found = homeList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
