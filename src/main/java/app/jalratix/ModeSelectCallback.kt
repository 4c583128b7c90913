/*
 * Stores the chosen mode in a shared IntRef, then requests storage permission for action 1 or
 * camera permission for action 2.
 */
package app.jalratix

import app.dialog.AddOrEditCostDialog
import kotlin.jvm.internal.Ref

class ModeSelectCallback(
    private val mode: Ref.IntRef,
    private val fragment: FeiYongLandListFragment
) : AddOrEditCostDialog.ModeCallback {

    override fun onModeSelected(selectedMode: Int, action: Int) {
        mode.element = selectedMode
        when (action) {
            1 -> fragment.bridgeRequestStoragePermission()
            2 -> fragment.checkCameraPermission()
        }
    }
}
