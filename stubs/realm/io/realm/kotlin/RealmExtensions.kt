// Stand-in for the Kotlin extension io.realm.kotlin.where<T>() of Realm Java. The served Realm
// artifact needs its native library and its bytecode transformer, neither of which runs in this
// build; this forwards to the in-process io.realm.Realm stand-in.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmQuery

/** realm.where<T>() is realm.where(T::class.java). */
inline fun <reified T : RealmModel> Realm.where(): RealmQuery<T> = this.where(T::class.java)
