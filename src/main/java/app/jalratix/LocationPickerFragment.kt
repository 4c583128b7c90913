/*
 * A fragment with no view code; newInstance builds it without arguments.
 */
package app.jalratix

import androidx.fragment.app.Fragment

// 地区选择（搜索页的地区过滤打开它）
class LocationPickerFragment : Fragment() {
    companion object {
        fun newInstance(): LocationPickerFragment = LocationPickerFragment()
    }
}
