/*
 * Wraps the insert of one TeamTargetPhone as a suspend call, handing it to
 * MainActivity.runRealmTransaction as the transaction body.
 */
package com.quadato.costcontroll.activities

import com.quadato.costcontroll.dbbean.TeamTargetPhone
import io.realm.Realm

class CheckMemberPhoneStep2(
    private val activity: MainActivity,
    private val phone: TeamTargetPhone
) {
    suspend operator fun invoke() {
        MainActivity.runRealmTransaction(activity) { realm ->
            insertPhone(phone, realm)
        }
    }


    companion object {
        /**
         * realm.insert needs an open write transaction, which the invoke lambda supplies, and
         * returns no managed copy of the phone.
         */
        fun insertPhone(phone: TeamTargetPhone, realm: Realm) {
            realm.insert(phone)
        }
    }

}
