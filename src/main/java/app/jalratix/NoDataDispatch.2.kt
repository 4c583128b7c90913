/*
 * Shows a fixed toast for missing or malformed data; invoke suspends until the nested toast has
 * run on Dispatchers.Main.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoDataDispatch(private val fragment: MeFragment) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            NoDataToast(
                fragment
            ).invoke()
        }
    }

    class NoDataToast(private val fragment: MeFragment) {

        operator fun invoke() {
            ToastHelper().postShortToast(fragment.context, "无数据或数据格式错误")
        }

    }

}
