package app.jalratix

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// What of ProjectFragment is still to be moved into ProjectFragment.kt: retrySync waits for
// loadProjectInfo (ProjectInfoLoader reads members of an older form of the class).
class ProjectFragment : Fragment() {
    private fun retrySync(token: String, phone: String, teamId: Ref.ObjectRef<Int?>, username: String, view: View) {

        // This request runs on the caller's thread and reads teamId's current element, while the
        // project info loads in lifecycleScope and is cancelled when the fragment is destroyed.
        requestProTypeList(token, phone, teamId.element)
        lifecycleScope.launch {
            loadProjectInfo(username, phone)
        }
    }
}
