// Stand-in for blankj utilcode (com.blankj.utilcode.util). The served builds of utilcode are
// AndroidX-only and cannot sit beside the support library, so this package holds only the utils
// and members the app calls, written from its calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager getManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showSoftInput(View view) {
        InputMethodManager manager = getManager(view);
        if (manager == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /** Closes the soft keyboard of the view's window. */
    public static void hideSoftInput(View view) {
        InputMethodManager manager = getManager(view);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
