/*
 * Fetches a remote text file of version entries and finds each entry whose first field equals
 * versionString. It passes lastVersion.element and that entry's version to
 * VersionComparator.isNewer. A true result shows UpdateDialogFragment, and a false result runs a
 * LatestVersionToast. UI work switches to Dispatchers.Main.
 */
package app.jalratix

import android.util.Log
import app.common.VersionComparator
import app.dialog.UpdateDialogFragment
import app.network.CostCuttingApiClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeFragment.parseVersionFile(
    versionString: String,
    lastVersion: Ref.ObjectRef<String>,
    frag: MeFragment,
) {
    try {
        val call =
            CostCuttingApiClient().createService().getTxtContent("http://203.0.113.10/cost_version.txt")
        // execute() is synchronous and blocks the calling thread, which is why
        // checkVersionInBackground moves this to IO.
        val result = call.execute()
        if (result.isSuccessful) {
            val txtString = result.body()?.string()
            Log.d("tag", "${txtString.toString()}")
            if (txtString != null) {
                // entries are separated by "|", fields within an entry by "-"
                val split = txtString.toString().split("|")

                // Example: the body "a-1.0|b-2.0" with versionString "b" gives ver "2.0". Every
                // matching entry acts, so duplicate entries show several dialogs or toasts.
                split.forEach {
                    val split2 = it.split("-")
                    if (split2[0] == versionString) {
                        val split3 = it.split("-")
                        // An entry with no "-" throws here, and the catch below ends the whole
                        // loop. Nothing is trimmed, so a trailing newline stays in ver.
                        val ver = split3[1]
                        if (VersionComparator.isNewer(lastVersion.element, ver)) { //判断是否需要更新
                            // The fragment manager must be used on the main thread, so the show
                            // call runs in Dispatchers.Main.
                            withContext(Dispatchers.Main) {
                                UpdateDialogFragment.newInstance(ver)
                                    .show(
                                        frag.requireActivity().supportFragmentManager,
                                        "MyDialogFragment"
                                    )
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                LatestVersionToast(frag)()
                            }
                        }
                    }

                }
            }
        }
    } catch (e: Exception) {
        // Network, parsing and detached-fragment failures all end here and are only logged, so no
        // UI is shown.
        e.printStackTrace()
    }
}
