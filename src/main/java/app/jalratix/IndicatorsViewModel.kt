/*
 * Keeps the latest indicators in LiveData, exposed read-only so only setIndicators changes it.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.IndicatorsRecive

/**
 * 持有指标数据的ViewModel*/
class IndicatorsViewModel : ViewModel() {
	private val mutableIndicators = MutableLiveData<IndicatorsRecive>()
	val indicators: LiveData<IndicatorsRecive> = mutableIndicators

	fun setIndicators(indicatorsRecive: IndicatorsRecive) {
		// Assigning value must happen on the main thread and notifies active observers.
		mutableIndicators.value = indicatorsRecive
	}
}
