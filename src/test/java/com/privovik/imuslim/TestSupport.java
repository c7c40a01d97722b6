package com.privovik.imuslim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.privovik.imuslim.data.entities.BaseData;
import com.privovik.imuslim.data.entities.LoginEntity;
import com.privovik.imuslim.data.repositories.LoginRepository;
import com.privovik.imuslim.features.main.MainActivity;
import com.privovik.imuslim.features.main.find.FindFragmentV2;
import com.privovik.imuslim.widgets.SettingItemLayout;
import com.zyyoona7.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import example.appsite.ApiServer;
import io.reactivex.Observable;

/**
 * What the tests share: a freshly seeded stand-in server that the app reaches, waiting for the app's
 * background requests, a login as the app's own repository does it, and the small steps a user takes
 * on the screens (tap, open the next screen, read a row, answer a dialog) with reads of the server's state.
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

    /** Takes the device's network away (false) or gives it back (true) for the app's next requests. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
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

    /** Taps a view the way a user does (past the screens' 300 ms double-tap guard). */
    public static void tap(View view) {
        waitFor(() -> true);
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        waitFor(() -> true);
    }

    /** Logs in with the phone (no login for null), starts MainActivity and opens its Me tab; returns the tab. */
    public static FindFragmentV2 openMe(ApiServer server, String phone) {
        if (phone != null) {
            login(server, phone);
        }
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(((ViewGroup) main.findViewById(R.id.bbl_main)).getChildAt(MainActivity.FRAGMENT_FIND));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragmentV2) {
                return (FindFragmentV2) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The intent that the activity started last, checked to be for that screen. */
    public static Intent startedIntent(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen that the activity started last (checked to be that screen) and returns it. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(from, type)).setup().get();
    }

    /** Answers the picker that the screen started for a result (checked to be the action) with OK and the answer. */
    public static void answerPick(Activity host, String action, Intent answer) {
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /** The row's view at the adapter position, scrolled to and bound. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's view at the position, after laying the list out at 1080x1920 (scrolled to first). */
    public static View laidOutRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list laid out at 1080x1920, so that its rows are its children. */
    public static RecyclerView laidOut(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (RecyclerView) list;
    }

    /** The text that the view in the row at the position shows. */
    public static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The text that the view on the screen shows. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text that the view under root shows (a SettingItemLayout's right-hand text). */
    public static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof SettingItemLayout ? ((SettingItemLayout) v).getRightText() : ((TextView) v).getText().toString();
    }

    /** The WebView in the view's tree, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog fragment that the manager shows last (after pending work has run), or null. */
    public static DialogFragment shownDialog(FragmentManager fm) {
        waitFor(() -> true);
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                found = (DialogFragment) f;
            }
        }
        return found;
    }

    /** Taps a row of the bottom sheet that the manager shows and returns the row's text. */
    public static String tapSheet(FragmentManager fm, int row) {
        View item = laidOut(shownDialog(fm).getDialog().findViewById(R.id.rv_bottom_sheet)).getChildAt(row);
        String label = ((TextView) item.findViewById(R.id.tv_item_bottom_sheet)).getText().toString();
        tap(item);
        return label;
    }

    /** Picks the option at the position in the wheel dialog that the manager shows and confirms it. */
    public static void pickWheelOption(FragmentManager fm, int position) {
        DialogFragment options = shownDialog(fm);
        ((WheelView<?>) options.getDialog().findViewById(R.id.wv_options)).setSelectedItemPosition(position);
        tap(options.getDialog().findViewById(R.id.tv_confirm));
    }

    /** Taps a row of the list in the dialog now showing (bottom sheet or share sheet) and lets it settle. */
    public static void tapDialogRow(int listId, int position) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        row(ShadowDialog.getLatestDialog().findViewById(listId), position).performClick();
        settle();
    }

    /** The alert dialog now showing, checked to say the message. */
    public static AlertDialog alert(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Reads the file at the URL (through the app's way to the stand-in server). */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The member id of the server's member with the phone. */
    public static String memberIdOf(ApiServer server, String phone) {
        synchronized (server.state()) {
            for (Object m : server.state().getJSONObject("members").values()) {
                if (phone.equals(((JSONObject) m).getString("phone"))) {
                    return ((JSONObject) m).getString("member_id");
                }
            }
        }
        throw new AssertionError(phone);
    }

    /** The circle id of the member's first moment on the server. */
    public static String circleOf(ApiServer server, String memberId) {
        synchronized (server.state()) {
            for (Object x : server.state().getJSONObject("moments").values()) {
                if (memberId.equals(((JSONObject) x).getString("member_id"))) {
                    return ((JSONObject) x).getString("circle_id");
                }
            }
        }
        throw new AssertionError(memberId);
    }

    /** Whether the server holds the relation (follow, black, praise, collect, ...) from a to b. */
    public static boolean related(ApiServer server, String rel, String a, String b) {
        synchronized (server.state()) {
            for (Object o : server.state().getJSONObject("rels").getJSONArray(rel)) {
                if (a.equals(((JSONObject) o).getString("a")) && b.equals(((JSONObject) o).getString("b"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
