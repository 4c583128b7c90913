// Stand-in for io.realm.RealmResults (Realm Java). The served Realm artifact needs its native
// library and its bytecode transformer, neither of which runs in this build. Here it is a
// read-only snapshot list of the rows a query matched, in insertion order.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Rows found by RealmQuery.findAll / findAllAsync; the app reads them by index. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = new ArrayList<E>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
