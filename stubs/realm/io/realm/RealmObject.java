// Stand-in for io.realm.RealmObject (Realm Java). The served Realm artifact needs its native
// library and its bytecode transformer, neither of which runs in this build. The app's model
// classes only extend it; no RealmObject member is called.
package io.realm;

/** Base class of the app's stored model classes. */
public abstract class RealmObject implements RealmModel {
    public RealmObject() {
    }
}
