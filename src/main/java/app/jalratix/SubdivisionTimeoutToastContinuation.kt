/*
 * Shows a fixed timeout toast using the fragment's context7.
 */
package app.jalratix

import app.common.ToastHelper

//timeout
fun  SubdivisionTimeoutToastContinuation(fragment: JalraTixFragment2) {
    ToastHelper().postShortToast(fragment.context7, "请求超时，可能网络不太好...")
}
