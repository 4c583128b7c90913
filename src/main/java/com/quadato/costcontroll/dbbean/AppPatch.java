package com.quadato.costcontroll.dbbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Hot-fix patch check bookkeeping, one row with id 0: when a patch was last asked for (epoch
 * milliseconds as text) and how many times it was asked that day (a count as text).
 * Java rather than Kotlin to match the other Realm beans, with public fields and getters. Realm
 * needs the no-argument constructor.
 */
public class AppPatch extends RealmObject {

    @PrimaryKey
    public int id;

    public String last_date;

    public String count;

    public AppPatch() {
    }

    public AppPatch(int id, String last_date, String count) {
        this.id = id;
        this.last_date = last_date;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
