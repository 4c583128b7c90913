/*
 * Robolectric tests that log in, fetch the division-cost reply straight from the server, then open
 * FeiYongLandFragment inside CommonLandscapeActivity and compare its text views and WebView script
 * against that reply. open() stores the reply in answer, so each test must call it before reading
 * any expected figure. The second test skips the network and pushes edited copies of that reply
 * into the fragment's DivisionCostViewModel, then drains the main looper, to check how amounts and
 * percentages are rounded and how blank input is shown. Login state is cleared after every test.
 */
package com.quadato.costcontroll

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.jalratix.DivisionCostViewModel
import app.jalratix.FeiYongLandFragment
import com.google.gson.Gson
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.bean.recive.DivisionCostRecive
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cost overview of one 分项 (FeiYongLandFragment): the server's figures, formatted, and the pie it draws. */
@RunWith(RobolectricTestRunner::class)
class CostOverviewTest {

    /**
     * Runs after each test, so each test starts from its own login in open().
     */
    @After
    fun forget() = AppTesting.forgetLogin()

    /**
     * Set by open() to the server's division_cost reply that the assertions compare against;
     * reading it before open() throws UninitializedPropertyAccessException.
     */
    private lateinit var answer: JSONObject

    /** Logs in, lets the main screen store the team, and opens the overview of the first project's 土方开挖. */
    private fun open(): Pair<CommonLandscapeActivity, FeiYongLandFragment> {
        val token = AppTesting.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java)
        // The indices 4 and 1 read below are only valid once five rows are stored, so waitFor
        // polls until then.
        waitFor { rows.findAll().size == 5 }
        // Only the first comma-separated id in that row is used as the project id.
        val proId = rows.findAll()[4].target_phone.split(",").first()
        // Fetches the reply directly with the same pro_id and names the fragment is opened with,
        // so the expected figures come from the server rather than being hard-coded.
        answer = AppTesting.post("/android/division_cost", """{"token":"$token","phone":"${AppTesting.PHONE}","pro_id":"$proId",
            "branch_name":"地基与基础","sub_name":"土方开挖","page":"1","team_id":${rows.findAll()[1].target_phone}}""")
        val activity = Robolectric.buildActivity(CommonLandscapeActivity::class.java,
            Intent().putExtra("pro_id", proId)).setup().get()
        val fragment = FeiYongLandFragment.newInstance(proId, "地基与基础", "土方开挖", "0")
        activity.showFragment(fragment)
        return activity to fragment
    }

    /**
     * Reads a TextView's text from the fragment's root view; the !! makes a missing view fail with
     * a NullPointerException instead of a mismatch.
     */
    private fun text(fragment: FeiYongLandFragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsTheFiguresOfTheSubItemAndDrawsItsPie() {
        val (_, fragment) = open()
        // The title is filled only once the fragment's data has arrived, so a non-empty title
        // marks the figures as ready.
        waitFor { fragment.view != null && text(fragment, R.id.tv_title).isNotEmpty() }

        assertEquals("城南花园住宅楼-地基与基础-土方开挖-房建-费用", text(fragment, R.id.tv_title))
        val total = answer.getString("pro_total_price")
        // The expectation is derived from the reply: "8.5万" becomes 8.5, Math.rint gives 8.0 (half
        // to even), so the view must read "8万".
        assertEquals("${Math.rint(total.removeSuffix("万").toDouble()).toInt()}万", text(fragment, R.id.tv_total_price))
        // The Double is converted to Float so its printed form matches what the fragment shows.
        assertEquals("人工:" + answer.getDouble("pro_human_price").toFloat(), text(fragment, R.id.tv_human_price))

        // The pie page is loaded and, once it has finished, handed the three shares.
        val web = fragment.requireView().findViewById<WebView>(R.id.web_view)!!
        // Robolectric renders nothing; the shadow only records the last loadDataWithBaseURL call,
        // which shows the page was handed over.
        waitFor { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("window.renderPieChart"))
        // The shadow never finishes loading on its own, so onPageFinished is called by hand to
        // make the fragment evaluate its script.
        shadowOf(web).webViewClient.onPageFinished(web, "file:///android_asset/")
        val js = shadowOf(web).lastEvaluatedJavascript
        // Only the leading 人工 share is checked; js is passed as the failure message so the actual
        // script shows when the assertion fails.
        assertTrue(js, js.contains("renderPieChart([{\"name\":\"人工\",\"value\":${answer.getDouble("pro_human_price").toFloat()}}"))
    }

    @Test
    fun amountsAndPercentagesFollowTheDisplayRules() {
        val (activity, fragment) = open()
        waitFor { fragment.view != null && text(fragment, R.id.tv_title).isNotEmpty() }
        // Copies the reply, overrides the five display fields, then idles the main looper so the
        // observers have updated the views before the assertions run.
        fun show(total: String, actual: String, progress: String, ratio: String, completion: String) {
            val changed = JSONObject(answer.toString()).put("pro_total_price", total).put("pro_actual_price", actual)
                .put("pro_progress_completion", progress).put("pro_cost_ratio", ratio).put("pro_cost_completion", completion)
            // ViewModelProvider with the fragment as owner returns the fragment's existing
            // ViewModel, so the data reaches the same observers the server reply did.
            ViewModelProvider(fragment)[DivisionCostViewModel::class.java]
                .setDivisionCost(Gson().fromJson(changed.toString(), DivisionCostRecive::class.java))
            shadowOf(activity.mainLooper).idle()
        }

        // 万 amounts round half to even; plain 元 of 10000 and more become 万 with one decimal.
        show("8.5万", "123456", "12.5%", "13.5%", "12.6%")
        // Traced: 8.5 rints to 8; 123456 元 is 12.3456万, which shows as 12.3万; 12.5% rounds to 12
        // (half to even), 13.5% to 14, 12.6% to 13.
        assertEquals(listOf("8万", "12.3万", "12%", "14%", "13%"),
            listOf(R.id.tv_total_price, R.id.tv_actual_price, R.id.tv_progress, R.id.tv_cost_ratio, R.id.tv_cost_completion).map { text(fragment, it) })
        // Small amounts round to whole 元; blank or unreadable figures show zero.
        show("2.5", " ", "", "abc%", "%")
        // 2.5 is below 10000 and stays in 元, rounding half to even to 2; the blank, empty,
        // non-numeric and bare-% values each show as 0.
        assertEquals(listOf("2", "0", "0%", "0%", "0%"),
            listOf(R.id.tv_total_price, R.id.tv_actual_price, R.id.tv_progress, R.id.tv_cost_ratio, R.id.tv_cost_completion).map { text(fragment, it) })
    }
}
