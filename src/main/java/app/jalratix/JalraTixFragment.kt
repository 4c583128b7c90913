package app.jalratix

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment

/** The site pictures of a 分项, opened from JalraTixFragment2's add button. */
class JalraTixFragment : Fragment() {

    fun hostContext(): Context = requireContext()

    companion object {
        fun newInstance(
            proId: String, fenBuName: String, fenXName: String, fenXId: String,
            underConstruction: Boolean, pageIndex: Int, currentPageNo: String, keyword: String
        ) = JalraTixFragment().apply {
            arguments = Bundle().apply {
                putString("pro_id", proId)
                putString("fenBuName", fenBuName)
                putString("fenXName", fenXName)
                putString("fenXId", fenXId)
                putBoolean("under_construction", underConstruction)
                putInt("page_index", pageIndex)
                putString("current_page_no", currentPageNo)
                putString("keyword", keyword)
            }
        }
    }
}
