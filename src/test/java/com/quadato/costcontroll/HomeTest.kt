/*
 * Logs in, opens MainActivity and checks the home list, the project detail and its buttons, the
 * retry and relogin paths posted through EventBus, the category tabs and the banner pager. Loading
 * is asynchronous, so each test polls with waitFor instead of asserting right after a click. Tests
 * also write Realm rows such as TeamTargetPhone and UserToken to change what the screens read. The
 * @After hook clears the login between tests. openHome bundles login, launch and the wait for the
 * three-item list, and the last four tests start from it.
 */
package com.quadato.costcontroll

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.activities.ProjectDetailActivity
import com.quadato.costcontroll.activities.common.CommonLandscapeActivity
import com.quadato.costcontroll.activities.common.CommonPortraitActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.widget.TextView
import app.dialog.ReloginDialog4
import com.quadato.costcontroll.bean.events.RetryEvent
import org.greenrobot.eventbus.EventBus

/** The main screen opens on the projects under construction; a project opens its detail. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs after every test, so a login stored by one test does not carry into the next.
     */
    @After
    fun forget() = AppTesting.forgetLogin()

    @Test
    fun homeListsTheProjectsUnderConstructionAndATapOpensTheDetail() {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // This is a lambda, not a value, so the view is looked up on each call. It stays null
        // until the screen holding right_listview is attached, and the ?. chain in waitFor
        // tolerates that.
        val list = { main.findViewById<RecyclerView?>(R.id.right_listview) }
        waitFor { list()?.adapter?.itemCount == 3 }  // the two projects in progress and the footer
        // Items are bound lazily. Waiting for holders at positions 0 and 2 makes sure the first
        // project and the footer are laid out before they are read or clicked.
        waitFor { list()!!.findViewHolderForAdapterPosition(0) != null }
        waitFor { list()!!.findViewHolderForAdapterPosition(2) != null }
        assertEquals("已加载全部", AppTesting.texts(list()!!.findViewHolderForAdapterPosition(2)!!.itemView).joinToString())
        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // nextStartedActivity pops the intent the click started. The detail needs a non-empty
        // pro_id and under_construction set to true.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ProjectDetailActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("pro_id")!!.isNotEmpty())
        assertTrue(intent.getBooleanExtra("under_construction", false))
    }

    @Test
    fun theDetailShowsTheProjectAndItsButtonsOpenTheHosts() {
        AppTesting.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The row at index 4 holds a comma-separated list of project ids, and the first one opens
        // a detail page directly, without the list. For example, "12,15" gives "12".
        waitFor { Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll().size == 5 }
        val proId = Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll()[4].target_phone.split(",")[0]
        val detail = Robolectric.buildActivity(ProjectDetailActivity::class.java,
            Intent().putExtra("pro_id", proId).putExtra("under_construction", true)).setup().get()

        // The project name fills in only after the detail's request returns, so the buttons are
        // read after that.
        waitFor { detail.binding.tvProjectName.text.isNotEmpty() }
        // Asserting height > 0 checks that each button is laid out, not just present, before it is
        // clicked. The lambda pops the intent it started, so each later call sees only its own.
        val started = { button: android.view.View -> assertTrue(button.height > 0); button.performClick(); shadowOf(detail).nextStartedActivity }
        started(detail.binding.btSearch).let {
            assertEquals(CommonPortraitActivity::class.java.name, it.component!!.className)
            // Search passes flag "7". Both chart buttons pass flag "1" with the project id, but
            // the cost chart opens the landscape host and the project chart opens the portrait
            // host.
            assertEquals("7", it.getStringExtra("flag"))
        }
        started(detail.binding.llCostChart).let {
            assertEquals(CommonLandscapeActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("1", proId), listOf(it.getStringExtra("flag"), it.getStringExtra("pro_id")))
        }
        started(detail.binding.llProjectChart).let {
            assertEquals(CommonPortraitActivity::class.java.name, it.component!!.className)
            assertEquals(listOf("1", proId), listOf(it.getStringExtra("flag"), it.getStringExtra("pro_id")))
        }
    }

    /** Home open on its list; returns the list. */
    private fun openHome(): () -> RecyclerView? {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = { main.findViewById<RecyclerView?>(R.id.right_listview) }
        waitFor { list()?.adapter?.itemCount == 3 }
        return list
    }

    /**
     * Reads the text of toast_message in the latest toast's view. The result is null when no toast
     * has been shown or the view lacks that id.
     */
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_message)?.text?.toString()

    @Test
    fun withoutATeamTheRetryEmptiesTheListWithAHint() {
        val list = openHome()
        // Replaces the row with key 1, the one MainActivityTest compares with team_id, by an empty
        // value. The RetryEvent then reloads with no team, and the list drops to the single empty
        // row.
        Realm.getDefaultInstance().insertOrUpdate(TeamTargetPhone(1, ""))
        EventBus.getDefault().post(RetryEvent(1, "retry"))

        waitFor { toastText()?.startsWith("您当前未创建或加入团队") == true }
        assertEquals(1, list()!!.adapter!!.itemCount)  // the empty row
    }

    @Test
    fun anExpiredLoginAnswersWithTheReloginDialog() {
        openHome()
        // Replaces the stored token (key 0) with "expired" so the next request fails its login
        // check. The sleep lets the 2-s dialog limit pass, so an earlier dialog in the run cannot
        // block this one.
        Realm.getDefaultInstance().insertOrUpdate(UserToken(0, "expired"))
        Thread.sleep(2100) // ResponseErrorHandler shows at most one dialog every 2 s, across screens.
        EventBus.getDefault().post(RetryEvent(1, "retry"))

        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog4 }
    }

    @Test
    fun aCategoryFiltersTheListAndOneWithoutProjectsShowsTheEmptyRowAndTheBanner() {
        val list = openHome()
        // rootView reaches the activity's layout, because the category tabs and the banner sit
        // outside the list.
        val home = list()!!.rootView
        val banner = home.findViewById<android.view.View>(R.id.banner_image)!!
        assertEquals(android.view.View.GONE, banner.visibility)  // hidden while there are projects
        home.findViewById<android.view.View>(R.id.tab_category_road)!!.performClick()  // 公路: none in progress
        // With no road project in progress, only the empty row remains, and that state also makes
        // the banner visible.
        waitFor { list()!!.adapter!!.itemCount == 1 }
        waitFor { list()!!.findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("暂无数据"), AppTesting.texts(list()!!.findViewHolderForAdapterPosition(0)!!.itemView))
        assertEquals(android.view.View.VISIBLE, banner.visibility)

        home.findViewById<android.view.View>(R.id.tab_category_building)!!.performClick()  // 公路 or 房建
        waitFor { list()!!.adapter!!.itemCount == 2 }
    }

    @Test
    fun theBannersShowTheServersPicturesAndTurn() {
        val home = openHome()()!!.rootView
        val pager = home.findViewById<ViewPager2>(R.id.specialty_listview)!!
        // The banner pages come from the server and their images load over the network, so this
        // wait gets 30 s instead of the default.
        waitFor(30_000) { pager.adapter != null }
        // Records the page before the pager advances by itself, so the next wait proves exactly
        // one automatic step.
        val page = pager.currentItem
        waitFor { pager.currentItem == page + 1 }  // the 3-s step
        // ViewPager2's first child is its internal RecyclerView, and the holder for the new page
        // is looked up there because the pager does not expose it.
        val image = { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page + 1)?.itemView?.findViewById<android.widget.ImageView>(R.id.iv_image) }
        // Waits until a decoded bitmap has replaced whatever drawable the page showed first.
        waitFor { image()?.drawable is android.graphics.drawable.BitmapDrawable }
        val bitmap = (image()!!.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        assertEquals(720f / 320, bitmap.width.toFloat() / bitmap.height, 0.02f)  // the stand-in's banner, not the placeholder
    }
}
