package com.privovik.imuslim.app;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * Robolectric's application for the tests (it picks Test + the manifest's class by name): each test
 * gets a new App, but LeakCanary keeps its installed watcher in a static field and refuses a second
 * install, so that field is cleared first.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
