/*
 * Fetches a system message text through the Retrofit service and, on the main thread, shows it in
 * a maintenance dialog when it is non-empty and the time checker reports it as new. Unsuccessful
 * responses return quietly; any exception is printed and swallowed.
 */
package com.quadato.costcontroll.activities

import android.util.Log
import app.common.NoticeChecker as MessageTimeChecker
import app.dialog.ReloginDialog2
import app.network.CostCuttingApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SystemMessageFetcher(private val activity: MainActivity) {
    suspend fun run() {
        try {
            val retrofit = CostCuttingApiClient().createService()
            // execute() blocks until the response arrives, so the caller's dispatcher must allow
            // blocking network work.
            val response = retrofit.getTxtContent("http://203.0.113.10/system_message_cost.txt").execute()
            if (!response.isSuccessful) return

            val responseBody = response.body()
            val msg = responseBody?.string()
            Log.d("tag", msg.toString())

            withContext(Dispatchers.Main) {
                if (msg.isNullOrEmpty()) return@withContext

                val isNew = MessageTimeChecker.check(msg)
                delay(100)
                if (isNew) {
                    val activity = activity
                    // Showing a dialog on a finishing or destroyed activity would throw, so the
                    // dialog is skipped in that case.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val dialog = ReloginDialog2(activity.getContext(), "系统维护", msg)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
