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
    typeIdRef: Ref.ObjectRef<Int>,
    typeTitleRef: String,
) = coroutineScope {
    // With no projects loaded, a dialog offering to add one is shown instead of the picker.
    if (mProjectList.isNotEmpty()) {
        val selectTypeDialog =
            SelectTypeDialog(mContext)

        // Both lists are filled in the same order, so index i in each refers to the same project.
        val nameList = ArrayList<String>()
        val idList = ArrayList<String>()
        for (item in mProjectList) {
            nameList.add(item.pro_name)
            idList.add("${item.pro_id}")
        }
        selectTypeDialog.setData(4, nameList, idList)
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
        // The fallback dialog is created and shown on the main dispatcher.
        withContext(Dispatchers.Main) {
            val projectPickerDialog =
                ProjectPickerDialog(mContext) {
                    loadData()
                }
            projectPickerDialog.setListener(
                NoProjectAddAction(this@showProjectPicker)
            )
            projectPickerDialog.show()
        }
    }
}
