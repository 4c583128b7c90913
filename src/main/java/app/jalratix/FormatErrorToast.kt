package app.jalratix

import app.common.ToastHelper

/**
 * Tells the user the received data could not be parsed.
 */
fun FormatErrorToast(fragment: FeiYongLandFragment) {
    ToastHelper().postShortToast(fragment.appContext, "数据格式错误...")
}
