/*
 * Holds one project's detail, or null, for observers; setDetail replaces it through setValue, so
 * it must run on the main thread.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.ProjectDetailRecive

class ProjectDetailViewModel : ViewModel() {
	private val mDetail = MutableLiveData<ProjectDetailRecive?>()
	val detail: LiveData<ProjectDetailRecive?> get() = mDetail
	fun setDetail(detail: ProjectDetailRecive?) {
		this.mDetail.value = detail
	}
}
