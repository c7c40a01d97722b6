package com.privovik.core.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Application base: gives the utilities the application context before the app's own onCreate
 * goes on. It runs in every process of the app, so it does nothing more.
 */
public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
