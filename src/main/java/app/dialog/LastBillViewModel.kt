package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.LastBillRecive

/** The last bill number of a project (provide_company "is_bill"). */
class LastBillViewModel : ViewModel() {
    private val lastBill = MutableLiveData<LastBillRecive>()
    fun getLastBill(): LiveData<LastBillRecive> = lastBill

    fun setLastBill(recive: LastBillRecive) {
        lastBill.value = recive
    }
}
