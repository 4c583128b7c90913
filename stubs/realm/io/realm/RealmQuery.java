// Stand-in for io.realm.RealmQuery (Realm Java). The served Realm artifact needs its native
// library and its bytecode transformer, neither of which runs in this build. The app never adds
// conditions (no equalTo/sort), so a query matches every row of its class.
package io.realm;

import java.util.List;

/** Query over all rows of one model class. */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** The first stored row of the class, or null if there is none. */
    public E findFirst() {
        List<E> rows = realm.rows(clazz);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every stored row of the class, in insertion order. */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm.rows(clazz));
    }

    /** Same as findAll: the in-process store answers at once, so the results are already loaded. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }
}
