/*
 * Sends the stored cost, progress and detail arrays to the loaded page through
 * renderCostProgressChart each time a page finishes loading, then logs the call. Load errors are
 * logged too.
 */
package app.jalratix

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import org.json.JSONArray

class NestedCostProgressWebClient(
    private val costData: JSONArray,
    private val progressData: JSONArray,
    private val detailData: JSONArray
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("WebView", "页面加载完成: $url")
        // The three arrays print as JSON literals, passed in order: cost, progress, no
        // project id, detail.
        val jsCode = "javascript:renderCostProgressChart($costData, $progressData,'',$detailData)"
        // No result callback is given, so the page's outcome is never reported back. A null view
        // skips the call, but the log line below still runs.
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
