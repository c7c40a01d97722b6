/*
 * Wheel-picker dialog over strings; the factory stores the option list in the arguments under
 * "KEY_OPTIONS_DATA" for the generic wheel base class.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;

import java.util.ArrayList;

public class OptionsDialog extends BaseWheelDialog<OptionsDialog,String> {
    public static OptionsDialog newInstance(ArrayList<String> list) {
        Bundle args = new Bundle();
        args.putStringArrayList("KEY_OPTIONS_DATA", list);
        OptionsDialog fragment = new OptionsDialog();
        fragment.setArguments(args);
        return fragment;
    }
}
