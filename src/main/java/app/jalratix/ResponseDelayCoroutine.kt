package app.jalratix

import app.dialog.AddOrEditCostDialog
import kotlinx.coroutines.delay

/**
 * Cancelling during the 2000 ms delay skips showSubmitSuccess(1) entirely.
 */
suspend fun AddOrEditCostDialog.ResponseDelayCoroutine() {
    delay(2000L)
    showSubmitSuccess(1)
}
