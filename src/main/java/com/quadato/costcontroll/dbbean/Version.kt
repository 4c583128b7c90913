/*
 * Realm-stored record of a version string with an id and an ignore flag.
 */
package com.quadato.costcontroll.dbbean

import io.realm.RealmObject

open class Version() : RealmObject() {
    var version : String = ""
    var id : Long = 0
    var is_ignore : Boolean = false
    /**
     * Fills all three fields at once. The no-argument primary constructor leaves them at their
     * defaults.
     */
    constructor(id : Long, version : String, is_ignore: Boolean) : this() {
        this.id  = id
        this.version = version
        this.is_ignore = is_ignore
    }
}
