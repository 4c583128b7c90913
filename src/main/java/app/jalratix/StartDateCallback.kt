/*
 * Writes a picked date into the start-date view only when the dialog reports code 1; nothing is
 * requested.
 */
package app.jalratix

import app.dialog.DateSelectDialog2.DateSelectListener

class StartDateCallback(
    private val fragment: JalraTixFragment
) : DateSelectListener {
    override fun onDateSelected(code: Int, date: String) {
        if (code == 1) {
            fragment.tvStartDate?.get()?.setText(date)
        }
    }
}
