package app.jalratix

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewTreeObserver
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.html.ChartTemplates
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.delay
import org.json.JSONArray

@Suppress("WeakerAccess")
class FenBuFragment {

    class ChartLayoutListener(
        private val webView: WebView,
        private val fragment: FenBuFragment
    ):ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Before the first layout the height is 0. Computing margins then would give 0 px, so
            // that pass is skipped.
            if (webView.height > 0) {
                // Margins are fractions of the WebView's measured height, truncated to whole
                // pixels. For a height of 1000 px, the top margin is 101 px and the bottom margin
                // is 47 px.
                val topMarginPx = (webView.height * 0.101f).toInt()      // 一图：修改此处可调整一图上方留白比例
                val bottomMarginPx = (webView.height * 0.047f).toInt()   // 二图：修改此处可调整二图上方留白比例
                // Both banner lookups are null-safe, so a missing layout just skips that margin.
                setViewTopMargin(fragment,getTopBannerLayout(fragment)?.get(),topMarginPx)
                setViewTopMargin(fragment,getBottomBannerLayout(fragment)?.get(),bottomMarginPx)
                // The listener detaches only after a layout with non-zero height, so margins are
                // applied once, from a real height. Passes where the height is still 0 keep it
                // attached for the next layout.
                webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }

    private suspend fun loadChartHtmlCoroutine(fragment: FenBuFragment,costArray:JSONArray) {
        // The delay suspends the coroutine without blocking its thread, then loads the chart.
        delay(50)
        internalLoadChartHtml(fragment,costArray)
    }


    private fun internalLoadChartHtml(fragment: FenBuFragment, costArray: JSONArray){
        // If no WebView is returned, nothing is loaded and no client is attached.
        val webView = getWebViewFour(fragment)?.get()
        if (webView != null) {
            // The asset base URL lets relative references inside the template resolve against the
            // app's assets folder. A null history URL leaves no separate entry for back
            // navigation.
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.pieChartAltHtml,
                "text/html",
                "UTF-8",
                null
            )

            webView.webViewClient = PieChartDelayedClient(costArray)

        }
    }

    class PieChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            // The existence check makes the call a no-op if the template has not defined
            // renderPieChart yet, rather than a ReferenceError. JSONArray.toString() yields JSON,
            // which is also a valid JavaScript array literal.
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }

    class PieChartDelayedClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }


    class CostProgressPageClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            // This call has no existence check and no try/catch. If the page lacks
            // renderCostProgressChart, the script throws, and since the result callback is null
            // nothing reaches Kotlin.
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        /**
         * Load errors are only logged. There is no retry, and the injection in onPageFinished does
         * not depend on this callback.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }
    class CostProgressPlainClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }

    class CostProgressTitledClient(
        private val costArray: JSONArray,
        private val progressArray: JSONArray,
        private val title:String,
        private val extraArray: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject combined data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderCostProgressChart($costArray, $progressArray,$title,$extraArray)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费用+进度数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }


    class SingleChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }



    class DelayedSingleChartClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            // Injection runs 300 ms after page finish, on the main looper. The script checks again
            // whether renderSingleChart exists and catches exceptions, so a late or failing
            // renderer only logs to the console instead of breaking the page.
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    class SingleChartSimpleClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }


    class DelayedSingleChartPageClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    class SingleChartRenderClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // Page load completed, inject data to render chart
            Log.d("WebView", "页面加载完成: $url")
            val js = "javascript:renderSingleChart($array)"
            view?.evaluateJavascript(js, null)
            Log.d("WebView", "注入费效比数据: $js")
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // 添加错误日志
            Log.e("WebView", "加载失败: $error")
        }
    }

    class DelayedSingleChartRenderClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            Log.d("WebView", "页面加载完成: $url")

            // 检查 renderSingleChart 是否已就绪
            view?.evaluateJavascript("javascript:(function() { if (typeof window.renderSingleChart === 'function') {   console.log('renderSingleChart 已就绪'); } else {   console.error('renderSingleChart 未定义'); }})()", null)

            // 延迟300ms后注入数据
            val dataStr = array.toString()
            Handler(Looper.getMainLooper()).postDelayed({
                val js = "javascript:try {   if (typeof renderSingleChart !== 'undefined') {     renderSingleChart($dataStr);     console.log('成本比数据已注入');   } else {     console.error('renderSingleChart 未定义，无法注入');   } } catch(e) {   console.error('注入失败:', e.message); }"

                view?.evaluateJavascript(js, null)
            }, 300)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            Log.e("WebView", "加载失败: $error")
        }
    }

    private suspend fun loadChartHtmlRetryCoroutine(fragment: FenBuFragment, costArray:JSONArray) {
        // Same 50 ms suspension as the non-retry path, followed by a load that attaches
        // PieChartRetryClient.
        delay(50)
        internalLoadChartRetryHtml(fragment,costArray)
    }

    private fun internalLoadChartRetryHtml(fragment: FenBuFragment, costArray:JSONArray){
        val webView = getWebViewFour(fragment)?.get()
        if (webView != null) {
            webView.loadDataWithBaseURL(
                "file:///android_asset/",
                ChartTemplates.pieChartAltHtml,
                "text/html",
                "UTF-8",
                null
            )

            webView.webViewClient = PieChartRetryClient(costArray)
        }
    }

    class PieChartRetryClient(
        private val array: JSONArray
    ):WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 注入数据并渲染
            val dataStr = array.toString()
            val js = "javascript:if (window.renderPieChart) { window.renderPieChart($dataStr); }"
            view?.evaluateJavascript(js, null)
        }
    }

    class FunctionObserver(private val function: (Any?) -> Unit):
        Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?){
            function.invoke(value)
        }

        /**
         * Equality goes by the wrapped function. Two FunctionObserver instances around the same
         * lambda compare equal, so a fresh wrapper can stand in for the registered one.
         */
        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

        /**
         * The hash comes from the same delegate as equals, keeping the two consistent in hashed
         * collections.
         */
        override fun hashCode() = functionDelegate.hashCode()

        override val functionDelegate: Function<*>
            get() = function
    }

    /**
     * Arity 0 matches the no-argument invoke. Every call returns the same fragment instance.
     */
    class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    class ViewModelOwnerProvider(private val producer: () -> Any?) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
        /**
         * The cast throws if the producer returns null or an object that is not a
         * ViewModelStoreOwner.
         */
        override fun invoke(): ViewModelStoreOwner = producer.invoke() as ViewModelStoreOwner
    }

    class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        /**
         * The owner is resolved on the first invoke only. Later calls reuse it and just read its
         * current store.
         */
        override fun invoke(): ViewModelStore = lazy.value.viewModelStore
    }

}
