package com.privovik.imuslim.data.db;

import io.realm.Realm;

public class RealmHelper {

    private RealmHelper() {
    }

    /**
     * Closes the Realm. Null or an already closed Realm is allowed, for callers that may never
     * have opened one.
     */
    public static void close(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
