/*
 * Uploads the given log text to the log service on the IO dispatcher, labelled with the user's
 * phone when one is known.
 */
package com.quadato.costcontroll.activities

import app.common.LogUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CostReportLauncher(
    private val phone: String?,
    private val logContent: String
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // A null phone and an empty phone both take the fixed-number branch.
            if (!phone.isNullOrEmpty()) {
                LogUploader().upload(logContent, phone, "cost1.0.10")
            } else {
                LogUploader().upload(logContent, "12345678910", "1.0.10")
            }
        }
    }
}
