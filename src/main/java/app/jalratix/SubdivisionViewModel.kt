/*
 * Keeps the latest SubdivisionRecive in a private MutableLiveData, written only through
 * setSubdivisionRecive and exposed read-only.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.SubdivisionRecive

class SubdivisionViewModel : ViewModel() {
    private val mutableSubdivisionLiveData = MutableLiveData<SubdivisionRecive>()
    val subdivisionLiveData: LiveData<SubdivisionRecive> = mutableSubdivisionLiveData
    fun setSubdivisionRecive(subdivisionRecive: SubdivisionRecive) {
        // Active observers are notified right away; this must run on the main thread.
        mutableSubdivisionLiveData.value = subdivisionRecive
    }
}
