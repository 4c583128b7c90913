/*
 * Holds the latest report result; setReport must run on the main thread, and observers read it
 * through the read-only report LiveData.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.ReportRecive

class ReportViewModel : ViewModel() {
    private val mutableReport = MutableLiveData<ReportRecive>()
    val report: LiveData<ReportRecive> = mutableReport

    fun setReport(report: ReportRecive) {
        mutableReport.value = report
    }
}
