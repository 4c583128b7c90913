/*
 * Waits 100 ms, then loads the URL into the output-chart view, if present.
 */
package app.jalratix

import kotlinx.coroutines.delay

/**
 * 延迟后在产值图 WebView 中加载网页
 */
internal suspend fun loadSummaryWebPage(fragment: ProjectDiagramFragment, url: String) {
    delay(100)
    fragment.getOutputChartView()?.get()?.loadUrl(url)
}
