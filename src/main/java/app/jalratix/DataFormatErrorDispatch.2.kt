/*
 * Shows a fixed data-format error toast for a MeFragment; invoke suspends, switches to
 * Dispatchers.Main and runs the nested toast class there.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataFormatErrorDispatch(private val fragment: MeFragment) {

    suspend operator fun invoke() {
        // The caller resumes on its own dispatcher once the toast has been posted.
        withContext(Dispatchers.Main) {
            DataFormatErrorToast(
                fragment
            ).invoke()
        }
    }

    class DataFormatErrorToast(private val fragment: MeFragment) {

        operator fun invoke() {
            ToastHelper().postShortToast(fragment.context, "数据格式错误...")
        }

    }

}
