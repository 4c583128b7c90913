/*
 * Injects the stored array into the finished page by calling renderSingleChart directly, then logs
 * the script. A failed load is only logged.
 */
package app.jalratix

import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import org.json.JSONArray

class SingleChartWebClient(private val chartData: JSONArray) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("WebView", "页面加载完成: $url")
        // The page reads javascript: as a label, so only the call itself runs. The array is
        // spliced in as a JSON literal.
        val jsCode = "javascript:renderSingleChart($chartData)"
        view?.evaluateJavascript(jsCode, null)
        Log.d("WebView", "注入费效比数据: $jsCode")
    }
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.e("WebView", "加载失败: $error")
    }
}
