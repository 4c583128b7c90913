/*
 * Shows a fixed network-error toast using the fragment's context7.
 */
package app.jalratix

import app.common.ToastHelper

fun  SubdivisionNetworkErrorToastContinuation(fragment: JalraTixFragment2) {
    ToastHelper().postShortToast(fragment.context7, "网络异常...")
}
