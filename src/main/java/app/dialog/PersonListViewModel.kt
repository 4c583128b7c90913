/*
 * Holds a person list as LiveData, so observers receive each new list the setter pushes.
 */
package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.RenYuanListRecive

class PersonListViewModel : ViewModel() {
    private val _renYuanList = MutableLiveData<RenYuanListRecive>()
    val renYuanList: LiveData<RenYuanListRecive> = _renYuanList
    fun setRenYuanList(renYuanListRecive: RenYuanListRecive) {
        // setValue must be called on the main thread.
        _renYuanList.value = renYuanListRecive
    }
}
