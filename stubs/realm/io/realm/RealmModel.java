// Stand-in for io.realm.RealmModel (Realm Java). The served Realm artifact needs its native
// library and its bytecode transformer, neither of which runs in this build; this in-process
// store replaces it. Marker interface of every storable class.
package io.realm;

/** Marker for classes that can be stored in a Realm. */
public interface RealmModel {
}
