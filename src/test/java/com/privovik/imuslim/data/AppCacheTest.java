/*
 * Checks AppCache's saved session rules on KCache: values are written through AppCache's setters,
 * the cache is reopened with restartCache as a new process would, and they are read back through
 * its getters. The tests cover login and logout, a VIP expiry that is checked against the clock,
 * and the update methods that refuse out-of-range input.
 */
package com.privovik.imuslim.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.AppUtils;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.entities.StateEntity;
import com.privovik.imuslim.data.entities.UserInfoEntity;
import com.privovik.imuslim.data.entities.VersionEntity;
import com.zyyoona7.cachemanager.KCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppCache's rules on KCache: login and token, what a logout keeps, VIP expiry, the update guards. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {

    @Test
    public void loginKeepsTokenAcrossRestartAndClearLoginInfoKeepsAliasStateAndVersion() {
        // Logs in through the server, so the token and member id come from its response rather
        // than being set by hand.
        LoginEntity login = TestSupport.login(TestSupport.freshServer(), "13900000001");
        AppCache.setAliasState();
        AppCache.saveVersionInfo(new VersionEntity());
        // Reopening here means every assertion below checks values that survive a reopen, not only
        // what the earlier calls just wrote.
        restartCache();

        assertTrue(AppCache.isLogin());
        assertEquals(login.getToken(), AppCache.getToken());
        assertEquals(login.getMember_id(), AppCache.getCurrentMemberId());
        assertTrue(AppCache.isBasicStatus());

        // After the logout, member id, push alias, basic status and VIP expiry read as empty or 0,
        // but the alias flag and the version info are expected to outlive it.
        AppCache.clearLoginInfo();
        assertFalse(AppCache.isLogin());
        assertEquals("", AppCache.getCurrentMemberId());
        assertEquals("", AppCache.getPushAlias());
        assertFalse(AppCache.isBasicStatus());
        assertEquals(0, AppCache.getVipExpTime());
        assertTrue(AppCache.isSetAlias());
        assertNotNull(AppCache.getVersionInfo());
    }

    @Test
    public void vipEndsByItselfWhenItsExpiryPassesAlsoAfterRestart() throws Exception {
        LoginEntity login = new LoginEntity();
        login.setType(2);
        // Expiry is in epoch seconds, so now / 1000 + 2 lies two seconds ahead; for example, a
        // clock at 1000 s gives an expiry of 1002 s.
        login.setVip_expire_time(System.currentTimeMillis() / 1000 + 2);
        AppCache.saveLoginInfo(login);
        restartCache();
        assertTrue(AppCache.isVip());

        // Sleeping 2.1 s crosses the 2 s expiry, and isVip turns false with no call in between,
        // while the stored type 2 is kept.
        Thread.sleep(2100);
        assertFalse(AppCache.isVip());
        assertEquals(2, AppCache.getVipType());

        StateEntity renewed = new StateEntity();
        renewed.setType(3);
        renewed.setVip_expire_time(System.currentTimeMillis() / 1000 + 3600);
        // A later expiry, one hour ahead, brings VIP back through updateLoginInfo without a new
        // login.
        AppCache.updateLoginInfo(renewed);
        assertTrue(AppCache.isVip());
    }

    @Test
    public void updatesIgnoreEmptyNegativeAndOutOfRangeValues() {
        LoginEntity login = new LoginEntity();
        login.setUsername("马青");
        login.setSelf_introduce("你好");
        login.setSex(1);
        login.setContact_is_show(1);
        AppCache.saveLoginInfo(login);
        UserInfoEntity user = new UserInfoEntity();
        user.setAge(30);
        AppCache.saveUserInfo(user);

        // Empty or null text, a negative sex or age, and 2 for contact visibility must all be
        // refused, so the saved values stay as they were.
        AppCache.updateUsername("");
        AppCache.updateSelfIntro(null);
        AppCache.updateSex(-1);
        AppCache.updateAge(-1);
        AppCache.updateContactIsShow(2);
        assertEquals("马青", AppCache.getLoginInfo().getUsername());
        assertEquals("你好", AppCache.getLoginInfo().getSelf_introduce());
        assertEquals(1, AppCache.getLoginInfo().getSex());
        assertEquals(30, AppCache.getUserInfo().getAge());
        assertEquals(1, AppCache.getContactIsShow());

        // 0 is accepted for sex, age and visibility. The new name is read from the user info
        // although it was first saved in the login info, so updateUsername also writes the
        // user-info record.
        AppCache.updateUsername("青");
        AppCache.updateSex(0);
        AppCache.updateAge(0);
        AppCache.updateContactIsShow(0);
        assertEquals("青", AppCache.getUserInfo().getUsername());
        assertEquals(0, AppCache.getLoginInfo().getSex());
        assertEquals(0, AppCache.getUserInfo().getAge());
        assertEquals(0, AppCache.getContactIsShow());
    }

    /** Opens the cache again on the path that App uses, as a new process would. */
    private static void restartCache() {
        // Passes the running app's version code and a 50 MB limit (50 * 1024 * 1024 = 52428800
        // bytes).
        KCache.init(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + "/diskCache",
                AppUtils.getAppVersionCode(), 50 * 1024 * 1024);
    }
}
