/*
 * Opens CommonPortraitActivity with flag "4", as a fresh user with no team sees it, then enters a
 * team name and presses create. On success the screen switches to TeamInfoFragment, and the team
 * is stored in the TeamTargetPhone rows. A second test checks that an empty name and a name of 20
 * characters are both refused with a toast. TeamTesting.forget closes the opened screens and
 * clears the stored rows after each test.
 */
package com.quadato.costcontroll

import android.widget.EditText
import com.quadato.costcontroll.AppTesting.texts
import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import app.fragments.team.TeamInfoFragment
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Creating a team from the Me tab's team check (flag "4"). */
@RunWith(RobolectricTestRunner::class)
class TeamCreateTest {

    @After
    fun forget() = TeamTesting.forget()

    @Test
    fun creatingATeamStoresItAndShowsItsMembers() {
        val phone = TeamTesting.newUser()
        AppTesting.logIn(phone)
        val activity = TeamTesting.open("4")

        // The phone has 11 digits, so the string is 15 characters long; takeLast(12) keeps 队 plus
        // the phone, which gives a unique name.
        activity.findViewById<EditText>(R.id.teamNameInput)!!.setText("新建团队$phone".takeLast(12))
        activity.findViewById<android.view.View>(R.id.createButton)!!.performClick()

        // The member row is waited for as well, because the fragment appears before its list
        // loads.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.flContainer) is TeamInfoFragment && TeamTesting.row(activity, phone) != null }
        val rows = Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll()
        // Row 0 holds the creator's phone and row 3 the role, so a creator is stored with role 1.
        assertEquals(listOf(phone, "1"), listOf(rows[0].target_phone, rows[3].target_phone))
        assertTrue("新建团队$phone".takeLast(12) in texts(activity.window.decorView))
    }

    @Test
    fun aTeamNameMustBeShorterThan20AndNotEmpty() {
        AppTesting.logIn(TeamTesting.newUser())
        val activity = TeamTesting.open("4")
        // Twenty characters is refused along with the empty name, so the limit is strictly less
        // than 20.
        for (name in listOf("", "一二三四五六七八九十一二三四五六七八九十")) {
            activity.findViewById<EditText>(R.id.teamNameInput)!!.setText(name)
            activity.findViewById<android.view.View>(R.id.createButton)!!.performClick()
            waitFor { TeamTesting.toast() == "团队名字数需小于20且不为空" }
            // Resetting the toast keeps the next iteration's wait from passing on the previous
            // toast.
            ShadowToast.reset()
        }
        // Neither attempt may have switched the screen to the team view.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flContainer) !is TeamInfoFragment)
    }
}
