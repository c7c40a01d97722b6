/*
 * Starts the app as a user would and records its first main screen. A freshly seeded server is
 * started, SplashMainActivity is set up, and the test waits for the activity it starts. That
 * activity is then built from the same intent and given time to load. Its decor view is laid out
 * at 1080x1920, every visible non-empty text is printed depth-first, and the screen is drawn into
 * a PNG file. NATIVE graphics mode lets the drawing produce real pixels.
 */
package com.privovik.imuslim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privovik.imuslim.features.main.SplashMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host for a start by hand (README): Robolectric creates App, the stand-in server runs in
 * process, SplashMainActivity starts and hands on to MainActivity as the app does; the texts on the
 * screen are printed and the screen is written to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        TestSupport.freshServer();
        Activity splash = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        // The splash hands on after a delay or background work. peekNextStartedActivity does not
        // consume the intent, so getNextStartedActivity can take it on the next line.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class comes from the intent's component, so whichever screen the splash chose is
        // started, with the splash's extras.
        ActivityController<?> main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // settle runs the looper for about 300 ms. The extra waitFor then does one more 100 ms
        // idle pass so late results can bind.
        TestSupport.settle();
        TestSupport.waitFor(() -> true);
        View screen = main.get().getWindow().getDecorView();
        // An explicit measure and layout give the view tree the bitmap's exact size before
        // drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        System.out.println("== " + main.get().getClass().getSimpleName());
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/app-start.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
