/*
 * Forwards the dialog's save straight to requestProvideCompany with a leading 1, passing every
 * other argument through unchanged.
 */
package app.jalratix

import app.dialog.AddOrEditCostDialog

class SaveDirectCallback(private val fragment: FeiYongLandListFragment) : AddOrEditCostDialog.SaveCallback {

    override fun onSave(
        token: String,
        phone: String,
        teamId: Int,
        projectId: Int?,
        billType: Int?,
        billNo: Int?,
        types: String
    ) {
        fragment.requestProvideCompany(1, token, phone, teamId, projectId, billType, billNo, types)
    }
}
