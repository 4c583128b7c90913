// Stand-in for io.realm.annotations.PrimaryKey (Realm Java). The served Realm artifact needs its
// native library and its bytecode transformer, neither of which runs in this build. Retained at
// run time here because the in-process store (io.realm.Realm) finds the key field by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the field identifying a row: insertOrUpdate replaces the row with the same value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
