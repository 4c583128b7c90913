/*
 * Holds the last bill for observers. setLastBill assigns value directly, so it must be called on
 * the main thread, and each observer gets every new value.
 */
package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.LastBillRecive

/**
 * 最近一张单据的编号（provide_company type "is_bill"）
 */
class LastBillViewModel : ViewModel() {
    private val lastBill = MutableLiveData<LastBillRecive>()
    fun getLastBill(): LiveData<LastBillRecive> = lastBill
    fun setLastBill(lastBillRecive: LastBillRecive) {
        lastBill.value = lastBillRecive
    }
}
