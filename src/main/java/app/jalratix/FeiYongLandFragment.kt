package app.jalratix

import android.webkit.WebView
import android.webkit.WebViewClient
import app.html.ChartTemplates
import com.quadato.costcontroll.bean.recive.DivisionCostRecive
import kotlinx.coroutines.delay
import org.json.JSONArray

class FeiYongLandFragment {
    //        清楚原始数据
    class ResetLabelsTask constructor(val fragment: FeiYongLandFragment, val text: String) {
        /**
         * Each label is written only if both its field and the referenced view are non-null.
         * Otherwise that label is silently left unchanged.
         */
        suspend fun execute() {
            delay(10)
            fragment.txt_name?.get()?.text =""
            // Apart from clearing the name, the quantity label is the only one given caller text.
            fragment.txt_qty?.get()?.text = text
            fragment.txt_plan_price?.get()?.text ="0"
            fragment.txt_actual_price?.get()?.text = "0"
            fragment.txt_plan_progress?.get()?.text = "0%"
            fragment.txt_BudgetCostDate?.get()?.text = "0%"
            fragment.txt_comp_rate?.get()?.text = "0%"

            fragment.txt_plan_manHour_price?.get()?.text = "0"
            fragment.txt_plan_manHour_qty?.get()?.text = "0"
            fragment.txt_actual_manHour_qty?.get()?.text = "0"

            fragment.txt_mechanic_price?.get()?.text = "0"
            // This label gets a percent placeholder in both tasks, even though its neighbours get
            // "0".
            fragment.txt_mechanic_qty?.get()?.text = "0%"

            fragment.txt_mechanic_qty2?.get()?.text = "0"
            fragment.txt_actual_mechanic_qty?.get()?.text = "0"
            fragment.txt_plan_mechanic_qty?.get()?.text = "0"
            fragment.txt_mechanic_qty3?.get()?.text = "0"

            fragment.txt_mechanic_rate?.get()?.text = "0%"
            fragment.txt_materials_price?.get()?.text = "0"
            fragment.txt_materials_qty?.get()?.text = "0"

            fragment.txt_actual_materials_qty?.get()?.text = "0"
            fragment.txt_plan_materials_qty?.get()?.text = "0"
            fragment.txt_materials_rate?.get()?.text = "0%"

        }
    }
    //        设置成本监控数据
    class CostLabelsTask(
        val fragment: FeiYongLandFragment,
        val recive: DivisionCostRecive,
        val first: String,
        val second: String,
        val price: String
    ) {
        suspend fun execute() {
            delay(10)
            // For example, pro_name "A", first "B", second "C" and pro_type "D" give "A-B-C-D-费用".
            fragment.txt_name?.get()?.text =
                recive.pro_name + "-" + first + "-" + second + "-" + recive.pro_type + "-费用"
            // Only the name and quantity labels carry data. Every other label gets the same
            // placeholders that ResetLabelsTask writes.
            fragment.txt_qty?.get()?.text = price
            fragment.txt_plan_price?.get()?.text ="0"
            fragment.txt_actual_price?.get()?.text = "0"
            fragment.txt_plan_progress?.get()?.text = "0%"
            fragment.txt_BudgetCostDate?.get()?.text = "0%"
            fragment.txt_comp_rate?.get()?.text = "0%"

            fragment.txt_plan_manHour_price?.get()?.text = "0"
            fragment.txt_plan_manHour_qty?.get()?.text = "0"
            fragment.txt_actual_manHour_qty?.get()?.text = "0"

            fragment.txt_mechanic_price?.get()?.text = "0"
            fragment.txt_mechanic_qty?.get()?.text = "0%"

            fragment.txt_mechanic_qty2?.get()?.text = "0"
            fragment.txt_actual_mechanic_qty?.get()?.text = "0"
            fragment.txt_plan_mechanic_qty?.get()?.text = "0"
            fragment.txt_mechanic_qty3?.get()?.text = "0"

            fragment.txt_mechanic_rate?.get()?.text = "0%"
            fragment.txt_materials_price?.get()?.text = "0"
            fragment.txt_materials_qty?.get()?.text = "0"

            fragment.txt_actual_materials_qty?.get()?.text = "0"
            fragment.txt_plan_materials_qty?.get()?.text = "0"
            fragment.txt_materials_rate?.get()?.text = "0%"

        }
    }
    //        设置成本监控图表数据
    class PieChartLoader(val fragment: FeiYongLandFragment, val array: JSONArray) {
        suspend fun execute() {
            // If started together with a label task, the 50 ms wait here lets the 10 ms label
            // writes land first.
            delay(50)
            fragment.wv_pie_chart?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.getPieChartHtml(),
                    "text/html",
                    "UTF-8",
                    null
                )
                // The client is set only after the load has started. loadDataWithBaseURL runs
                // asynchronously, so this load's onPageFinished still reaches the new client. Each
                // call replaces the previous client, so only the latest array is rendered.
                webView.webViewClient = ChartPageClient(array)
            }
        }

        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The array's JSON text is spliced in as a JavaScript literal. The guard skips
                // drawing if the template does not define renderPieChart.
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }
    /**
     * These are the same steps as PieChartLoader, on the same WebView.
     */
    class PieChartLoader2(val fragment: FeiYongLandFragment, val array: JSONArray) {
        suspend fun execute() {
            delay(50)
            fragment.wv_pie_chart?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.getPieChartHtml(),
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.webViewClient = ChartPageClient(array)
            }
        }

        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }
    /**
     * These are the same steps as PieChartLoader, on the same WebView.
     */
    class PieChartLoader3(val fragment: FeiYongLandFragment, val array: JSONArray) {
        suspend fun execute() {
            delay(50)
            fragment.wv_pie_chart?.get()?.let { webView ->
                webView.loadDataWithBaseURL(
                    "file:///android_asset/",
                    ChartTemplates.getPieChartHtml(),
                    "text/html",
                    "UTF-8",
                    null
                )
                webView.webViewClient = ChartPageClient(array)
            }
        }

        class ChartPageClient(private val array: JSONArray) : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.evaluateJavascript(
                    "javascript:if (window.renderPieChart) { window.renderPieChart(${array}); }",
                    null
                )
            }
        }
    }
}
