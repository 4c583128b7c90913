/*
 * Walks the cost chart drill-down in one test, from the project chart to a 分部 and then to a 分项's
 * bills. It logs in, lets MainActivity store the five team rows, and opens CommonLandscapeActivity
 * with flag 1 and the first project id. Robolectric never runs the pages, so the test calls each
 * WebView's page-finished callback itself and reads the JavaScript the fragment then evaluates.
 * Bar taps are made by calling the JavaScript bridges directly, and each JumpDialogFragment is
 * confirmed by its jump button. Each jump replaces the fragment in flContainer, so shown() looks
 * it up again each time.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import app.dialog.JumpDialogFragment
import app.jalratix.CostChartLandFragment
import app.jalratix.FenBuFragment
import app.jalratix.FeiYongLandListFragment
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The project's cost chart, as ProjectDetailActivity opens it, a bar tap down to its 分部, and from there to a 分项's bills. */
@RunWith(RobolectricTestRunner::class)
class CostChartTest {

    @After
    fun forget() = AppTesting.forgetLogin()

    @Test
    fun theChartShowsTheProjectAndABarOpensItsSubProject() {
        AppTesting.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java)
        // MainActivity writes rows 0 to 4 after its own requests; waiting for all five means row
        // 4's project ids are in place.
        waitFor { rows.findAll().size == 5 }
        // Row 4 holds comma-separated project ids; the first is taken, and the title check below
        // expects it to be 城南花园住宅楼.
        val proId = rows.findAll()[4].target_phone.split(",").first()
        val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java, Intent()
            .putExtra("flag", "1").putExtra("pro_id", proId).putExtra("under_construction", true)).setup().get()
        // A local function rather than a value, since each jump puts a new fragment into
        // flContainer.
        fun shown() = activity.supportFragmentManager.findFragmentById(ResourceIds.flContainer)!!
        val chart = shown() as CostChartLandFragment
        // The title is filled only after the chart's own request answers, so it is awaited before
        // it is compared.
        waitFor { chart.requireView().findViewById<TextView>(R.id.titleText)!!.text.isNotEmpty() }
        assertEquals("城南花园住宅楼", chart.requireView().findViewById<TextView>(R.id.titleText)!!.text.toString())

        // The cost/progress page gets the bars of each 分部 and the project id.
        val web = chart.requireView().findViewById<WebView>(R.id.firstWebView)!!
        // The page source must define the render function that the data script calls.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("window.renderCostProgressChart"))
        // With the page-finished callback called by hand, the fragment pushes its data into the
        // page as JavaScript.
        shadowOf(web).webViewClient.onPageFinished(web, "file:///android_asset/")
        val js = shadowOf(web).lastEvaluatedJavascript
        // The script must carry the 分部 name and the project id followed by a bar list whose
        // entries begin with is_review; js doubles as the failure message.
        assertTrue(js, js.contains("\"name\":\"地基与基础\"") && js.contains(",\"$proId\",[{\"is_review\""))
        // Its cost (38.66%) runs ahead of its progress (39.6%): the cost-ratio bar stands below zero.
        val ratioBars = chart.requireView().findViewById<WebView>(R.id.thirdWebView)!!
        shadowOf(ratioBars).webViewClient.onPageFinished(ratioBars, "file:///android_asset/")
        // The ratio data arrives after the callback, so the script is awaited rather than read at
        // once.
        waitFor { shadowOf(ratioBars).lastEvaluatedJavascript.contains("renderSingleChart([") }
        assertTrue(shadowOf(ratioBars).lastEvaluatedJavascript.contains("{\"name\":\"地基与基础\",\"value\":-0.9,"))

        // A tap on a bar calls the bridge, which asks whether to jump; jumping opens the 分部.
        (shadowOf(web).getJavascriptInterface("Android") as CostChartLandFragment.JsBridge)
            .onProjectClicked("地基与基础", "费用", 45, proId, "0", "1")
        // The dialog lives in the chart's child fragment manager, and its view exists only after
        // that transaction runs on the looper.
        waitFor { chart.childFragmentManager.findFragmentByTag("MyDialogFragment")?.view != null }
        val dialog = chart.childFragmentManager.findFragmentByTag("MyDialogFragment") as JumpDialogFragment
        dialog.requireView().findViewById<Button>(R.id.jumpBtn)!!.performClick()
        // Both the replacement and its title are awaited, since FenBuFragment fills the title
        // after a request of its own.
        waitFor { shown() is FenBuFragment && shown().view?.findViewById<TextView>(R.id.project_name_text)?.text?.isNotEmpty() == true }
        assertEquals("城南花园住宅楼-地基与基础", shown().requireView().findViewById<TextView>(R.id.project_name_text)!!.text.toString())

        // The 分部's cost bar of 土方开挖 (flag 2) asks the same; jumping opens the bills of that 分项.
        val fenBu = shown() as FenBuFragment
        val bars = fenBu.requireView().findViewById<WebView>(R.id.web_view_one)!!
        // Each call fires the callback again and returns the newest script, so the wait below
        // keeps retrying until the 分部's data is in it.
        val barJs = { shadowOf(bars).webViewClient.onPageFinished(bars, "file:///android_asset/"); shadowOf(bars).lastEvaluatedJavascript }
        waitFor { barJs().contains("'$proId'") }
        // Takes the id of the 土方开挖 bar whether or not it is quoted; when nothing matches,
        // error(barJs()) shows the script that was searched.
        val fenXId = (Regex(""""id":"?(\d+)"?,"name":"土方开挖"""").find(barJs()) ?: error(barJs())).groupValues[1]
        (shadowOf(bars).getJavascriptInterface("Android") as FenBuFragment.WebAppInterface)
            .onProjectClicked("土方开挖", "费用", 30, proId, fenXId, "2")
        waitFor { fenBu.childFragmentManager.findFragmentByTag("MyDialogFragment")?.view != null }
        (fenBu.childFragmentManager.findFragmentByTag("MyDialogFragment") as JumpDialogFragment)
            .requireView().findViewById<Button>(R.id.jumpBtn)!!.performClick()
        // The bill list fragment fills its title after loading, so the wait covers both the
        // replacement and the text.
        waitFor { shown() is FeiYongLandListFragment && shown().view?.findViewById<TextView>(R.id.tv_title)?.text?.isNotEmpty() == true }
        assertEquals("城南花园住宅楼-地基与基础-土方开挖-房建-费用", shown().requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }
}
