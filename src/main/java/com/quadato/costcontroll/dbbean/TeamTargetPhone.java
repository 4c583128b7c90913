package com.quadato.costcontroll.dbbean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Team data kept as rows read by position: id 0 target phone, 1 team id, 2 team name, 3 member
 * role, 4 comma-separated project ids (see the callers).
 * Java rather than Kotlin because callers read the value both as a field (x.target_phone) and
 * through the getter (x.getTarget_phone()). Realm needs the no-argument constructor.
 */
public class TeamTargetPhone extends RealmObject {

    @PrimaryKey
    public int id;

    public String target_phone;

    public TeamTargetPhone() {
    }

    public TeamTargetPhone(int id, String target_phone) {
        this.id = id;
        this.target_phone = target_phone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTarget_phone() {
        return target_phone;
    }

    public void setTarget_phone(String target_phone) {
        this.target_phone = target_phone;
    }
}
