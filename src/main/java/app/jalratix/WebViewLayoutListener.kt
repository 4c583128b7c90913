/*
 * Once the WebView has a measured height, sets two top margins in proportion to it through the
 * fragment, then stops listening.
 */
package app.jalratix

import android.view.ViewTreeObserver
import android.webkit.WebView

/**
 * WebView 完成布局后，按其高度设置两个布局的边距
 */
class WebViewLayoutListener(
    private val webView: WebView,
    private val fragment: CostChartLandFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Passes with zero height are skipped, so the listener stays registered until the WebView
        // has a real height.
        if (webView.height > 0) {
            // For a height of 1000 px the margins are 36 and 59 px; toInt truncates.
            val topMargin1 = (webView.height * 0.036f).toInt()
            val topMargin2 = (webView.height * 0.059f).toInt()

            // 设置第一层 Margin
            fragment.setTopMargin(fragment.firstMarginLayout?.get(), topMargin1)

            // 设置第二层 Margin
            fragment.setTopMargin(fragment.secondMarginLayout?.get(), topMargin2)

            // 只执行一次后立即取消监听
            webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
