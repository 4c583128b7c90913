/*
 * When a page finishes, logs to the page console whether a global renderSingleChart is defined.
 * After a 300 ms delay it runs a guarded script that hands the stored array to that function.
 * Failures stay inside the page and show only as console errors.
 */
package app.jalratix

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import org.json.JSONArray

class NestedDelayedInjectWebClient(private val chartData: JSONArray) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("WebView", "页面加载完成: $url")
        // Runs first and only reports; the injection below does not depend on its result.
        view?.evaluateJavascript(
            "javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null
        )
        val dataStr = chartData.toString()
        // The javascript: prefix parses as a statement label, so the try block runs as written. A
        // missing function or a throw inside it is logged to the page console rather than reaching
        // the app.
        val script = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"
        // Posting to the main looper keeps the WebView call on the UI thread after the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            evaluateJs(view, script)
        }, 300)
    }

    private fun evaluateJs(view: WebView?, js: String) {
        view?.evaluateJavascript(js, null)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        Log.e("WebView", "加载失败: $error")
    }
}
