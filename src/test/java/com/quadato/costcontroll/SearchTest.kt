/*
 * Opens the search screen, flag "7", with seeded team rows. It checks a keyword search that leads
 * to a project's detail, a category filter, and the toast when the server cannot be reached. list
 * is a lambda, so each poll looks the RecyclerView up again, and shown() collects texts only from
 * the children currently laid out.
 */
package com.quadato.costcontroll

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.AppTesting.texts
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.ProjectDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search (flag "7", from Home's tab and the detail's search button). */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @After
    fun forget() = TeamTesting.forget()

    @Test
    fun aKeywordFindsTheProjectAndATapOpensItsDetail() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val activity = TeamTesting.open("7")
        val list = { activity.findViewById<RecyclerView>(R.id.rv_projects) }
        fun shown() = (0 until list().childCount).flatMap { texts(list().getChildAt(it)) }

        waitFor { shown().isNotEmpty() }
        activity.findViewById<EditText>(R.id.et_search).setText("泵站")
        // Tapping tv_title runs the search with the text now in et_search.
        activity.findViewById<android.view.View>(R.id.tv_title).performClick()
        waitFor { list().adapter!!.itemCount == 2 }  // the one project and the footer
        waitFor { shown().any { it.contains("东湖泵站工程") } }

        // Tapping the first row must start ProjectDetailActivity with a non-empty pro_id extra.
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProjectDetailActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("pro_id")!!.isNotEmpty())
    }

    @Test
    fun aCategoryFilterKeepsOnlyItsProjects() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val activity = TeamTesting.open("7")
        val list = { activity.findViewById<RecyclerView>(R.id.rv_projects) }
        fun shown() = (0 until list().childCount).flatMap { texts(list().getChildAt(it)) }

        waitFor { shown().isNotEmpty() }
        // Tapping ll_municipal keeps only projects of that category.
        activity.findViewById<android.view.View>(R.id.ll_municipal).performClick()
        waitFor { list().adapter!!.itemCount == 2 }  // the one 市政 project and the footer
        waitFor { shown().any { it.contains("滨河路道路改造") } }
    }

    @Test
    fun aSearchThatCannotReachTheServerSaysSo() {
        AppTesting.logIn()
        TeamTesting.storeTeamRows()
        val server = System.getProperty("costcontroll.server")
        // The address is restored in finally even if the wait fails, so later tests reach the
        // server.
        System.setProperty("costcontroll.server", "http://127.0.0.1:1")  // nothing listens there
        try {
            TeamTesting.open("7")
            waitFor { TeamTesting.toast() == "网络异常..." }
        } finally {
            System.setProperty("costcontroll.server", server)
        }
    }
}
