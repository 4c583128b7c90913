/*
 * Holds the latest completed-projects response in a MutableLiveData and exposes it read-only as
 * LiveData, so observers receive each value passed to setProjects.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.CompleteProjectsRecive

/**
 * 竣工工程 数据提供
 */
class CompleteProjectsViewModel: ViewModel() {
    private val projectsData = MutableLiveData<CompleteProjectsRecive>()
    val projects:LiveData<CompleteProjectsRecive> = projectsData

    fun setProjects(data:CompleteProjectsRecive){
        // Assigning value must happen on the main thread. Background callers would need postValue.
        projectsData.value = data;
    }
}
