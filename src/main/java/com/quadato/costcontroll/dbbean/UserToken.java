package com.quadato.costcontroll.dbbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The login token of the signed-in user, stored as a single row with id 0.
 * Java rather than Kotlin because callers read the value both as a field (x.token) and through the
 * getter (x.getToken()). Realm needs the no-argument constructor.
 */
public class UserToken extends RealmObject {

    @PrimaryKey
    public int id;

    public String token;

    public UserToken() {
    }

    public UserToken(int id, String token) {
        this.id = id;
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
