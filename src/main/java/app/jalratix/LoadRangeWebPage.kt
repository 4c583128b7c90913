/*
 * Waits 100 ms, then loads the URL into the bar-chart view, if present.
 */
package app.jalratix

import kotlinx.coroutines.delay

/**
 * 延迟后在柱状图 WebView 中加载网页
 */
internal suspend fun loadRangeWebPage(fragment: ProjectDiagramFragment, url: String) {
    delay(100)
    fragment.getBarChartView()?.get()?.loadUrl(url)
}
