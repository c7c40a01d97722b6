// Stand-in for Realm (io.realm; served only as an Android native build): a query over one model
// class of a store, by field equality.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>(1);
    private final List<Object> values = new ArrayList<>(1);

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * An unknown field fails only when findFirst tests a stored object, unlike Realm, which
     * rejects it while building the query.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public E findFirst() {
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                realm.touched(object);
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(Realm.field(clazz, fields.get(i)), object);
            if (actual == null ? values.get(i) != null : !actual.equals(values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
