// Stand-in for Realm (io.realm; served only as an Android native build): base of model classes.
// An object returned by a query is the stored one itself, so it always shows the latest values;
// its change listeners run on the main looper after each transaction that wrote it.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {

    private transient List<RealmChangeListener<RealmModel>> listeners;

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (listeners == null) {
            listeners = new ArrayList<>(1);
        }
        listeners.add((RealmChangeListener<RealmModel>) listener);
    }

    public final void removeAllChangeListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    final void notifyChanged() {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            // A listener removed before the post runs is no longer told.
            if (listeners != null) {
                for (RealmChangeListener<RealmModel> listener : new ArrayList<>(listeners)) {
                    listener.onChange(this);
                }
            }
        });
    }
}
