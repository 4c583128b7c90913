/*
 * Runs TimeoutToastCoroutine on Dispatchers.Main, so a timeout handler on a background dispatcher
 * can show the toast; the caller suspends until it finishes.
 */
package com.quadato.costcontroll.activities.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeoutWithContextCoroutine(private val activity: ForgetActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            TimeoutToastCoroutine(activity).run()
        }

    }
}
