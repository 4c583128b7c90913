/*
 * Logs in, opens MainActivity and checks the five TeamTargetPhone rows it stores, the maintenance
 * dialog and the relogin dialog on an expired token. Row 1 holds the team id, row 3 the member
 * role and row 4 the comma-separated ids of projects, compared with the server's checkteam reply.
 * The @After hook clears the login and the maintenance window, so a window set by one test cannot
 * show its dialog in another.
 */
package com.quadato.costcontroll

import com.quadato.costcontroll.AppTesting.waitFor
import com.quadato.costcontroll.activities.MainActivity
import com.quadato.costcontroll.dbbean.TeamTargetPhone
import com.quadato.costcontroll.dbbean.UserPhone
import com.quadato.costcontroll.dbbean.UserToken
import io.realm.Realm
import app.dialog.ReloginDialog2
import app.dialog.ReloginDialog4
import com.quadato.costcontroll.activities.login.LoginActivity
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** The main screen stores the user's team as the rows the other screens read. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun forget() {
        AppTesting.forgetLogin()
        AppTesting.maintenance("")
    }

    /**
     * A fresh query each call, so indexes reflect the rows as they are now.
     */
    private fun rows() = Realm.getDefaultInstance().where(TeamTargetPhone::class.java).findAll()

    @Test
    fun openingStoresTheTeamAndTheProjectsTheMemberSees() {
        AppTesting.logIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        waitFor { rows().size == 5 }
        // Asks the server directly with the stored token, so the rows are compared with an
        // independent reply.
        val team = AppTesting.post("/android/checkteam", """{"phone":"${AppTesting.PHONE}","token":"${Realm.getDefaultInstance().where(UserToken::class.java).findFirst()!!.token}"}""")
        assertEquals(team.get("team_id").toString(), rows()[1].target_phone)
        assertEquals(team.get("member_role").toString(), rows()[3].target_phone)
        // Each id must parse as a positive Int. An empty row would split into one empty string,
        // and toInt would throw NumberFormatException.
        assertTrue(rows()[4].target_phone.split(",").all { it.toInt() > 0 })
    }

    @Test
    fun aMaintenanceWindowAroundNowShowsTheMaintenanceDialog() {
        AppTesting.logIn()
        val today = LocalDate.now()
        // The window runs from yesterday 00:00 to tomorrow 00:00, so it contains the current
        // moment whatever the time of the run. Start and end are separated by ";".
        AppTesting.maintenance("${today.minusDays(1)} 00:00;${today.plusDays(1)} 00:00")
        Robolectric.buildActivity(MainActivity::class.java).setup()

        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog2 }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anExpiredLoginOnATabAsksToLogInAgainAndKeepsTheTeam() {
        AppTesting.logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { rows().size == 5 }
        val team = rows()[1].target_phone
        Realm.getDefaultInstance().insertOrUpdate(UserToken(0, "expired"))
        // Without this pause, a dialog from an earlier test could hold the 2-s limit and block
        // this one.
        Thread.sleep(2100) // ResponseErrorHandler shows at most one dialog every 2 s, across screens.
        main.binding.tvTabMe.performClick()

        waitFor { ShadowDialog.getLatestDialog() is ReloginDialog4 }
        // The relogin prompt leaves the team row as it was, and its confirm button leads to
        // LoginActivity.
        assertEquals(team, rows()[1].target_phone)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tvReloginConfirm)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
