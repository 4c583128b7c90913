/*
 * Checks MainActivity's Complete tab against StubServer. The shared helper logs in, waits for
 * MainActivity's first list, switches tabs and waits for the finished list, then returns the
 * activity with a lookup that finds the list afresh on each call. Tests use it to open a finished
 * project's detail and to fire a retry after the team row is emptied. A third test logs in as a
 * user with no finished project and expects the server's refusal as a toast. After each test the
 * stored login and team rows are forgotten.
 */
package com.quadato.costcontroll

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.ProjectDetailActivity
import com.quadato.costcontroll.bean.events.RetryEvent
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Complete tab lists the finished projects; without a team it says so. */
@RunWith(RobolectricTestRunner::class)
class CompleteTest {

    @After
    fun forget() = AppTesting.forgetLogin()

    private fun openComplete(): Pair<MainActivity, () -> RecyclerView?> {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three items in right_listview mark MainActivity's first load as done before the tab is
        // switched.
        waitFor { main.findViewById<RecyclerView?>(R.id.right_listview)?.adapter?.itemCount == 3 }
        main.binding.tvTabComplete.performClick()
        // A lambda, so every call looks the list up again rather than holding a view that may be
        // replaced.
        val list = { main.findViewById<RecyclerView?>(R.id.projectList) }
        waitFor { list()?.adapter?.itemCount == 2 }  // the finished project and the footer
        return main to list
    }

    @Test
    fun theCompleteTabListsTheFinishedProjectAndATapOpensItsDetail() {
        val (main, list) = openComplete()
        // The footer's holder exists only once the list is laid out, so it is awaited before its
        // text is read.
        waitFor { list()!!.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("已加载全部"), AppTesting.texts(list()!!.findViewHolderForAdapterPosition(1)!!.itemView))
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ProjectDetailActivity::class.java.name, intent.component!!.className)
        // The default is true, so the check also fails when the extra is missing: a finished
        // project must pass false explicitly.
        assertFalse(intent.getBooleanExtra("under_construction", true))
    }

    @Test
    fun withoutATeamTheRetryShowsTheNoTeamToast() {
        openComplete()
        // Row 1 holds the team id; an empty one leaves the retry with no team.
        Realm.getDefaultInstance().insertOrUpdate(TeamTargetPhone(1, ""))
        // RetryEvent goes over the default EventBus; the toast is awaited below because it follows
        // work on the looper.
        EventBus.getDefault().post(RetryEvent(2, "retry"))

        waitFor {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_message)?.text
                ?.startsWith("您当前未创建或加入团队") == true
        }
    }

    @Test
    fun aMemberWhoSeesNoFinishedProjectGetsTheServersCode119() {
        AppTesting.logIn("13700000002")  // sees only one project in progress
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This user sees two items in right_listview, not three.
        waitFor { main.findViewById<RecyclerView?>(R.id.right_listview)?.adapter?.itemCount == 2 }
        main.binding.tvTabComplete.performClick()

        // The exact toast text is compared, so any change to the server's message or to how it is
        // shown fails here.
        waitFor {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_message)?.text == "数据获取失败，无已完工项目"
        }
    }
}
