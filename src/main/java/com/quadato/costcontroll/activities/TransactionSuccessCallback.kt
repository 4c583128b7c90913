/*
 * Resumes a suspended coroutine with Unit once Realm reports an async transaction committed.
 */
package com.quadato.costcontroll.activities

import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TransactionSuccessCallback(
    private val continuation: CancellableContinuation<Unit>
) : Realm.Transaction.OnSuccess {
    override fun onSuccess() {
        continuation.resume(Unit)
    }
}
