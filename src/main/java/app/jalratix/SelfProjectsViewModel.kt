/*
 * Holds the latest SelfProjectsRecive for observers. setMutableSelfProjects writes it and
 * selfProjects exposes it read-only.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quadato.costcontroll.bean.recive.SelfProjectsRecive

class SelfProjectsViewModel: ViewModel() {
    // 使用MutableLiveData存储最新的SelfProjectsRecive对象
    private val mutableSelfProjects = MutableLiveData<SelfProjectsRecive>()

    // 通过LiveData提供对专案信息的安全访问
    val selfProjects: LiveData<SelfProjectsRecive> = mutableSelfProjects

    // 用于更新专案信息的方法
    fun setMutableSelfProjects(selfProjectsRecive: SelfProjectsRecive) {
        // Setting value must happen on the main thread, because LiveData throws otherwise;
        // observers get only the newest value.
        mutableSelfProjects.value = selfProjectsRecive
    }
}
