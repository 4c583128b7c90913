/*
 * Runs UnknownErrorToastCoroutine on Dispatchers.Main, so it can be called from any dispatcher,
 * and suspends the caller until the toast call returns.
 */
package com.quadato.costcontroll.activities.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnknownErrorWithContextCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            UnknownErrorToastCoroutine(activity).run()
        }
    }
}
