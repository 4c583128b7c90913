/*
 * Exposes the latest CheckProjectsRecive to observers through a read-only LiveData view, while
 * writes go through the private mutable holder.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.CheckProjectsRecive

class CheckProjectsViewModel : ViewModel() {
    private val _projects = MutableLiveData<CheckProjectsRecive>()
    val projects: LiveData<CheckProjectsRecive> = _projects

    /**
     * This assigns value directly, so it must be called on the main thread.
     */
    fun setProjects(item: CheckProjectsRecive) {
        _projects.value = item
    }
}
