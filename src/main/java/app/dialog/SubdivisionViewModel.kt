/*
 * Holds the latest subdivision data as LiveData that observers read but only this class writes.
 */
package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.AddOrMoSubdvisionRecive

/**
 * 存储展示用的分项数据
 * */
class SubdivisionViewModel : ViewModel() {
    //用于保存最新的分项数据
    private val mutableSubdivision = MutableLiveData<AddOrMoSubdvisionRecive>()
    val subdivision: LiveData<AddOrMoSubdvisionRecive> = mutableSubdivision
    fun clearSubdivision() {
        // Setting null sends null to observers, so they must handle a missing value. Both setters
        // use setValue, which must run on the main thread.
        mutableSubdivision.value = null
    }
    fun setSubdivision(addOrMoSubdvisionRecive: AddOrMoSubdvisionRecive){
        mutableSubdivision.value = addOrMoSubdvisionRecive
    }
}
