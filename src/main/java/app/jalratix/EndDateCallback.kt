/*
 * Handles a date picked in the date dialog by writing code-2 dates into the end-date view and
 * requesting progress for page "1" with both date fields.
 */
package app.jalratix

import app.dialog.DateSelectDialog2.DateSelectListener

class EndDateCallback(
    private val fragment: JalraTixFragment,
    private val proId: String,
    private val fenBuName: String,
    private val fenXName: String,
    private val unitName: String,
    private val subItemNo: String
) : DateSelectListener {
    override fun onDateSelected(code: Int, date: String) {
        if (code == 2) {
            fragment.tvEndDate?.get()?.setText(date)
        }
        // Runs for every code, so any selection reloads page "1" with whatever the date views now
        // hold.
        fragment.requestProgressBridge(
            proId, fenBuName, fenXName, unitName,
            subItemNo, fragment.tvStartDate?.get()?.text.toString(), fragment.tvEndDate?.get()?.text.toString(), "1"
        )
    }
}
