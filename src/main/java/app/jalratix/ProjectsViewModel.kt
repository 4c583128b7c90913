package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.BuildingProjectsRecive

/**
 * Holds the latest project response in MutableLiveData and exposes it read-only. setProjects
 * assigns value, so it must be called on the main thread.
 */
class ProjectsViewModel : ViewModel() {
	private val mProjects = MutableLiveData<BuildingProjectsRecive>()
	val projects: LiveData<BuildingProjectsRecive> get() = mProjects
	fun setProjects(projects: BuildingProjectsRecive) {
		this.mProjects.value = projects
	}
}
