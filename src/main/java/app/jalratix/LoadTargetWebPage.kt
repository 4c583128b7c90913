/*
 * Waits 100 ms, then loads the URL into getPayMakeChartView's view, if present.
 */
package app.jalratix

import kotlinx.coroutines.delay

/**
 * 延迟后在收支图 WebView 中加载网页
 */
internal suspend fun loadTargetWebPage(fragment: ProjectDiagramFragment, url: String) {
    delay(100)
    fragment.getPayMakeChartView()?.get()?.loadUrl(url)
}
