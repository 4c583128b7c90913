/*
 * Opens the reports screen, flag "6", for a logged-in user with seeded team rows. It waits for a
 * week report row, then taps the month and year tabs and waits for their rows in turn.
 */
package com.quadato.costcontroll

import android.view.View
import com.quadato.costcontroll.AppTesting.texts
import com.quadato.costcontroll.AppTesting.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reports (flag "6"): the week list first, then the month and year tabs. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {

    @After
    fun forget() = TeamTesting.forget()

    @Test
    fun theTabsShowTheWeekMonthAndYearReports() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val activity = TeamTesting.open("6")
        // A report counts as shown when some text under the decorView ends with a newline and then
        // the kind, e.g. "…\n周报".
        fun shown(kind: String) = texts(activity.window.decorView).any { it.endsWith("\n$kind") }

        waitFor { shown("周报") }
        activity.findViewById<View>(R.id.tabReportMonth)!!.performClick()
        waitFor { shown("月报") }
        activity.findViewById<View>(R.id.tabReportYear)!!.performClick()
        waitFor { shown("年报") }
    }
}
