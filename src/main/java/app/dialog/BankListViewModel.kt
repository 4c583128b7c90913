/*
 * Keeps the latest BankListRecive in a private MutableLiveData, exposed read-only as bankList;
 * setBankList replaces it and notifies active observers.
 */
package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.BankListRecive

class BankListViewModel :ViewModel(){
    private val _bankList = MutableLiveData<BankListRecive>()
    val bankList: LiveData<BankListRecive> = _bankList
    fun setBankList(bankListRecive: BankListRecive){
          _bankList.value = bankListRecive
    }
}
