/*
 * Forwards a confirmed choice from the shareholder selection dialog into GuDongSelectCoroutine,
 * launched in the fragment's lifecycle scope so it is cancelled along with that lifecycle.
 */
package app.jalratix


import androidx.lifecycle.lifecycleScope
import app.dialog.ShareholderSelectDialog
import kotlinx.coroutines.launch

class GuDongSelectListener(private val fragment: ProjectFragment) : ShareholderSelectDialog.Listener {
    override fun onConfirm(
        index: Int,
        name: String,
        code: String
    ) {
        fragment.lifecycleScope.launch {
            GuDongSelectCoroutine(fragment, code, name)
        }
    }
}
