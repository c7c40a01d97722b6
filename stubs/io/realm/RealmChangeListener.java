// Stand-in for Realm (io.realm; served only as an Android native build): told when a stored
// object changed.
package io.realm;

public interface RealmChangeListener<T> {

    void onChange(T t);
}
