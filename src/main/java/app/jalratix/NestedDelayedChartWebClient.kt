/*
 * After a page loads, checks whether renderSingleChart exists, then 300 ms later on the main
 * thread calls it with the stored array. The success message written to the page console carries
 * the data text. A missing function or a thrown error is logged to that console.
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
import org.json.JSONObject

class NestedDelayedChartWebClient(private val chartData: JSONArray) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        Log.d("WebView", "页面加载完成: $url")

        // This check only writes to the page console; it does not decide whether the later
        // injection runs, since that script tests for the function again.
        view?.evaluateJavascript(
            "javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null
        )
        // The same text serves twice: raw as the call's argument and, quoted, inside the log
        // message. Data [1,2] yields renderSingleChart([1,2]) and a logged message ending in
        // [1,2].
        val dataStr = chartData.toString()
        // 日志中的数据以转义后的 JS 字符串字面量拼接
        val script = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入' + ${JSONObject.quote(dataStr)});   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"
        // The run waits 300 ms on the main looper. A null view makes it do nothing, and each
        // finished load posts its own run.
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
