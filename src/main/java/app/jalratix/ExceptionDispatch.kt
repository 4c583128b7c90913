/*
 * Shows a short toast with the given exception's toString text, which by default is the class name
 * plus message; invoke switches to Dispatchers.Main and then runs the nested ExceptionToast.
 */
package app.jalratix

import app.common.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExceptionDispatch(private val fragment: MeFragment, private val exception: Exception) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            ExceptionToast(
                fragment,
                exception
            ).invoke()
        }
    }

    class ExceptionToast(
        private val fragment: MeFragment,
        private val exception: Exception
    ) {

        operator fun invoke() {
            ToastHelper().postShortToast(fragment.requireContext(), exception.toString())
        }

    }

}
