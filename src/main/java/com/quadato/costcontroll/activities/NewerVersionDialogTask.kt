/*
 * Downloads a version list, finds the entry for appName and shows an update dialog when that
 * entry's version is newer than the current one.
 */
package com.quadato.costcontroll.activities

import android.util.Log
import app.common.VersionComparator
import app.dialog.UpdateDialogFragment
import app.network.CostCuttingApiClient
import kotlin.jvm.internal.Ref

class NewerVersionDialogTask(
    private val appName: String,
    private val currentVersion: Ref.ObjectRef<String>,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        try {
            // execute() is a blocking Retrofit call on whatever thread runs this suspend function.
            val response =
                CostCuttingApiClient().createService()
                    .getTxtContent("http://203.0.113.10/cost_version.txt").execute()
            if (response.isSuccessful) {

                // A null body leaves str null, so the log prints "null" and the parsing is
                // skipped.
                val str = response.body()?.string()
                Log.d("tag", str.toString())
                str?.let {
                    // 每项为 "名称-版本号"，各项以 "|" 分隔
                    val list = it.toString().split("|")
                    for (i in list) {
                        // For "cost-1.2.3|tool-2.0" with appName "cost", the first entry matches
                        // and newestVersion is "1.2.3"; an entry without "-" throws at index 1 and
                        // the catch ends the scan.
                        if (i.split("-")[0] == appName) {
                            val newestVersion = i.split("-")[1]
                            // currentVersion is read through its shared reference at comparison
                            // time, and each matching entry can show its own dialog.
                            if (VersionComparator.isNewer(currentVersion.element, newestVersion)) {
                                val dialog = UpdateDialogFragment.newInstance(newestVersion)
                                dialog.show(activity.supportFragmentManager, "MyDialogFragment")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only printed; the user sees nothing.
            e.printStackTrace()
        }
    }
}
