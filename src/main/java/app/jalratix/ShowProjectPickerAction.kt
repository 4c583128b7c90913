/*
 * Offers the fragment's projects in a SelectTypeDialog, or falls back to noProjectAddAction when
 * the list is empty. Names and ids are built as parallel lists, and the picked entry goes to a
 * TypeSelectCallback carrying the date range and type references.
 */
package app.jalratix

import android.content.Context
import app.dialog.SelectTypeDialog
import com.quadato.costcontroll.bean.recive.CheckProject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun ProjectFragment.showProjectPicker(
    dateFrom: String,
    dateTo: String,
    typeIdRef: Ref.ObjectRef<Int?>,
    typeTitleRef: String?,
) = coroutineScope {
    if (projects.isNotEmpty()) {
        val selectTypeDialog =
            SelectTypeDialog(mContext)

        val nameList = ArrayList<String>()
        val idList = ArrayList<String>()
        // One loop fills both lists, so position i in names always matches position i in ids; a
        // pro_id of 7 becomes the string "7".
        for (item in projects) {
            nameList.add(item.pro_name)
            idList.add("${item.pro_id}")
        }
        selectTypeDialog.setData(4, nameList, idList)
        // The callback receives the fragment itself, so it can act on it after a choice.
        selectTypeDialog.setListener(
            TypeSelectCallback(
                this@showProjectPicker,
                dateFrom,
                dateTo,
                typeIdRef,
                typeTitleRef
            )
        )
        selectTypeDialog.show()
    } else {
        // With nothing to delete, the user is told to add a project first, on the main dispatcher
        // (no ProjectPickerDialog exists; NoProjectAddAction is that notice).
        withContext(Dispatchers.Main) {
            noProjectAddAction()
        }
    }
}
