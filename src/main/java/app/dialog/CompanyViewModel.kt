/*
 * Holds one ProvideCompanyRecive in LiveData, so observers get each value passed to setCompany,
 * while only this class can change it.
 */
package app.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.ProvideCompanyRecive

class CompanyViewModel: ViewModel() {
    private val company_ = MutableLiveData<ProvideCompanyRecive>()
    val company: LiveData<ProvideCompanyRecive>
        get() = company_

    fun setCompany(provideCompanyRecive: ProvideCompanyRecive) {
        company_.value = provideCompanyRecive
    }
}
