/*
 * Invokes the newer-version dialog task on the IO dispatcher with the current version, a mutable
 * latest-version holder shared with the caller, and the activity.
 */
package com.quadato.costcontroll.activities

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewerVersionCheckTask(
    private val version: String,
    private val latestVersion: Ref.ObjectRef<String>,
    private val activity: MainActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            NewerVersionDialogTask(version, latestVersion, activity)()
        }
    }
}
