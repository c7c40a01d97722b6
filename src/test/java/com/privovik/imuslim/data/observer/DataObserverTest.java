/*
 * Tests how DataObserver routes the server's answers to its callbacks: success goes to onSuccess,
 * a failure code to onFailure(int, String) and from there on to onFailure(String, Throwable), an
 * expired token to onLogout, and network errors to the String callback. Each test starts a fresh
 * server in setUp, sends repository calls through run, and checks what Recorder kept. Recorder
 * sets done only in its final callbacks, and run polls that flag.
 */
package com.privovik.imuslim.data.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privovik.core.utils.RxHelper;
import com.privovik.imuslim.TestSupport;
import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.repositories.HomeRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import example.appsite.ApiServer;
import io.reactivex.Observable;

/** How DataObserver routes the server's envelope codes and network errors, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataObserverTest {

    private ApiServer server;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own repository.
     */
    private final HomeRepository repository = HomeRepository.create();

    @Before
    public void setUp() {
        server = TestSupport.freshServer();
    }

    @Test
    public void successHandsOnDataAndOtherCodesReachOnFailureWithTheServersMessage() {
        // ioMain moves the call off the test thread, and run waits on the recorder's done flag
        // rather than on the stream.
        Recorder<List<?>> types = run(repository.getVipRechargeType().compose(RxHelper.ioMain()));
        assertEquals(3, types.data.size());

        TestSupport.login(server, "13900000002");
        // An unknown recharge type makes the server answer with code 404 and a message. Both reach
        // onFailure(int, String), and its default passes them on to the String callback, which is
        // the only place message and done are set.
        Recorder<?> unknownType = run(repository.recharge("999", 2).compose(RxHelper.ioMain()));
        assertNull(unknownType.data);
        assertEquals(404, unknownType.code);
        assertTrue(unknownType.message, unknownType.message.contains("会员类型"));
    }

    @Test
    public void expiredTokenLogsOutAndInactiveAccountGivesCodeMinus500() {
        TestSupport.login(server, "13900000002");
        // Emptying the server's token table under its lock makes the saved token unknown to the
        // server.
        synchronized (server.state()) {
            server.state().getJSONObject("tokens").clear();
        }
        Recorder<?> expired = run(repository.getRechargeRecord());
        // An expired token ends in onLogout, and afterwards no login is saved any more.
        assertTrue(expired.loggedOut);
        assertFalse(AppCache.isLogin());

        String id = TestSupport.login(server, "13900000002").getMember_id();
        synchronized (server.state()) {
            // An inactive account instead produces code -500 and, unlike an expired token, keeps
            // the login.
            server.member(id).put("status", "inactive");
        }
        Recorder<?> inactive = run(repository.getRechargeRecord());
        assertEquals(-500, inactive.code);
        assertTrue(AppCache.isLogin());
    }

    @Test
    public void networkErrorReachesOnFailureWithAMessageToShow() {
        // Once the server is stopped, the call fails with an IOException, which DataObserver turns
        // into a fixed message to show the user.
        server.stop();
        Recorder<?> offline = run(repository.getVipAllText());
        assertTrue(offline.error instanceof IOException);
        assertEquals("网络连接失败，请稍后重试", offline.message);
    }

    /**
     * The unchecked cast turns BaseData<? extends T> into BaseData<T>, so one Recorder fits every
     * repository call.
     */
    private static <T> Recorder<T> run(Observable<? extends BaseData<? extends T>> source) {
        Recorder<T> recorder = new Recorder<>();
        @SuppressWarnings("unchecked")
        Observable<BaseData<T>> typed = (Observable<BaseData<T>>) source;
        typed.subscribe(recorder);
        TestSupport.waitFor(() -> recorder.done);
        return recorder;
    }

    /** Keeps what reached each callback; the defaults of onFailure(int, String) and onLogout still run. */
    private static class Recorder<T> extends DataObserver<T> {
        /**
         * run polls done, and each final callback sets it only after storing what it received.
         */
        T data;
        int code;
        String message;
        Throwable error;
        boolean loggedOut;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String message, Throwable error) {
            this.message = message;
            this.error = error;
            done = true;
        }

        @Override
        protected void onFailure(int code, String message) {
            this.code = code;
            super.onFailure(code, message);
        }

        @Override
        protected void onLogout() {
            // super runs first, so the login is already cleared by the time done lets run return.
            super.onLogout();
            loggedOut = true;
            done = true;
        }
    }
}
