/*
 * Wheel-picker dialog over integers. The factory passes the list as a Serializable argument under
 * "KEY_OPTIONS_DATA". An optional format string, set through setFormat, is applied to the wheel
 * when the base class customizes it.
 */
package com.privovik.imuslim.widgets.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;

public class OptionsIntegerDialog extends BaseWheelDialog<OptionsIntegerDialog, Integer> {

    private String mFormat = "";

    public static OptionsIntegerDialog newInstance(ArrayList<Integer> data) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_OPTIONS_DATA", data);
        OptionsIntegerDialog fragment = new OptionsIntegerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void customizedWheelView(WheelView<Integer> wheelView) {
        super.customizedWheelView(wheelView);
        // An empty format, the default, leaves the wheel's own integer display unchanged.
        if (!TextUtils.isEmpty(mFormat)) {
            wheelView.setIntegerNeedFormat(mFormat);
        }
    }

    /**
     * Must be called before the wheel is customized; a later call changes the field but not the
     * wheel that is already shown.
     */
    public OptionsIntegerDialog setFormat(String format) {
        this.mFormat = format;
        return this;
    }

}
