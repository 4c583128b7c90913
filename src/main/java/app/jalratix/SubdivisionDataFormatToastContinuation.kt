/*
 * Shows a fixed data-format error toast using the fragment's context7.
 */
package app.jalratix

import app.common.ToastHelper

fun  SubdivisionDataFormatToastContinuation(fragment: JalraTixFragment2) {
    ToastHelper().postShortToast(fragment.context7, "数据格式错误...")
}
