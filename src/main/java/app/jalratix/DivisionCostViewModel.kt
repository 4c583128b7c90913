/*
 * Keeps the most recent DivisionCostRecive in LiveData: setDivisionCost replaces it, and observers
 * of getDivisionCost receive each new value.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.DivisionCostRecive

class DivisionCostViewModel : ViewModel() {
    private val divisionCostData = MutableLiveData<DivisionCostRecive>()
    private val divisionCost: LiveData<DivisionCostRecive> = divisionCostData
    fun getDivisionCost(): LiveData<DivisionCostRecive> {
        return divisionCost
    }

    fun setDivisionCost(divisionCostRecive: DivisionCostRecive) {
        // Setting value directly requires the main thread, as LiveData only allows setValue there.
        divisionCostData.value = divisionCostRecive
    }

}
