/*
 * Runs parseVersionFile on Dispatchers.IO because its network call blocks. The caller suspends
 * until parsing and any dialog or toast have finished.
 */
package app.jalratix

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MeFragment.checkVersionInBackground(
    versionString: String,
    lastVersion: Ref.ObjectRef<String>,
    frag: MeFragment,
) {
    withContext(Dispatchers.IO) {
        parseVersionFile(versionString, lastVersion, frag)
    }
}
