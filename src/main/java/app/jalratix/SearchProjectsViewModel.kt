/*
 * Holds the latest project search response, which setResults writes and observers read through
 * results.
 */
package app.jalratix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quadato.costcontroll.bean.recive.SearchProjectsRecive

class SearchProjectsViewModel: ViewModel() {
    private val _results = MutableLiveData<SearchProjectsRecive>()
    val results: LiveData<SearchProjectsRecive> = _results
    fun setResults(searchProjectsRecive: SearchProjectsRecive) {
        // Assigning value rather than posting requires the main thread, and observers see only the
        // latest response.
        _results.value = searchProjectsRecive
    }
}
