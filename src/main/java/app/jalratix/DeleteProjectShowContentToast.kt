/*
 * Toasts the response's "content" string; org.json's getString throws JSONException if that key is
 * absent.
 */
package app.jalratix

import app.common.ToastHelper
import org.json.JSONObject

fun ProjectFragment.deleteProjectShowContentToast(json: JSONObject) {
    ToastHelper().postShortToast(mContext, json.getString("content"))
}
