package com.privovik.core;

import com.hwangjr.rxbus.Bus;

/**
 * The app's one event bus. Events go by tag and parameter type to the @Subscribe methods of the
 * registered objects; posting needs a non-null event.
 */
public final class RxBus {

    private RxBus() {
    }

    public static Bus getDefault() {
        return com.hwangjr.rxbus.RxBus.get();
    }
}
