package com.privovik.imuslim.data.db;

import com.privovik.imuslim.data.AppCache;
import com.privovik.imuslim.data.db.module.FindDotModule;
import com.privovik.imuslim.data.entities.CountInfoEntity;
import com.privovik.imuslim.data.entities.FindDotEntity;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Red dots of the "mine" page, one FindDotEntity per member. Moment and shop hold -1 (a plain
 * dot) or 0 (none); system messages and board messages hold unread counts.
 */
public class FindDotHelper {

    private static final String REALM_NAME = "find_dot.realm";
    private static final String FIELD_MEMBER_ID = "memberId";

    private FindDotHelper() {
    }

    public static Realm getRealmInstance() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .modules(new FindDotModule())
                .build());
    }

    /**
     * Saves the current member's dots from the server's counts, replacing the stored ones.
     */
    public static void insertOrUpdate(Realm realm, CountInfoEntity countInfo) {
        final FindDotEntity dot = new FindDotEntity();
        dot.setMemberId(AppCache.getCurrentMemberId());
        dot.setMomentCount(countInfo.hasNewCircle() ? -1 : 0);
        dot.setShopCount(countInfo.hasNewGoods() ? -1 : 0);
        dot.setSysMsgCount(countInfo.getUnread_msg_number());
        dot.setMessageCount(Integer.parseInt(AppCache.isEmpty2Zero(countInfo.getUnread_bord_number())));
        realm.executeTransaction(r -> r.insertOrUpdate(dot));
    }

    /**
     * The current member's stored dots, live: it changes with later writes. Null before the first
     * insertOrUpdate for this member.
     */
    public static FindDotEntity findDot(Realm realm) {
        return realm.where(FindDotEntity.class)
                .equalTo(FIELD_MEMBER_ID, AppCache.getCurrentMemberId())
                .findFirst();
    }

    /**
     * The moments were seen, so their dot goes.
     */
    public static void momentCountReduce() {
        reduce(dot -> dot.setMomentCount(0));
    }

    /**
     * One system message was read.
     */
    public static void sysMsgCountReduce() {
        reduce(dot -> dot.setSysMsgCount(Math.max(dot.getSysMsgCount() - 1, 0)));
    }

    /**
     * One board message was read.
     */
    public static void messageCountReduce() {
        reduce(dot -> dot.setMessageCount(Math.max(dot.getMessageCount() - 1, 0)));
    }

    /**
     * Opens, changes and closes its own Realm; nothing happens while the member has no dots stored.
     */
    private static void reduce(Reducer reducer) {
        final Realm realm = getRealmInstance();
        realm.executeTransaction(r -> {
            final FindDotEntity dot = findDot(r);
            if (dot != null) {
                reducer.reduce(dot);
            }
        });
        RealmHelper.close(realm);
    }

    private interface Reducer {
        void reduce(FindDotEntity dot);
    }
}
