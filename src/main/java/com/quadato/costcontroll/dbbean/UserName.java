package com.quadato.costcontroll.dbbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user name of the signed-in user, stored as a single row with id 0.
 * Java rather than Kotlin because callers read the value both as a field (x.name) and through the
 * getter (x.getName()). Realm needs the no-argument constructor.
 */
public class UserName extends RealmObject {

    @PrimaryKey
    public int id;

    public String name;

    public UserName() {
    }

    public UserName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
