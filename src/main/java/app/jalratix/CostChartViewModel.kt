/*
 * Holds a cost chart result for observers: setCostChart must run on the main thread, and the
 * read-only costChart LiveData exposes the value to them.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.CostChartRecive

class CostChartViewModel : ViewModel() {
    private val mutableCostChart = MutableLiveData<CostChartRecive>()
    val costChart: LiveData<CostChartRecive> = mutableCostChart

    fun setCostChart(costChart: CostChartRecive) {
        mutableCostChart.value = costChart
    }
}
