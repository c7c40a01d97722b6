package com.privovik.imuslim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.repositories.LoginRepository;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import example.appsite.ApiServer;
import io.reactivex.Observable;

/**
 * What the tests share: a freshly seeded stand-in server that the app reaches, waiting for the app's
 * background requests, and a login as the app's own repository does it.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts a new stand-in server, seeded afresh, and points the app's HTTP at it. */
    public static ApiServer freshServer() {
        ApiServer.startForApp().stop();
        return ApiServer.startForApp();
    }

    /** Runs the main looper until the condition holds; requests finish on io threads meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work run for a while (for checks that something did not happen). */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Subscribes and waits for the first item on the main looper. */
    public static <T> T await(Observable<T> source) {
        AtomicReference<T> item = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        source.subscribe(item::set, error::set);
        waitFor(() -> item.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return item.get();
    }

    /** Logs in with the phone's SMS code through LoginRepository and keeps the session as the app does. */
    public static LoginEntity login(ApiServer server, String phone) {
        LoginRepository repository = LoginRepository.create();
        await(repository.getCode(phone));
        BaseData<LoginEntity> data = await(repository.doLogin(phone, server.lastSmsCode(phone), "test", "000,000"));
        repository.saveLoginInfo(data.getData());
        return data.getData();
    }
}
