/*
 * Looks up a seeded project by its name through search_projects, then opens its indicators page
 * with that pro_id. It checks the title, the asset page loaded into each of the four chart
 * WebViews, and the two rows of icons derived from planned and elapsed days. storeTeamRows must
 * follow logIn, because its team_id goes into the search. TeamTesting.forget cleans up after the
 * test.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The project indicators (flag "1" with pro_id, from the detail's 项目指标 button). */
@RunWith(RobolectricTestRunner::class)
class ProjectDiagramTest {

    @After
    fun forget() = TeamTesting.forget()

    @Test
    fun theIndicatorsShowTheProjectAndItsFourChartPages() {
        AppTesting.logIn()
        val team = TeamTesting.storeTeamRows()
        val found = AppTesting.post("/android/search_projects",
            """{"token":"${TeamTesting.token()}","phone":"${AppTesting.PHONE}","team_id":${team.get("team_id")},"search_content":"城南花园住宅楼","items":20,"page":1}""")
        // The first hit is taken. get(...).toString() turns a numeric id into the string the
        // intent extra expects.
        val proId = found.getJSONArray("data").getJSONObject(0).get("pro_id").toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonPortraitActivity::class.java)
            .putExtra("flag", "1").putExtra("pro_id", proId)
        val activity = Robolectric.buildActivity(CommonPortraitActivity::class.java, intent).setup().get()

        waitFor { activity.findViewById<TextView>(R.id.pd_title)?.text.toString() == "城南花园住宅楼" }
        // Idling the looper for 300 ms lets the delayed page loads run before lastLoadedUrl is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))  // the pages load 100 ms later
        for (chart in listOf(R.id.pd_range_chart, R.id.pd_trend_chart, R.id.pd_detail_chart, R.id.pd_compare_chart)) {
            val url = shadowOf(activity.findViewById<WebView>(chart)).lastLoadedUrl!!
            val page = url.removePrefix("file:///android_asset/").substringBefore("?")
            // open() throws for a missing asset, and read() returns -1 on an empty one, so this
            // needs the page to exist and to start with a non-zero byte.
            assertTrue(url, RuntimeEnvironment.getApplication().assets.open(page).use { it.read() } > 0)
            // A parameter rendered as "null" in the URL fails the check.
            assertTrue(url, !url.contains("null"))
        }
        // The rows of icons: one per 10 planned days and one per 10 days gone.
        val plan = activity.findViewById<TextView>(ResourceIds.resIdLoJ9).text.toString().toInt()
        val gone = activity.findViewById<TextView>(ResourceIds.resIdLoR6).text.toString().toInt()
        // At least 10 planned days guarantees at least one icon, so the count check below cannot
        // pass trivially at zero.
        assertTrue(plan >= 10)
        // Integer division drops the remainder, e.g. 305 planned days gives 30 icons.
        assertEquals(plan / 10, activity.findViewById<RecyclerView>(ResourceIds.resIdUpP5).adapter!!.itemCount)
        assertEquals(gone / 10, activity.findViewById<RecyclerView>(ResourceIds.resIdUpS5).adapter!!.itemCount)
        activity.finish()
    }
}
