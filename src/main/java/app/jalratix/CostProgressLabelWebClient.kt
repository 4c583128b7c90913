/*
 * Pushes cost, progress and detail arrays and a text label into a loaded page through its
 * renderCostProgressChart function whenever a page finishes, and logs load errors. All four values
 * are fixed at construction, so every finished load receives the same data.
 */
package app.jalratix

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import org.json.JSONArray
import org.json.JSONObject

class CostProgressLabelWebClient(
    private val costData: JSONArray,
    private val progressData: JSONArray,
    private val label: String,
    private val detailData: JSONArray
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("WebView", "页面加载完成: $url")
        // Arrays print as compact JSON literals. JSONObject.quote wraps the label in double quotes
        // and escapes it, so a label of a"b arrives as the string literal "a\"b".
        val jsCode =
            "javascript:renderCostProgressChart($costData, $progressData,${JSONObject.quote(label)},$detailData)"
        view?.evaluateJavascript(jsCode, null)
        Log.d("WebView", "注入费用+进度数据: $jsCode")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.e("WebView", "加载失败: $error")
    }
}
