/*
 * Holds the latest ProTypeRecive in LiveData, exposing a read-only view for observers while only
 * setProTypeRecive can change it.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.ProTypeRecive

class ProTypeViewModel : ViewModel() {
    private val mutableProTypeLiveData = MutableLiveData<ProTypeRecive>()

    // 提供LiveData供外部观察
    val proTypeLiveData: LiveData<ProTypeRecive> = mutableProTypeLiveData

    // 设置ProTypeRecive数据的方法，会自动更新LiveData中的数据
    fun setProTypeRecive(proTypeRecive: ProTypeRecive) {
        // Assigning value rather than posting it means callers must be on the main thread.
        mutableProTypeLiveData.value = proTypeRecive
    }
}
