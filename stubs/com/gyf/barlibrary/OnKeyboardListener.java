/*
 * Stand-in for ImmersionBar's keyboard listener (com.gyf.barlibrary, 2.3.x package name), written
 * from the base classes that feed it to their screens.
 */
package com.gyf.barlibrary;

public interface OnKeyboardListener {

    /**
     * @param isPopup        true while the soft keyboard is shown.
     * @param keyboardHeight its height in pixels; 0 when it is hidden.
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
