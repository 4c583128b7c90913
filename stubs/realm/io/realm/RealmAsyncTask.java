// Stand-in for io.realm.RealmAsyncTask (Realm Java). The served Realm artifact needs its native
// library and its bytecode transformer, neither of which runs in this build.
package io.realm;

/** Handle of an executeTransactionAsync call; cancelling it stops its callbacks from running. */
public interface RealmAsyncTask {
    void cancel();

    boolean isCancelled();
}
