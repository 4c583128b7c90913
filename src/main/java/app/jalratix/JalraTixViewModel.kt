package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.JalraTixRecive

/** The daily progress of one 分项 (subdivision_progress), shown by JalraTixFragment2. */
class JalraTixViewModel : ViewModel() {
    private val jalraTixData = MutableLiveData<JalraTixRecive>()
    fun getJalraTixData(): LiveData<JalraTixRecive> = jalraTixData

    fun setJalraTixData(recive: JalraTixRecive) {
        jalraTixData.value = recive
    }
}
