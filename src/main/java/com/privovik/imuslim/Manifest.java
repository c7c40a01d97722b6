/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.privovik.imuslim;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.privovik.imuslim.permission.JPUSH_MESSAGE";
    }
}
