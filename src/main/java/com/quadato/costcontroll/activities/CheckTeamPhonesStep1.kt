/*
 * Inserts four TeamTargetPhone objects as one suspend call, passing a single body to
 * MainActivity.runRealmTransaction so all four writes happen inside the same transaction.
 */
package com.quadato.costcontroll.activities

import com.quadato.costcontroll.dbbean.TeamTargetPhone
import io.realm.Realm

class CheckTeamPhonesStep1(
    private val activity: MainActivity,
    private val phone: TeamTargetPhone,
    private val phone1: TeamTargetPhone,
    private val phone2: TeamTargetPhone,
    private val phone3: TeamTargetPhone
) {
    suspend operator fun invoke() {
        MainActivity.runRealmTransaction(activity) { realm ->
            insertPhones(phone, phone1, phone2, phone3, realm)

        }
    }

    companion object {
        fun insertPhones(
            phone: TeamTargetPhone,
            phone1: TeamTargetPhone,
            phone2: TeamTargetPhone,
            phone3: TeamTargetPhone,
            realm: Realm
        ) {
            // Inserted in argument order; if TeamTargetPhone declares a primary key, an existing
            // key makes realm.insert throw and the later inserts do not run.
            realm.insert(phone)
            realm.insert(phone1)
            realm.insert(phone2)
            realm.insert(phone3)
        }
    }
}
