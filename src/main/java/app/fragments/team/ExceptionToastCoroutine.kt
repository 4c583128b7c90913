/*
 * Toasts the exception's toString text; run is not suspending and switches no dispatcher itself.
 */
package app.fragments.team

import app.common.ToastHelper

class ExceptionToastCoroutine(private val fragment: TeamInfoFragment, private val exception: Exception) {

    fun run() {
        ToastHelper().postShortToast(fragment.appContext, exception.toString())
    }
}
