// Stand-in for Realm (io.realm; served only as an Android native build): marker of model objects.
package io.realm;

public interface RealmModel {
}
