/*
 * Resumes a suspended coroutine with the error Realm reports for a failed async transaction.
 */
package com.quadato.costcontroll.activities

import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class TransactionErrorCallback(
    private val continuation: CancellableContinuation<Unit>
) : Realm.Transaction.OnError {
    override fun onError(e: Throwable) {
        continuation.resumeWithException(e)
    }
}
