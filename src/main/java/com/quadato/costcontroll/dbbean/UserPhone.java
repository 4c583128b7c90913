package com.quadato.costcontroll.dbbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The phone number of the signed-in user, stored as a single row with id 0.
 * Java rather than Kotlin because callers read the value both as a field (x.phone) and through the
 * getter (x.getPhone()). Realm needs the no-argument constructor.
 */
public class UserPhone extends RealmObject {

    @PrimaryKey
    public int id;

    public String phone;

    public UserPhone() {
    }

    public UserPhone(int id, String phone) {
        this.id = id;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
